// Stands in for compose-foundation's LazyLayout pieces that ScreenLambda case 0 calls (the item
// content factory, SubcomposeLayoutState and its reuse policy, the prefetch state and schedulers,
// the prefetch modifier, SubcomposeLayout) and for the text pieces of its case 1 (ContextMenuItem)
// and default case (the legacy text field's cursor): only the members called. The layout emits
// its measured content through the node tree; nothing is measured, drawn or prefetched.
package unnamed

import android.view.View
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** SaveableStateHolder of the lazy layout. */
class Receiver

/** The item provider lambda, read from its state (StateSetter kind 19 is `{ state.value }`). */
class Prefetcher(@JvmField val holder: Receiver, @JvmField val itemProvider: () -> Any?)

class PrefetchSource(@JvmField val factory: Prefetcher)

/** SubcomposeLayoutState. */
class PrefetchState(@JvmField val policy: PrefetchSource)

/** LazyLayoutPrefetchState: the scheduler it was given. */
class PrefetchHandler {
    @JvmField var scheduler: PrefetchScheduler? = null
}

/** PrefetchScheduler: runs the prefetch requests it is given. */
open class PrefetchScheduler {
    open fun schedule(request: Runnable) = request.run()
}

/** The scheduler that Robolectric gets: requests are dropped. */
class RobolectricPrefetchScheduler : PrefetchScheduler() {
    override fun schedule(request: Runnable) {}
}

/** AndroidPrefetchScheduler: posts the requests to the view. */
class ViewPrefetchScheduler(private val view: View) : PrefetchScheduler() {
    override fun schedule(request: Runnable) {
        view.post(request)
    }
}

/** The DisposableEffect that hands the scheduler to the prefetch state, and takes it back on dispose. */
class ScheduledLambda(
    @JvmField val handler: PrefetchHandler, @JvmField val prefetcher: Prefetcher, @JvmField val state: PrefetchState,
    @JvmField val scheduler: PrefetchScheduler, @JvmField val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        handler.scheduler = scheduler
        return Runnable { handler.scheduler = null }
    }
}

/** DisposableEffectImpl: runs its effect once remembered. */
class Disposable(@JvmField val effect: (Any?) -> Any?) {
    @JvmField val onDispose: Any? = effect.invoke(null)
}

object PrefetchDefaults {
    @JvmField val VALUE = 0
}

/** TraversablePrefetchStateModifierElement. */
class PrefetchModifier(@JvmField val handler: PrefetchHandler) : Modifier {
    override fun elements(): Array<Array<Any?>> = arrayOf()
}

/** The lazy layout's measure policy: the content it places. */
class HostState(@JvmField val content: (Any?, Any?) -> Any?)

/** The measure-policy wrapper: composes the policy's content. */
class EffectLambda(@JvmField val prefetcher: Prefetcher, @JvmField val policy: HostState, @JvmField val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = policy.content.invoke(composer, changed)
}

object ViewLocals {
    @JvmField val view: CompositionLocal<View> = staticCompositionLocalOf { error("CompositionLocal LocalView not present") }
}

/** ContextMenuColors of the text context menu. */
class ItemState

/** ContextMenuScope. */
class LabelScope

/** The text context menu: an item is a button with its label. */
class ContextMenuItems {
    fun item(label: String, enabled: Boolean, colors: ItemState, leadingIcon: ((Any?, Any?, Any?) -> Any?)?, onClick: () -> Any?, composer: Composer, changed: Int) {
        DossierScreens.PrimaryButton(label, null, false, enabled, null, onClick, composer, 0, 0)
    }
}

object Logger {
    @JvmStatic fun fail(message: String) {
        throw IllegalStateException(message)
    }
}

// The legacy text field's cursor (ScreenLambda default).

/** Brush of the cursor (SolidColor's packed colour; 16 is Color.Unspecified). */
class SizeSpec(@JvmField val value: Long)

/** ClipData: the text of the field (AnnotatedString). */
class ClipData(@JvmField val text: String)

/** TextFieldValue: text and packed selection. */
class Track(@JvmField val text: ClipData, @JvmField val range: Long)

/** TextRange. */
class Bounds(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun isCollapsed(packed: Long) = (packed shr 32).toInt() == packed.toInt()
    }
}

/** OffsetMapping. */
class Gesture

/** CursorAnimationState: whether the cursor blinks. */
class MotionPreference(@JvmField val animate: Boolean) {
    @JvmField var visible = true
}

/** The LaunchedEffect that shows the cursor again, then blinks it while animate holds. */
class MotionLambda(@JvmField val state: MotionPreference, @JvmField val unused: Any?, @JvmField val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        state.visible = true
        return Unit
    }
}

/** The cursor's drawWithContent lambda: the cursor is drawn only when visible; nothing is drawn here. */
class Handler2(
    @JvmField val state: MotionPreference, @JvmField val mapping: Gesture, @JvmField val value: Track,
    @JvmField val field: ScrollController, @JvmField val brush: SizeSpec, @JvmField val kind: Byte,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = state.visible
}

/** LocalWindowInfo's value: whether the window has the focus. */
open class LocalKey
class Availability(@JvmField val focused: Boolean) : LocalKey() {
    fun isEnabled() = focused
}

object AppLocals {
    @JvmField val motion: CompositionLocal<Boolean> = staticCompositionLocalOf { true }
    @JvmField val availability: CompositionLocal<LocalKey> = staticCompositionLocalOf { Availability(true) }
}

/** RowScope, of the Photos tab's top bar. */
class RowScope {
    companion object {
        @JvmField val INSTANCE = RowScope()
    }
}
