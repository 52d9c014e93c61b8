// Stands in for the library pieces that AppUtils' members call, by the names they use: media3's
// ParsableBitArray, the AC-4 and FLAC holders (Ac4Presentation, SyncFrameInfo,
// FlacStreamMetadata, SampleNumberHolder); compose-runtime's persistent local map (PersistentCompositionLocalMap and its Builder, sb2, ProvidedValue, StaticValueHolder),
// effects (EffectsKt) and composable lambdas (ComposableLambdaKt);
// compose-ui's Modifier elements, Layout()'s setters (ComposeUiNode, uz1), alignments, nodes (DelegatableNode, qp1);
// compose-foundation and material3's layouts and modifiers (PaddingKt, TestTagKt, BringIntoViewRequesterKt),
// Box, Image (ImageKt), Icon, Surface, PullToRefreshBox, transitions, colours and shapes; ImageVector's
// builder (qz0, ImageVectorKt.addPath and the path nodes), the icons (DeleteKt, PlayArrowKt); the font resolver (FontFamilyResolverImpl and its parts, FontWeightAdjustmentHelperApi31); kotlinx.coroutines'
// launch (BuildersKt), withContextUndispatched (ChannelFlowKt), segments (Segment, ConcurrentLinkedListNode, UnsafeHolder) and exception handlers (kotlin.coroutines.CoroutineContext, CoroutineExceptionHandler, CoroutineExceptionHandlerImplKt, DiagnosticCoroutineContextException); androidx.collection's ArraySet.
// Only the members called. Layouts are the node tree's; nothing is drawn.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sun.misc.Unsafe

// media3

/** ParsableBitArray over bytes, most significant bit first. */
class ParsableBitArray(@JvmField val data: ByteArray) {
    @JvmField var position = 0
    fun readBit(): Boolean = readBits(1) == 1
    fun readBits(bits: Int): Int {
        var v = 0
        repeat(bits) {
            v = (v shl 1) or ((data[position / 8].toInt() shr (7 - position % 8)) and 1)
            position++
        }
        return v
    }
    fun skipBits(bits: Int) { position += bits }
    fun skipBit() { position++ }
}

/** The AC-4 presentation's level and channel count. */
class Ac4Presentation {
    @JvmField var b = -1
    @JvmField var c = 0
}

/** Ac4Util.SyncFrameInfo. */
class SyncFrameInfo(@JvmField val sampleRate: Int, @JvmField val frameSize: Int, @JvmField val sampleCount: Int)

/** FlacStreamMetadata: max block size, sample rate, its key, channels, bits per sample. */
class FlacStreamMetadata(@JvmField val maxBlockSizeSamples: Int, @JvmField val sampleRate: Int, @JvmField val sampleRateLookupKey: Int, @JvmField val channels: Int, @JvmField val bitsPerSample: Int)

/** SampleNumberHolder. */
class SampleNumberHolder {
    @JvmField var sampleNumber = 0L
}

// compose-runtime

/** A composition local's key: its default and how a provided value is kept (updatedStateOf). */
open class sb2(private val default: StaticValueHolder) {
    fun getDefaultValueHolder(): StaticValueHolder = default
    open fun updatedStateOf(provided: ProvidedValue, previous: StaticValueHolder?): StaticValueHolder = StaticValueHolder(provided.value)
}

/** ProvidedValue: its local, whether it can override, its value. */
class ProvidedValue(@JvmField val compositionLocal: sb2, @JvmField val canOverride: Boolean, @JvmField val value: Any?)

/** StaticValueHolder: the value it holds. */
class StaticValueHolder(@JvmField val value: Any?) {
    fun readValue(map: PersistentCompositionLocalMap): Any? = value
}

/** PersistentCompositionLocalMap. */
class PersistentCompositionLocalMap(private val held: Map<sb2, StaticValueHolder>) : Map<sb2, StaticValueHolder> by held {
    companion object {
        @JvmField val Empty = PersistentCompositionLocalMap(emptyMap())
    }

    /** Its builder. */
    class Builder(from: PersistentCompositionLocalMap) {
        @JvmField var map: PersistentCompositionLocalMap = from
        private val entries = LinkedHashMap<sb2, StaticValueHolder>(from)
        fun put(key: sb2, value: StaticValueHolder) = entries.put(key, value)
        fun build(): PersistentCompositionLocalMap = PersistentCompositionLocalMap(entries)
    }
}

// compose-ui

/** A modifier element that the node tree does not record (drawing, layout). */
open class DrawnElement : Modifier {
    override fun elements(): Array<Array<Any?>> = arrayOf()
}

/** Shape, and RectangleShape's class. */
open class Shape
class RectangleShape : Shape()

/** Modifier.background(color, shape). */
class BackgroundElement(@JvmField val color: Long, @JvmField val shape: Shape?) : DrawnElement()

/** Modifier.layout { }. */
class LayoutElement(@JvmField val measure: Any?) : DrawnElement()

/** LayoutWeightElement. */
class LayoutWeightElement(@JvmField val weight: Float) {
    fun c(modifier: Modifier): Modifier = modifier
}

/** Modifier.Node: its node and whether it is attached. */
open class qp1 : DelegatableNode {
    @JvmField var node: qp1 = this
    @JvmField var isAttached = false
}

interface DelegatableNode

/** ComposeUiNode's setter of the composite key hash, as Layout() calls it. */
class ComposeUiNode {
    companion object {
        @JvmField val SetCompositeKeyHash = ub(0)
    }
}

/** Alignment: Start (a column's), TopStart, Center and TopEnd (a box's). */
class Alignment(@JvmField val name: String) {
    companion object {
        @JvmField val Start = Alignment("debut")
        @JvmField val TopStart = Alignment("haut-debut")
        @JvmField val Center = Alignment("centre")
        @JvmField val TopEnd = Alignment("haut-fin")
    }
}

/** A merged lambda class: kind 0 sets a node's key hash; kind 9 is a composable singleton that shows nothing. */
class ub(@JvmField val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = kotlin.Unit
}

object uz1 {
    @JvmStatic fun p(hash: Int, composer: Composer, value: Int, setter: ub) {
        composer.updateRememberedValue(value)
    }
}

object ThreadContextKt {
    /** threadContextElements: how many thread-context elements the context carries. */
    @JvmStatic fun threadContextElements(context: kotlin.coroutines.CoroutineContext): Any =
        context.fold(0) { count, element -> if (element is kotlinx.coroutines.ThreadContextElement<*>) count + 1 else count }
}

/** Modifier sizes, paddings and alignment (nothing is measured). */
object SizeKt {
    @JvmField val a: Modifier = Modifiers.EMPTY
    @JvmField val b: Modifier = Modifiers.EMPTY
    @JvmStatic fun sizeIn(m: Modifier, minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float): Modifier = m
    @JvmStatic fun size(m: Modifier, size: Float): Modifier = m
}

object BoxScopeInstance {
    @JvmStatic fun align(m: Modifier, alignment: Any?): Modifier = m
}

/** Clickable, with and without indication. */
object ClickableKt {
    @JvmStatic fun clickable(m: Modifier, interaction: Any?, indication: Any?, onClick: () -> Any?, flags: Int): Modifier =
        Modifiers.clickable(m, true, onClick)
    @JvmStatic fun clickable(m: Modifier, interaction: Any?, indication: Any?, enabled: Boolean, role: Any?, onClick: () -> Any?, flags: Int): Modifier =
        Modifiers.clickable(m, enabled, onClick)
}

object RippleKt {
    @JvmStatic fun ripple(radius: Float, color: Int, bounded: Boolean): Any? = null
}

/** Modifier.semantics(mergeDescendants) { }: the block gets the description holder. */
object SemanticsModifierKt {
    @JvmStatic fun semantics(m: Modifier, merge: Boolean, properties: (Any?) -> Any?): Modifier {
        val description = arrayOfNulls<String>(1)
        properties.invoke(description)
        return Modifiers.semantics(m, description[0], null)
    }
}

/** Modifier.testTag. */
object TestTagKt {
    @JvmStatic fun testTag(m: Modifier, tag: String): Modifier = Modifiers.testTag(m, tag)
}

/** The delete icon. */
object DeleteKt {
    @JvmStatic fun getDelete() = IconVector("Delete")
}

object BringIntoViewRequesterKt {
    /** bringIntoView(node, bounds): the node's parent is asked to show the bounds. */
    @JvmStatic suspend fun bringIntoView(node: BringIntoViewRequesterNode, bounds: () -> Rect?) = node.parent(bounds())
}

/** Modifier padding. */
object PaddingKt {
    @JvmStatic fun padding(m: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier = m
    @JvmStatic fun padding(m: Modifier, padding: PaddingValues?): Modifier = m
    @JvmStatic fun padding(m: Modifier, all: Float): Modifier = m
}

/** Effects: rememberCoroutineScope, LaunchedEffect, DisposableEffect. */
object EffectsKt {
    @JvmStatic fun rememberCoroutineScope(composer: Composer): CoroutineScope = Ui.remember(composer) { kotlinx.coroutines.MainScope() }
    @JvmStatic fun LaunchedEffect(block: (Any?, Any?) -> Any?, composer: Composer, key: Any?) = Closer.execute(block, composer, key)
    @JvmStatic fun DisposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) {
        if (composer.changed(key) || composer.rememberedValue() === Composer.EMPTY) composer.updateRememberedValue(effect.invoke(null))
    }
}

/** kotlinx.coroutines' launch. */
object BuildersKt {
    /** launch(scope, context, start, block): the block is a suspend lambda on the scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launch(scope: CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?, block: (Any?, Any?) -> Any?, flags: Int): LaunchedJob =
        LaunchedJob(scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit))
}

/** kotlinx.coroutines' flow internals: withContextUndispatched. */
object ChannelFlowKt {
    /** withContextUndispatched: block(value) runs here, its continuation seeing the new context. */
    @JvmStatic fun withContextUndispatched(context: kotlin.coroutines.CoroutineContext, value: Any?, countOrElement: Any?, block: DownstreamEmit, continuation: Continuation<Any?>): Any? =
        block(value, ContextContinuation(continuation, continuation.context + context))
}

/** rememberComposableLambda. */
object ComposableLambdaKt {
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambdaImpl = ComposableLambdaImpl(key, true, block)
}

/** Padding values; menu item colours; a text style provider; typography. */
class PaddingValues
class MenuItemColors
class f93(@JvmField val m: Any?)
object TypographyKt {
    @JvmField val LocalTypography: CompositionLocal<f93> = staticCompositionLocalOf { f93(null) }
}
object TextKt {
    @JvmStatic fun ProvideTextStyle(style: Any?, content: ComposableLambdaImpl, composer: Composer, changed: Int) { content.invoke(composer, 0) }
}

/** LocalInspectionMode. */
object InspectionModeKt {
    @JvmField val LocalInspectionMode: CompositionLocal<Boolean> = staticCompositionLocalOf { false }
}

/** Surface(modifier, shape, colour, ...): its content in a box. */
object SurfaceKt {
    @JvmStatic fun Surface(m: Modifier, shape: Shape?, color: Long, contentColor: Long, tonal: Float, shadow: Float, content: ComposableLambdaImpl,
                     composer: Composer, changed: Int, defaults: Int) = Ui.box(composer, m) { c, _ -> content.invoke(c, 0) }
}

// Transitions, colours, shapes, icons

class MutableTransitionState(@JvmField val target: MutableState<Boolean>)
class ScrollState

/** FiniteAnimationSpec: vectorize gives its vectorized form; this one snaps to the target. */
open class FiniteAnimationSpec {
    open fun vectorize(converter: Any?): VectorizedAnimationSpec = object : VectorizedAnimationSpec {
        override fun getValueFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector) = targetValue

        override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: FloatVector, targetValue: FloatVector, initialVelocity: FloatVector) = FloatVector(0f)
    }
}
enum class MotionSchemeKeyTokens { FastSpatial, FastEffects }
object MotionSchemeKt {
    @JvmStatic fun value(token: MotionSchemeKeyTokens, composer: Composer) = FiniteAnimationSpec()
}

/** Transition: its target state (b), current state (c) and the segment (d). */
class Transition(@JvmField val b: MutableState<Any?>) {
    fun c(): Any? = b.value
    fun d(): Any? = b.value
}

/** An animated value (animateFloat's): it is the target at once. */
class TransitionAnimationState(value: Float) : androidx.compose.runtime.State<Float> {
    override val value = value
}

object TransitionKt {
    @JvmStatic fun updateTransition(state: MutableTransitionState, label: String, composer: Composer) = Transition(mutableStateOf(state.target.value))
    @JvmStatic fun animateFloat(transition: Transition, initial: Float, target: Float, spec: FiniteAnimationSpec, composer: Composer, changed: Int) = TransitionAnimationState(target)
}

/** ColorScheme: primary (i), surface (b), onSurface variant (h), background (a). */
class ColorScheme(@JvmField val a: Long, @JvmField val b: Long, @JvmField val h: Long, @JvmField val i: Long)
object MaterialTheme {
    @JvmStatic fun getColorScheme(composer: Composer) = ColorScheme(0xFFFFFBFEL, 0xFFFFFBFEL, 0xFF49454FL, 0xFF6750A4L)
}

/** Colours: black, white, and copy(alpha). */
object Color {
    @JvmField val Black = 0xFF000000L
    @JvmField val White = 0xFFFFFFFFL
    @JvmStatic fun copy(color: Long, alpha: Float): Long = (color and 0xFFFFFFL) or ((alpha * 255).toLong() shl 24)
}

object ij3 {
    @JvmField val m = ComposableLambdaImpl(0, false, ub(9))
}
object RectangleShapeKt {
    @JvmField val RectangleShape = RectangleShape()
}
object RoundedCornerShapeKt {
    @JvmField val CircleShape = Shape()
}
object ContentScale {
    @JvmField val Crop: Any? = "crop"
}

/** ImageVector.Builder, addPath and the path nodes. */
class qz0(private val name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, autoMirror: Boolean, flags: Int) {
    fun build() = IconVector(name)
}
object ImageVectorKt {
    @JvmStatic fun addPath(builder: qz0, nodes: List<*>, fill: SolidColor, flags: Int) {}
}
class SolidColor(@JvmField val color: Long)
class MoveTo(@JvmField val x: Float, @JvmField val y: Float)
class RelativeVerticalTo(@JvmField val y: Float)
class RelativeLineTo(@JvmField val dx: Float, @JvmField val dy: Float)
object PathNode {
    @JvmField val Close = Any()
}

/** Material icons: image, video, check. */
object Icons {
    @JvmField val Image = IconVector("Image")
    @JvmField val Videocam = IconVector("Videocam")
}
object CheckCircleKt {
    @JvmStatic fun getCheckCircle() = IconVector("CheckCircle")
}

/** Icon(imageVector, description, modifier, tint). */
object IconKt {
    @JvmStatic fun Icon(icon: IconVector, description: String?, m: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        Ui.icon(composer, "icon", icon.name, description, m)
}

/** Image(bitmap, ...). */
object ImageKt {
    @JvmStatic fun Image(image: AndroidImageBitmap, description: String?, m: Modifier, scale: Any?, composer: Composer, changed: Int) =
        Ui.node(composer, "image", m, null, "${image.a.width}x${image.a.height}", true, null, null, null)
}

/** The play icon, built once. */
object PlayArrowKt {
    @JvmField var _playArrow: IconVector? = null
}

/** ImageBitmap over a Bitmap. */
class AndroidImageBitmap(@JvmField val a: Bitmap)

/** graphicsLayer's block for the dropdown. */
class DropDownMenuLayerBlock(@JvmField val inspection: Boolean, @JvmField val expanded: MutableTransitionState, @JvmField val origin: MutableState<*>, @JvmField val scale: TransitionAnimationState, @JvmField val alpha: TransitionAnimationState) :
    (Any?) -> Any? {
    override fun invoke(layer: Any?): Any? = kotlin.Unit
}

/** The dropdown's content, in a column. */
class DropDownMenuColumn(@JvmField val modifier: Modifier, @JvmField val scroll: ScrollState, @JvmField val content: ComposableLambdaImpl) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? = Ui.column(Composer.of(composer), modifier) { c, _ -> content.invoke(BoxScope.INSTANCE, c, 0) }
}

/** A menu item's row content: icon then text. */
class MenuItemRow(@JvmField val icon: ComposableLambdaImpl?, @JvmField val colors: MenuItemColors, @JvmField val enabled: Boolean, @JvmField val text: ComposableLambdaImpl) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? {
        icon?.invoke(composer, 0)
        return text.invoke(composer, 0)
    }
}

/** The restart lambdas of AppUtils' library composables: compose again with the same arguments. */
class DropDownMenuRestart(val m: Modifier, val e: MutableTransitionState, val o: MutableState<*>, val s: ScrollState, val sh: Shape, val c: Long, val el: Float, val ct: ComposableLambdaImpl, val ch: Int) :
    (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) = AppUtils.dropDownMenu(m, e, o as MutableState<Any?>, s, sh, c, el, ct, Composer.of(composer), ch or 1)
}
class BottomSheetContentRestart(val t: ComposableLambdaImpl, val o: kotlin.jvm.functions.Function0<*>, val m: Modifier, val l: ComposableLambdaImpl, val e: Boolean, val co: MenuItemColors, val p: PaddingValues, val ch: Int, val kind: Byte) :
    (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) = AppUtils.dropdownMenuItemContent(t, o as () -> Any?, m, l, e, co, p, Composer.of(composer), ch or 1)
}
class StatusIndicatorRestart(val m: Modifier, val p: ProvidableCompositionLocal, val c: ComposableLambdaImpl, val ch: Int, val kind: Byte) :
    (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) = AppUtils.provideBasicTextContextMenu(m, p, c, Composer.of(composer), ch or 1)
}


// The text context menu provider (provideBasicTextContextMenu, basicTextContextMenuProvider)

/** BasicTextContextMenuProvider: the menu content, and whether it was cancelled. */
class BasicTextContextMenuProvider(@JvmField val content: ComposableLambdaImpl) {
    @JvmField var cancelled = false
}
/** The local the provider is given under: provides(holder). */
class ProvidableCompositionLocal(@JvmField val local: CompositionLocal<Any?>) {
    fun provides(holder: BasicTextContextMenuProvider): Any? = holder
}
/** Kind 11: the menu provider's disposal; kind 22: a snapshot write wakes the apply channel (Wrapper_androidKt). */
class q(@JvmField val holder: Any?, @JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        if (kind.toInt() == 22) {
            (holder as kotlinx.coroutines.channels.Channel<Unit>).trySend(Unit)
            return Unit
        }
        return Runnable { (holder as BasicTextContextMenuProvider).cancelled = true }
    }
}
class wk(@JvmField val modifier: Modifier, @JvmField val color: MutableState<*>, @JvmField val content: ComposableLambdaImpl, @JvmField val holder: BasicTextContextMenuProvider) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = content.invoke(composer, 0)
}

// The font family resolver

class AndroidFontLoader(@JvmField val context: Context, @JvmField val kind: Byte)
class AndroidFontResolveInterceptor(@JvmField val weightAdjustment: Int)
class FontFamilyResolverImpl(@JvmField val loader: AndroidFontLoader, @JvmField val interceptor: AndroidFontResolveInterceptor)
class FontWeightAdjustmentHelperApi31 {
    fun fontWeightAdjustment(context: Context): Int = context.resources.configuration.fontWeightAdjustment
    companion object {
        @JvmField val INSTANCE = FontWeightAdjustmentHelperApi31()
    }
}

// kotlinx.coroutines internals

/** Symbol. */
class Symbol(@JvmField val symbol: String, @JvmField val kind: Byte)

/** ConcurrentLinkedListNode: its next link and that field's offset. */
open class ConcurrentLinkedListNode {
    @Volatile @JvmField var next: Any? = null
    companion object {
        @JvmField val nextOffset: Long = UnsafeHolder.UNSAFE.objectFieldOffset(ConcurrentLinkedListNode::class.java.getDeclaredField("next"))
    }
}

/** Segment: its id, whether it is removed, and its removal. */
open class Segment(@JvmField val id: Long) : ConcurrentLinkedListNode() {
    @JvmField var removed = false
    fun isRemoved(): Boolean = removed
    fun remove() { removed = true }
}

/** The sun.misc.Unsafe instance the segment links are read and swapped with. */
object UnsafeHolder {
    @JvmField val UNSAFE: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let { it.isAccessible = true; it.get(null) as Unsafe }
}


interface CoroutineExceptionHandler {
    fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable)
}

object CoroutineExceptionHandlerImplKt {
    @JvmField val platformExceptionHandlers: List<CoroutineExceptionHandler> = java.util.ServiceLoader.load(CoroutineExceptionHandler::class.java).toList()
}

/** DiagnosticCoroutineContextException. */
class DiagnosticCoroutineContextException(@JvmField val context: kotlin.coroutines.CoroutineContext) : RuntimeException(context.toString())

/** media3's Util: its CRC-8 table. */
object Util {
    /** CRC-8 (polynomial 0x07) by byte. */
    @JvmField val CRC8_BYTES_MSBF = IntArray(256) { b ->
        var crc = b
        repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
        crc and 0xff
    }
}

// androidx.collection

/** ArraySet: its hashes, keys (array) and size. */
class ArraySet(@JvmField val hashes: IntArray, @JvmField val array: Array<Any?>, @JvmField val size: Int)

// AppUtils' other statics

class DensityImpl(@JvmField val density: Float, @JvmField val fontScale: Float)
class AndroidPointerIconType(@JvmField val type: Int)
enum class ColorSchemeKeyTokens { Scrim }
enum class ShapeKeyTokens { CornerFull }
class ak2(@JvmField val kind: Byte)
class mj2(@JvmField val kind: Byte)

/** ActivityResultContract.SynchronousResult. */
class SynchronousResult(@JvmField val value: Any?)
