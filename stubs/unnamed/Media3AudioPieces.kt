// Stands in for the media3 pieces that AudioRouteManager's library constructors call, under their
// R8 names: AudioCapabilitiesReceiver's listener (v3) and DefaultAudioSink (h60), AudioAttributes
// (jh), AudioDeviceInfoApi23 (a4), the device callback (oh), the HDMI plug receiver (he), the
// surround-sound setting observer (ph), AudioCapabilities (nh), the renderer (jj1, qk) and its
// track selector, ExoPlayer.Builder's suppliers (nk0) and defaults (im2, sl2, n70). Only the
// members called; nothing plays.
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cloud.selsabex.app.MainActivity

/** AudioCapabilitiesReceiver.Listener: the sink it reports to. */
class v3(@JvmField val h: Any?)

/** DefaultAudioSink: its playback looper, capabilities and listener. */
class h60 {
    @JvmField var f0: Looper? = null
    @JvmField var x: nh? = null
    @JvmField var s: SinkListener? = null
}

/** The sink's listener: the renderer it belongs to. */
class SinkListener(@JvmField val g: Any?)

/** AudioAttributes. */
class jh

/** AudioDeviceInfoApi23 (kind 8 of its merged class): the routed device. */
class a4(@JvmField val h: AudioDeviceInfo?, @JvmField val kind: Byte)

/** AudioDeviceCallbackV23 of a receiver. */
class oh(@JvmField val receiver: AudioRouteManager)

/** HdmiAudioPlugBroadcastReceiver of a receiver. */
class he(@JvmField val receiver: AudioRouteManager, @JvmField val kind: Byte)

/** ExternalSurroundSoundSettingObserver: watches the setting's URI. */
class ph(@JvmField val receiver: AudioRouteManager, handler: Handler, @JvmField val resolver: ContentResolver, @JvmField val uri: Uri) :
    ContentObserver(handler)

/** AudioCapabilities: the encodings a route plays (PCM only here). */
data class nh(@JvmField val encodings: List<Int>, @JvmField val maxChannels: Int) {
    companion object {
        @JvmStatic fun b(context: Context, attributes: jh?, device: a4?): nh = nh(listOf(2), 2)
    }
}

/** BaseRenderer: its lock and the listener of its capabilities (the track selector). */
open class qk {
    @JvmField val g = Any()
    @JvmField var x: TrackSelector? = null
}

/** MediaCodecAudioRenderer. */
class jj1 : qk()

/** DefaultTrackSelector: its lock and parameters. */
class TrackSelector {
    @JvmField val c = Any()
    @JvmField var f: Any? = null
}

/** ExoPlayer.Builder's supplier lambdas (renderers, media sources, track selector, load control). */
class nk0(@JvmField val activity: MainActivity, @JvmField val kind: Byte)

/** SeekParameters.DEFAULT. */
object im2 {
    @JvmField val c = Any()
}

/** Clock.DEFAULT. */
object sl2 {
    @JvmField val b = Any()
}

/** DefaultLivePlaybackSpeedControl(minUpdateIntervalUs, maxUpdateIntervalUs). */
class n70(@JvmField val minUpdateIntervalUs: Long, @JvmField val maxUpdateIntervalUs: Long)
