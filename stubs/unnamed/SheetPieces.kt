// Stands in for material3's ModalBottomSheet pieces that ViewerAction's kind 4 (onDismissRequest)
// calls: the sheet's AnchoredDraggableState (AnchoredState, its anchors), the predictive-back
// Animatable, the launched steps (HideTask, SheetTask) and the completion handler.
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/** SheetValue. */
enum class SheetPosition { Hidden, Expanded, PartiallyExpanded }

class Anchors(@JvmField val positions: Map<SheetPosition, Float>)

class AnchoredState {
    @JvmField val currentValue: MutableState<SheetPosition> = mutableStateOf(SheetPosition.Hidden)
    @JvmField var anchors = Anchors(emptyMap())

    fun getAnchors(): Anchors = anchors
}

/** Animatable<Float>: animateTo goes to the target. */
class Animatable(initial: Float) {
    @JvmField val value = mutableStateOf(initial)

    suspend fun animateTo(target: Float) {
        value.value = target
    }
}

/** Kind 10: the predictive-back progress animates back to 0. */
class HideTask(private val progress: Animatable, unused: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = progress.animateTo(0f)
}

/** Kind 0: partialExpand(); kind 1: hide(). */
class SheetTask(private val sheet: SheetController, unused: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.anchoredState.currentValue.value = if (kind.toInt() == 0) SheetPosition.PartiallyExpanded else SheetPosition.Hidden
    }
}

/** Kind 1: onDone once the hiding job completes. */
class CompletionLambda(private val onDone: () -> Any?, private val kind: Byte) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onDone.invoke()
    }
}
