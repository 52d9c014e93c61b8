package unnamed;

/** Stands in for the checks and factories that R8 gathered under this name (media3 Assertions...). */
public final class vh3 {
    private vh3() {
    }

    /** Assertions.checkIndex(index, 0, limit). */
    public static int r(int index, int limit) {
        if (index < 0 || index >= limit) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
