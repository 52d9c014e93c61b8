package unnamed

suspend fun emitArray(items: Array<ItemState>, sink: ItemSink, channel: ItemChannel) {
    // The sink receives the array index. PASS entries emit nothing but still advance the index.
    for ((index, it) in items.withIndex()) {
        when (it) {
            ItemState.PASS -> {}
            ItemState.SINGLE -> sink.emitItem(channel, index)
            ItemState.BATCH -> sink.emitBatch(channel, index)
        }
    }
}
