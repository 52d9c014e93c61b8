/*
 * Holds either gallery folder state or audio route state, depending on the constructor. The state
 * sits in shared untyped fields that each role casts to its own types, so its methods need the
 * matching constructor. For the gallery, the folder is read from and saved to the "reglages"
 * preferences. saveFolder then triggers restartScan, whose MediaLoader result groupFolders splits
 * into two list states. For audio, onDeviceChanged records the routed device and derives
 * capabilities that applyRoute pushes to the sink.
 */
package unnamed

import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import cloud.selsabex.app.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
class AudioRouteManager {

    val context: Context

    /**
     * applyRoute ignores every call while this is false, and each constructor leaves it false.
     */
    var registered: Boolean = false

    /**
     * What these hold depends on the constructor: Compose states and the loader for the gallery;
     * listener, handler, device callback, plug receiver, surround observer and last capabilities
     * for audio; or builder suppliers, a looper and playback defaults.
     */
    val listenerOrItems: Any?

    val handlerOrEntries: Any?

    val callbackOrFolder: Any?

    val receiverOrLoading: Any?

    var capabilitiesOrCount: Any? = null

    val observerOrSelection: Any?

    var routedDeviceOrLoader: Any? = null

    /**
     * In the gallery role this is the latest scan job, replaced by each restartScan; in the audio
     * role it is the attributes used to compute capabilities.
     */
    var attributesOrJob: Any? = null

    constructor(context: Context) {
        this.context = context
        listenerOrItems = mutableStateOf(emptyList<Any?>())
        handlerOrEntries = mutableStateOf(emptyList<Any?>())
        // An absent or empty saved location gives no folder, and a missing name becomes the empty
        // string, so location "/x" saved without a name yields GalleryFolder("/x", "").
        val preferences = context.getSharedPreferences("reglages", Context.MODE_PRIVATE)
        val location = preferences.getString("galerie.dossier", null)
        val folder = if (location != null && location.isNotEmpty()) {
            GalleryFolder(location, preferences.getString("galerie.dossier.nom", "") ?: "")
        } else {
            null
        }
        callbackOrFolder = mutableStateOf<Any?>(folder)
        receiverOrLoading = mutableStateOf<Any?>(false)
        capabilitiesOrCount = mutableIntStateOf(0)
        observerOrSelection = mutableStateOf<Any?>(null)
        routedDeviceOrLoader = MediaLoader(context)
    }

    constructor(context: Context, listener: SinkCapabilitiesListener, attributes: AudioAttributes?, routedDevice: AudioDeviceInfoApi23?) {
        this.context = context.applicationContext
        listenerOrItems = listener
        attributesOrJob = attributes
        routedDeviceOrLoader = routedDevice
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper(), null)
        handlerOrEntries = handler
        callbackOrFolder = AudioDeviceCallbackV23(this)
        receiverOrLoading = HdmiAudioPlugBroadcastReceiver(this, 1.toByte())
        val manufacturer = Build.MANUFACTURER
        // The surround setting is observed only on Amazon or Xiaomi devices; elsewhere the
        // observer is null.
        val uri: Uri? = if (manufacturer == "Amazon" || manufacturer == "Xiaomi") {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        } else {
            null
        }
        observerOrSelection = if (uri != null) ExternalSurroundSoundSettingObserver(this, handler, this.context.contentResolver, uri) else null
    }

    constructor(activity: MainActivity) {
        val firstSupplier = BuilderSupplier(activity, 0.toByte())
        val secondSupplier = BuilderSupplier(activity, 1.toByte())
        val thirdSupplier = BuilderSupplier(activity, 2.toByte())
        val fourthSupplier = BuilderSupplier(activity, 3.toByte())
        this.context = activity
        listenerOrItems = firstSupplier
        handlerOrEntries = secondSupplier
        callbackOrFolder = thirdSupplier
        receiverOrLoading = fourthSupplier
        observerOrSelection = Looper.myLooper() ?: Looper.getMainLooper()
        capabilitiesOrCount = SeekParameters.DEFAULT
        routedDeviceOrLoader = Clock.DEFAULT
        attributesOrJob = DefaultLivePlaybackSpeedControl(MediaUtil.msToUs(20L), MediaUtil.msToUs(500L))
        BuilderDefault(18.toByte())
    }

    /**
     * Cancels the previous scan before launching the new one in the repository scope, then
     * suspends until it ends; restart is passed on to MediaLoader.load.
     */
    suspend fun restartScan(restart: Boolean) {
        (attributesOrJob as Job?)?.cancel(null)
        val job = SelsabexRepository.instance(context).scope.launch {
            groupFolders((routedDeviceOrLoader as MediaLoader).load(restart))
        }
        // The job is stored before join so that a later call can cancel this scan while it is
        // still loading.
        attributesOrJob = job
        job.join()
    }

    /**
     * commit writes the preferences synchronously. With a null folder, putString receives null,
     * which removes both keys, so the next gallery constructor restores no folder. The rescan is
     * launched but not awaited.
     */
    fun saveFolder(folder: GalleryFolder?) {
        (callbackOrFolder as MutableState<GalleryFolder?>).value = folder
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE)
            .edit()
            .putString("galerie.dossier", folder?.location)
            .putString("galerie.dossier.nom", folder?.name)
            .commit()
        SelsabexRepository.instance(context).scope.launch { restartScan(true) }
    }

    fun applyRoute(capabilities: AudioCapabilities) {
        // The new capabilities are recorded before the looper check runs, so a later call with the
        // same value is skipped.
        if (registered && capabilities != capabilitiesOrCount as AudioCapabilities?) {
            capabilitiesOrCount = capabilities
            val sink = (listenerOrItems as SinkCapabilitiesListener).sink
            val looper = Looper.myLooper()
            val onPlaybackLooper = sink.playbackLooper == looper
            val playbackLooper = sink.playbackLooper
            Assertions.checkState(
                "Current looper (" + (looper?.thread?.name ?: "null") + ") is not the playback looper (" +
                    (playbackLooper?.thread?.name ?: "null") + ")",
                onPlaybackLooper,
            )
            val current = sink.audioCapabilities
            // sink.audioCapabilities is only replaced when it is already set and differs.
            if (current != null && capabilities != current) {
                sink.audioCapabilities = capabilities
                val sinkListener = sink.listener
                if (sinkListener != null) {
                    val renderer: BaseRenderer = sinkListener.renderer as MediaCodecAudioRenderer
                    val selector = synchronized(renderer.lock) { renderer.rendererCapabilitiesListener }
                    if (selector != null) {
                        synchronized(selector.lock) { selector.parameters!! }
                    }
                }
            }
        }
    }

    /**
     * For [folderA, x, folderB], entries becomes [folderA, folderB] and items becomes [x]. The
     * input is copied first, and both states are written only after the split, entries first.
     */
    suspend fun groupFolders(folders: List<*>) {
        val copy = folders.toList()
        // The split runs on Dispatchers.Default; GalleryFolder values go to entries and everything
        // else to items.
        val (entries, items) = withContext(Dispatchers.Default) {
            copy.partition { it is GalleryFolder }
        }
        (handlerOrEntries as MutableState<List<*>>).value = entries
        (listenerOrItems as MutableState<List<*>>).value = items
    }

    /**
     * Returns early when device matches the routed one, including null when nothing is routed.
     * Otherwise it stores the wrapped device, or null, and recomputes capabilities from the
     * context, the attributes and that device.
     */
    fun onDeviceChanged(device: AudioDeviceInfo?) {
        val current = routedDeviceOrLoader as AudioDeviceInfoApi23?
        if (device == current?.audioDeviceInfo) return
        val routed = if (device != null) AudioDeviceInfoApi23(device, 8.toByte()) else null
        routedDeviceOrLoader = routed
        applyRoute(AudioCapabilities.getCapabilities(context, attributesOrJob as AudioAttributes?, routed))
    }

    companion object {
        @Volatile
        var instance: AudioRouteManager? = null

        /** The gallery's folder state of this process (the first constructor). */
        @JvmStatic
        fun of(context: Context): AudioRouteManager =
            instance ?: synchronized(this) {
                // The second check under the lock keeps two racing callers from each creating an
                // instance.
                instance ?: AudioRouteManager(context.applicationContext).also { instance = it }
            }
    }
}
