// Stands in for compose-foundation's DraggableNode (if0) as DelayedEmitCoroutine calls it: its
// onDragStarted, a suspend (CoroutineScope, Offset) -> Unit whose invoke is d, and the boxed
// Offset (ex1) of the drag's start.
package unnamed

class if0(@JvmField val R: DragStart)

fun interface DragStart {
    fun d(scope: Any?, startedPosition: Any?, continuation: Any?): Any?
}

class ex1(@JvmField val packedValue: Long)
