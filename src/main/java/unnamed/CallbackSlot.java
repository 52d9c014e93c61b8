/*
 * Mutable slot tying an OwnerType owner to an index, a payload and an extra object; result starts
 * null and index stays writable.
 */
package unnamed;

public final class CallbackSlot {
    public ComposableLambdaImpl result;
    public final OwnerType owner;
    public final Object payload;
    public final Object extra;
    public int index;

    public CallbackSlot(OwnerType owner, int index, Object payload, Object extra) {
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }
}
