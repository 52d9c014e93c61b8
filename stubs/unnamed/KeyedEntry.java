package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands in for compose-foundation's LazyLayoutIntervalContent.Interval: an item's key and content type (KeyValueHolder). */
public interface KeyedEntry {
    Function1<Object, Object> getKey();

    Function1<Object, Object> getType();
}
