/*
 * Walks the states in index order, handing each index to the sink singly or as a batch, skipping
 * PASS.
 */
package unnamed

suspend fun emitArray(items: Array<EmitState>, sink: ItemSink, channel: ItemChannel) {
    for ((index, it) in items.withIndex()) {
        when (it) {
            EmitState.PASS -> {}
            EmitState.SINGLE -> sink.emitItem(channel, index)
            EmitState.BATCH -> sink.emitBatch(channel, index)
        }
    }
}
