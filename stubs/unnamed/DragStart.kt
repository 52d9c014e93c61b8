// Stands in for compose-foundation's DraggableNode as DelayedEmitCoroutine calls it: its
// onDragStarted, a suspend (CoroutineScope, Offset) -> Unit whose invoke is d, and the boxed
// Offset of the drag's start.
package unnamed

class DraggableNode(@JvmField val onDragStarted: DragStart)

fun interface DragStart {
    fun d(scope: Any?, startedPosition: Any?, continuation: Any?): Any?
}

class Offset(@JvmField val packedValue: Long)
