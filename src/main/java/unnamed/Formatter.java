package unnamed;

/**
 * Helpers of a record's toString and hashCode.
 */
public final class Formatter {
    private Formatter() {
    }

    /** The first five parts of a toString, in a builder that the caller goes on with. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a).append(b).append(c).append(d).append(e);
        return builder;
    }

    /** Three parts joined, as a string template compiles. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** The hash step for a long field. */
    public static int combineLong(long value, int hash, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** The hash step for a float field. */
    public static int combineFloat(float value, int hash, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }

    /** The end of a draw transform (withTransform's finally): the canvas restored, the size put back. */
    public static void restoreCanvas(DrawContext context, long size) {
        context.getCanvas().restore();
        context.setSize(size);
    }
}
