package unnamed;

import java.io.IOException;

/** Stands in for media3's ParserException: malformed or unsupported media data. */
public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }

    /** createForUnsupportedContainerFeature. */
    public static ParserException create(String message) {
        return new ParserException(message);
    }
}
