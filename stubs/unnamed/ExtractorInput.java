package unnamed;

import java.io.EOFException;

/**
 * Stands in for media3's ExtractorInput (DefaultExtractorInput's fields as the extractors read them)
 * over bytes in memory: position is what has been read, peekOffset how far a peek has gone past it,
 * peekRemaining how many peeked bytes are still ahead of position.
 */
public class ExtractorInput {
    private final byte[] source;
    public long position;
    public int peekOffset;
    public int peekRemaining;
    public final byte[] scratch = new byte[4096];

    public ExtractorInput(byte[] source) {
        this.source = source;
    }

    /** The extractors catch EOFException without declaring it, as Kotlin code does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }

    public long getPosition() {
        return position;
    }

    /** peekFully: false at the end of input when that is allowed, else EOFException. */
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        long from = position + peekOffset;
        if (from + length > source.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw ExtractorInput.<RuntimeException>sneaky(new EOFException());
        }
        System.arraycopy(source, (int) from, target, offset, length);
        peekOffset += length;
        peekRemaining = Math.max(peekRemaining, peekOffset);
        return true;
    }

    public boolean skipFully(int length, boolean allowEndOfInput) {
        if (position + length > source.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw ExtractorInput.<RuntimeException>sneaky(new EOFException());
        }
        position += length;
        peekOffset = 0;
        peekRemaining = Math.max(0, peekRemaining - length);
        return true;
    }

    /** Drops bytes from the peeked ones; the caller moves position on. */
    public void skip(int length) {
        peekRemaining -= length;
        peekOffset = Math.max(0, peekOffset - length);
    }

    /** Reads from the source at position (the caller moves position on); -1 at the end. */
    public int read(byte[] target, int offset, int length, int alreadyRead, boolean allowEndOfInput) {
        int available = (int) Math.min(length, source.length - position);
        if (available <= 0) {
            return -1;
        }
        System.arraycopy(source, (int) position, target, offset, available);
        return available;
    }
}
