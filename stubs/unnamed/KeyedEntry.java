package unnamed;

/** Stands in for compose-foundation's LazyLayoutIntervalContent.Interval: an item's key and content type (KeyValueHolder). */
public interface KeyedEntry {
    Callback2 getKey();

    Callback2 getValue();
}
