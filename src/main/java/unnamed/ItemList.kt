package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Job
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import uniffi.selsabex_pont.ElementDossier
import uniffi.selsabex_pont.Photo as PhotoDuCoffre

/**
 * The Photos tab's state: the vault's photos, newest first, the folders and the photos chosen.
 * SelsabexRepository.reset empties it; LoadItemsJob loads it once the vault is open.
 */
class ItemList(val context: Context) {
    /** The load running now. */
    var job: Job? = null

    /** The ids of the photos chosen, null when none is being chosen. */
    @JvmField
    val selection = mutableStateOf<Set<String>?>(null)

    @JvmField
    val folders = mutableStateOf<List<ElementDossier>>(emptyList())

    @JvmField
    val files = mutableStateOf<List<PhotoDuCoffre>>(emptyList())

    /** The photos, as PhotoSelectionUpdater reads them. */
    @JvmField
    val primaryFlow = files

    /** The photos were read once since the vault opened. */
    @Volatile
    var loaded = false

    @JvmField
    val error = mutableStateOf<ErrorMessage?>(null)

    @JvmField
    val thumbnails = ThumbnailCache(context)

    /**
     * Reads the vault's photos, page after page. An error is kept for the tab to show; what was read
     * before it stays.
     */
    suspend fun charger() {
        val model = AudioRouteManager.of(context)
        suspendCoroutineUninterceptedOrReturn<Any?> { c -> PhotoPagingCoroutine(model, false, c).invokeSuspend(Unit) }
        ((model.errorState as MutableState<*>).value as ErrorMessage?)?.let { error.value = it }
    }

    /** Whether the app lock is on ("verrouillage" in the settings). */
    fun lockEnabled(): Boolean = context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getBoolean("verrouillage", false)

    companion object factory {
        @Volatile
        private var shared: ItemList? = null

        fun instance(context: Context): ItemList =
            shared ?: synchronized(this) {
                shared ?: ItemList(context.applicationContext).also { shared = it }
            }

        fun get(context: Context): ItemList = instance(context)
    }
}

/** The thumbnails read from the vault, by photo id, kept in memory. */
class ThumbnailCache(@JvmField val context: Context) {
    @JvmField
    val cache = LruCache<String, Bitmap>(64)
}
