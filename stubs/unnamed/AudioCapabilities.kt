package unnamed

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper

// Stand-ins for media3's audio-output pieces that AudioRouteManager's second constructor (the
// AudioCapabilitiesReceiver) names: only what it calls. The player stand-in plays nothing, so no
// sink renders; the receiver still tracks the routed device and the capabilities it reports.

/** media3 AudioAttributes (a type only here). */
class AudioAttributes

/** The DefaultAudioSink listener that the receiver reports to: the sink. */
class SinkCapabilitiesListener(@JvmField val sink: DefaultAudioSink)

/** DefaultAudioSink: its playback looper, the capabilities in use, its listener. */
class DefaultAudioSink(@JvmField val playbackLooper: Looper?) {
    @JvmField var audioCapabilities: AudioCapabilities? = null
    @JvmField var listener: AudioSinkListener? = null
}

/** The sink's listener: the renderer it belongs to. */
class AudioSinkListener(@JvmField val renderer: Any?)

/** BaseRenderer: its lock, and the listener told of capability changes (the track selector). */
open class BaseRenderer {
    @JvmField val lock = Any()
    @JvmField var rendererCapabilitiesListener: DefaultTrackSelector? = null
}

class MediaCodecAudioRenderer : BaseRenderer()

/** DefaultTrackSelector: its lock and its parameters. */
class DefaultTrackSelector(@JvmField var parameters: Any?) {
    @JvmField val lock = Any()
}

/** A routed output device; kind is the merged class's tag. */
class AudioDeviceInfoApi23(@JvmField val audioDeviceInfo: AudioDeviceInfo, @JvmField val kind: Byte)

/** Reports device changes to the receiver. */
class AudioDeviceCallbackV23(private val receiver: AudioRouteManager) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(added: Array<out AudioDeviceInfo>?) = receiver.refresh()
    override fun onAudioDevicesRemoved(removed: Array<out AudioDeviceInfo>?) = receiver.refresh()
}

/** Reports HDMI plugs to the receiver. */
class HdmiAudioPlugBroadcastReceiver(private val receiver: AudioRouteManager, @JvmField val kind: Byte) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = receiver.refresh()
}

/** Reports a change of the surround-sound setting to the receiver. */
class ExternalSurroundSoundSettingObserver(
    private val receiver: AudioRouteManager, handler: Handler, resolver: ContentResolver, uri: Uri,
) : ContentObserver(handler) {
    init { resolver.registerContentObserver(uri, false, this) }
    override fun onChange(selfChange: Boolean) = receiver.refresh()
}

private fun AudioRouteManager.refresh() =
    applyRoute(AudioCapabilities.getCapabilities(context, attributesOrJob as AudioAttributes?, routedDeviceOrLoader as AudioDeviceInfoApi23?))

/** The encodings and channel count that the output takes. */
data class AudioCapabilities(val encodings: List<Int>, val maxChannelCount: Int) {
    companion object {
        /** From the routed device, or plain stereo PCM without one. */
        @JvmStatic
        fun getCapabilities(context: Context, attributes: AudioAttributes?, device: AudioDeviceInfoApi23?): AudioCapabilities {
            val info = device?.audioDeviceInfo ?: return AudioCapabilities(listOf(AudioFormat.ENCODING_PCM_16BIT), 2)
            val encodings = info.encodings.toList().ifEmpty { listOf(AudioFormat.ENCODING_PCM_16BIT) }
            return AudioCapabilities(encodings, info.channelCounts.maxOrNull() ?: 2)
        }
    }
}
