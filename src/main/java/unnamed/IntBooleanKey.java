/*
 * Immutable key pairing an int index with a boolean. Equality needs the exact same class and equal
 * fields. The hash is index*31, plus 1 when enabled, so (2, true) hashes to 63 and (2, false) to
 * 62.
 */
package unnamed;

public final class IntBooleanKey {
    public final int index;
    public final boolean enabled;

    public IntBooleanKey(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                Class<?> aClass = obj.getClass();
                Class<IntBooleanKey> cls = IntBooleanKey.class;
                if (cls == aClass) {
                    IntBooleanKey intBooleanKey = (IntBooleanKey) obj;
                    return this.index == intBooleanKey.index &&
                            this.enabled == intBooleanKey.enabled;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean flag = this.enabled;
        return (this.index * 31) + (flag ? 1 : 0);
    }
}
