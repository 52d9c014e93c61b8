package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import uniffi.selsabex_pont.Attendu

/** Where freeing phone space (MediaTrashManager) stands; the repository's UiState is another thing. */
sealed interface TrashUiState

data object UiIdle : TrashUiState

data object UiScanning : TrashUiState

/** The vault is asked about [done] of [total] photos. */
data class UiProgress(val done: Int, val total: Int) : TrashUiState

/** Android's trash request is made; the user answers it. */
data object UiTrashReady : TrashUiState

data object UiNoPermission : TrashUiState

data object UiLocationDenied : TrashUiState

data class UiScanDone(val stats: TrashStats) : TrashUiState

data class UiTrashDone(val stats: TrashStats) : TrashUiState

data class UiError(val error: ErrorMessage) : TrashUiState

/** A phone photo that the vault's folder [account] should hold as [expected]. */
data class PhotoItem(val uri: Uri, val account: String, val expected: Attendu, val modified: Long, val version: Long)

/** Counts of a selection: photos and bytes, planned, changed since backup, over the limits, not found in the vault. */
data class TrashStats(
    val count: Int = 0,
    val bytes: Long = 0L,
    val planned: Int = 0,
    val changed: Int = 0,
    val overLimit: Int = 0,
    val unreadable: Int = 0,
)

/** How much of the phone's photos the app may read. */
enum class PermissionStatus { AUCUN, PARTIEL, COMPLET }

fun photoAccessLevel(context: Context): PermissionStatus = when {
    context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.COMPLET
    Build.VERSION.SDK_INT >= 34 &&
        context.checkSelfPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.PARTIEL
    else -> PermissionStatus.AUCUN
}

/** The free-space screen's clicks (ScopeLaunchAction): kind 0 looks for the photos to free, kind 1 asks Android to trash them. */
class TrashLaunchBlock(private val manager: MediaTrashManager, completion: Any?, private val kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (kind.toInt() == 0) manager.scanPhotos() else manager.trashRequest = manager.requestTrash()
    }
}

/**
 * MediaTrashManager's scans (MediaScanner kind 12's order): the phone's photos then videos, oldest first.
 * Kind 9 (PhotoGrouping): the vault's photos newest first, those without a date last.
 */
class ComparatorBlock(private val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind.toInt()) {
        12 -> compareValues((a as PhotoLocale).dateMs, (b as PhotoLocale).dateMs)
        9 -> compareValues(DateFormats.parseInstant((b as uniffi.selsabex_pont.Photo).date), DateFormats.parseInstant((a as uniffi.selsabex_pont.Photo).date))
        else -> throw UnsupportedOperationException("ComparatorBlock $kind")
    }
}
