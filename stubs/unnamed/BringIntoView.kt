// Stands in for compose-foundation's bring-into-view pieces that ActionRunner
// (BringIntoViewRequesterImpl) calls: the requester node (BringIntoViewRequesterNode), the rectangle (compose-ui's
// Rect); bringIntoView(node, bounds) is BringIntoViewRequesterKt.bringIntoView in AppUtilsPieces.kt.
package unnamed

class Rect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** A requester node: its parent (the scrollable) gets the bounds it asks for. */
class BringIntoViewRequesterNode(@JvmField val parent: suspend (Rect?) -> Unit)
