package unnamed

import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Surface
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.CopyOnWriteArrayList

// Stands in for media3's player (a device here): ExoPlayer.Builder's defaults, and ExoPlayerImpl with
// the parts that its release (CleanupTask kind 5) touches. It plays nothing: it keeps the media item,
// the position (running with the clock while it plays) and the play state, for the phone to print.

/** media3 Assertions.checkState, in the order AudioRouteManager passes it, and checkIndex (AnsiTextBuilder's colour levels). */
object Assertions {
    @JvmStatic
    fun checkState(message: String, expression: Boolean) = check(expression) { message }

    /** Assertions.checkIndex(index, 0, limit). */
    @JvmStatic
    fun checkIndex(index: Int, limit: Int): Int {
        if (index < 0 || index >= limit) throw IndexOutOfBoundsException()
        return index
    }
}

/** The Builder's component suppliers (renderers, media sources, track selector, load control). */
class BuilderSupplier(@JvmField val context: android.content.Context, @JvmField val kind: Byte)

/** A Builder default the merged class tags with its kind. */
class BuilderDefault(@JvmField val kind: Byte)

class SeekParameters private constructor() {
    companion object { @JvmField val DEFAULT = SeekParameters() }
}

class DefaultLivePlaybackSpeedControl(@JvmField val minUpdateIntervalUs: Long, @JvmField val maxLiveOffsetErrorUsForUnitSpeed: Long)

object MediaUtil {
    @JvmStatic
    fun msToUs(ms: Long): Long = ms * 1000

    @JvmField
    val DEVICE_DEBUG_INFO = "${android.os.Build.DEVICE}, ${android.os.Build.MODEL}, ${android.os.Build.MANUFACTURER}, ${android.os.Build.VERSION.SDK_INT}"
}

/** The player's clock. */
fun interface Clock {
    fun elapsedRealtime(): Long

    companion object {
        @JvmField val DEFAULT = Clock { SystemClock.elapsedRealtime() }
    }
}

/** media3's ConditionVariable: block(timeout) blocks until open() or the timeout, true when opened. */
class ConditionVariable(@JvmField val clock: Clock) {
    @JvmField var isOpen = false

    @Synchronized
    fun open() {
        isOpen = true
        (this as Object).notifyAll()
    }

    @Synchronized
    fun block(timeoutMs: Long): Boolean {
        val end = clock.elapsedRealtime() + timeoutMs
        while (!isOpen) {
            val left = end - clock.elapsedRealtime()
            if (left <= 0) break
            (this as Object).wait(left)
        }
        return isOpen
    }
}

/** A Handler: obtainMessage(what, obj) gives a message (sendToTarget() sends it), post(runnable) posts. */
class HandlerWrapper(@JvmField val handler: Handler) {
    fun obtainMessage(what: Int, obj: Any?): MessageWrapper = MessageWrapper(handler.obtainMessage(what, obj))
    fun post(runnable: Runnable): Boolean = handler.post(runnable)
}

class MessageWrapper(private val message: Message) {
    fun sendToTarget() = message.sendToTarget()
}

/** What the player tells its listeners. */
interface PlayerEventListener {
    fun onIsPlayingChanged(isPlaying: Boolean) {}
    fun onPlayerError(error: Exception) {}
    fun onRenderedFirstFrame() {}
}

/** An event sent to each listener; kind 7 is the release that timed out, kind 9 the first frame shown. */
class ListenerEvent(@JvmField val kind: Byte) {
    fun invoke(listener: PlayerEventListener) {
        if (kind.toInt() == 7) listener.onPlayerError(IllegalStateException("Player release timed out."))
        if (kind.toInt() == 9) listener.onRenderedFirstFrame()
    }
}

/** media3's ListenerSet: sendEvent(flag, event) sends, release() releases. */
class ListenerSet {
    @JvmField val listeners = CopyOnWriteArrayList<PlayerEventListener>()
    private var released = false

    fun sendEvent(eventFlag: Int, event: ListenerEvent) {
        if (!released) listeners.forEach(event::invoke)
    }

    fun release() {
        released = true
        listeners.clear()
    }
}

/** The audio focus (release() abandons it) and the wake and Wi-Fi locks (setStayAwake). */
class AudioFocusManager {
    @JvmField var hasFocus = false
    fun release() { hasFocus = false }
}

class LockManager {
    @JvmField var stayAwake = false
    fun setStayAwake(stayAwake: Boolean) { this.stayAwake = stayAwake }
}

/** The playback thread; message 7 releases it and opens the condition it carries. */
class ExoPlayerImplInternal(@JvmField val clock: Clock) {
    @JvmField var released = false
    private val thread = HandlerThread("ExoPlayer:Playback").apply { start() }
    @JvmField val playbackLooper: Looper = thread.looper
    @JvmField val handler = HandlerWrapper(Handler(playbackLooper) { message ->
        if (message.what == 7) {
            thread.quitSafely()
            (message.obj as ConditionVariable).open()
        }
        true
    })
}

class HandlerAndListener(@JvmField val listener: Any) {
    @JvmField var released = false
}

class EventDispatcher {
    @JvmField val listeners = CopyOnWriteArrayList<HandlerAndListener>()
}

class DefaultBandwidthMeter {
    @JvmField val eventDispatcher = EventDispatcher()
}

class DefaultAnalyticsCollector(@JvmField val handler: HandlerWrapper?) {
    @JvmField var released = false
    /** The analytics listeners: each event goes to them with its id. */
    @JvmField val listeners = java.util.concurrent.CopyOnWriteArrayList<(EventTime, Int, Any?) -> Unit>()

    fun createEventTime() = EventTime(android.os.SystemClock.elapsedRealtime())

    fun sendEvent(eventTime: EventTime, eventId: Int, event: PostAction) {
        if (!released) listeners.forEach { it(eventTime, eventId, event.value) }
    }
}

/** AnalyticsListener.EventTime: when the event happened. */
class EventTime(@JvmField val realtimeMs: Long)

/** The analytics event of the first frame: the output it was rendered to and when. */
class PostAction(@JvmField val eventTime: EventTime, @JvmField val value: Any?, @JvmField val renderTimeMs: Long)

/** VideoRendererEventListener.EventDispatcher (OwnerHolder) and the player's listener it posts to (ComponentListener). */
class OwnerHolder(@JvmField val listener: ComponentListener)

class ComponentListener(@JvmField val player: ExoPlayerImpl)

/** A task on the analytics collector; kind 12 releases it. */
class RunnableTask(private val collector: DefaultAnalyticsCollector, private val kind: Byte) : Runnable {
    override fun run() {
        if (kind.toInt() == 12) collector.released = true
    }
}

object IntChecks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = requireNotNull(value)
}

/** Where playback stands: state (1 idle, 3 ready), position and buffering in microseconds. */
class PlaybackInfo(
    @JvmField val playbackState: Int,
    @JvmField var positionUs: Long,
    @JvmField val periodId: Any?,
    @JvmField val playing: Boolean,
    @JvmField val since: Long,
    @JvmField val clock: Clock,
) {
    @JvmField var bufferedPositionUs = positionUs
    @JvmField var totalBufferedDurationUs = 0L
    @JvmField var loadingPeriodId: Any? = periodId
    @JvmField val sleepingForOffload = false

    /** The position now (it runs with the clock while playing). */
    fun copyWithEstimatedPosition(): PlaybackInfo = PlaybackInfo(playbackState, positionUs + if (playing) (clock.elapsedRealtime() - since) * 1000 else 0, periodId, playing, clock.elapsedRealtime(), clock)

    fun copyWithLoadingMediaPeriodId(loading: Any?): PlaybackInfo = copyWithEstimatedPosition().also { it.loadingPeriodId = loading }

    fun with(state: Int, isPlaying: Boolean): PlaybackInfo = copyWithEstimatedPosition().let { PlaybackInfo(state, it.positionUs, periodId, isPlaying, it.since, clock) }
}

class CueGroup private constructor() {
    companion object { @JvmField val EMPTY_TIME_ZERO = CueGroup() }
}

/** media3's MediaLibraryInfo: the modules registered. */
object MediaLibraryInfo {
    @JvmField val registeredModules = hashSetOf("media3.common", "media3.exoplayer")
    @JvmField var registeredModulesString = "media3.common, media3.exoplayer"
}

/** The player, built from an ExoPlayer.Builder (AudioRouteManager's third constructor). */
class ExoPlayerImpl(builder: AudioRouteManager) : ExoPlayer {
    private val applicationLooper = builder.observerOrSelection as Looper
    private val clock = builder.routedDeviceOrLoader as Clock
    @JvmField val audioFocusManager = AudioFocusManager()
    @JvmField val wakeLockManager = LockManager()
    @JvmField val wifiLockManager = LockManager()
    @JvmField val internalPlayer = ExoPlayerImplInternal(clock)
    @JvmField val listeners = ListenerSet()
    @JvmField val playbackInfoUpdateHandler = HandlerWrapper(Handler(applicationLooper))
    @JvmField val bandwidthMeter = DefaultBandwidthMeter()
    @JvmField val analyticsCollector = DefaultAnalyticsCollector(HandlerWrapper(Handler(applicationLooper)))
    @JvmField var playbackInfo = PlaybackInfo(1, 0, null, false, clock.elapsedRealtime(), clock)
    @JvmField var ownedSurface: Surface? = null
    @JvmField var currentCueGroup: CueGroup? = null
    /** The video output frames go to (DeferredPost's current). */
    @JvmField var current: Any? = null
    var mediaItem: Uri? = null
        private set

    init {
        bandwidthMeter.eventDispatcher.listeners.add(HandlerAndListener(analyticsCollector))
    }

    fun verifyApplicationThread() = check(Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread." }

    fun addListener(listener: PlayerEventListener) = listeners.listeners.add(listener)

    fun removeListener(listener: PlayerEventListener) = listeners.listeners.remove(listener)

    fun removeSurfaceCallbacks() {}

    override fun setMediaItem(uri: Uri) {
        mediaItem = uri
        playbackInfo = PlaybackInfo(1, 0, uri, false, clock.elapsedRealtime(), clock)
    }

    override fun prepare() = setPlaying(isPlaying(), 3)
    override fun play() = setPlaying(true, playbackInfo.playbackState)
    override fun pause() = setPlaying(false, playbackInfo.playbackState)
    override fun isPlaying() = playbackInfo.playing && playbackInfo.playbackState == 3
    override fun getCurrentPosition() = playbackInfo.copyWithEstimatedPosition().positionUs / 1000

    override fun seekTo(positionMs: Long) {
        playbackInfo = PlaybackInfo(playbackInfo.playbackState, positionMs * 1000, playbackInfo.periodId, playbackInfo.playing, clock.elapsedRealtime(), clock)
    }

    private fun setPlaying(playing: Boolean, state: Int) {
        verifyApplicationThread()
        val before = isPlaying()
        playbackInfo = playbackInfo.with(state, playing)
        if (before != isPlaying()) listeners.listeners.forEach { it.onIsPlayingChanged(isPlaying()) }
    }

    companion object {
        @JvmStatic
        fun maskPlaybackState(info: PlaybackInfo, state: Int): PlaybackInfo = info.with(state, info.playing)
    }
}
