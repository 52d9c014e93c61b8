package unnamed;

/** Stands in for compose-foundation's LazyLayoutItemContentFactory, the owner of CallbackSlot's cached item content. */
public final class OwnerType {
}
