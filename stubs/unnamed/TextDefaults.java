package unnamed;

import java.util.Collections;
import java.util.List;

/** Stands in for compose-ui's default font fallbacks (a list the inlined Text code reads). */
public final class TextDefaults {
    public static final List<Object> fallbacks = Collections.emptyList();
}
