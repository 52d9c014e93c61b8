/*
 * Passes each requester node, one after another, to BringIntoViewRequesterKt.bringIntoView with a
 * lambda returning the same rectangle.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf

class ActionRunner {

    val tasks: MutableVector<BringIntoViewRequesterNode> = mutableVectorOf()

    suspend fun runAll(action: Rect?) {
        tasks.forEach { task -> BringIntoViewRequesterKt.bringIntoView(task) { action } }
    }
}
