/*
 * Selects local photos whose upload records still match them, checks each file again, confirms
 * with the backup side that it can be restored, and then asks Android to move the survivors to its
 * trash. scanPhotos builds items and stats from the Gestionnaire records and a MediaStore scan.
 * requestTrash runs trashPhotos, which re-measures items in per-account batches and keeps the
 * confirmed ones in candidates. createTrashIntent rescans before building the system request, and
 * the screen reports the user's answer through trashResult. uiState is Compose state, so each
 * assignment to it redraws the screen.
 */
package unnamed

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import uniffi.selsabex_pont.Attendu
import uniffi.selsabex_pont.Mesure

/**
 * App-wide singleton that selects backed-up photos, checks them again and
 * asks Android to move them to the trash.
 */
class MediaTrashManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: MediaTrashManager? = null
        fun getInstance(context: Context): MediaTrashManager {
            return instance ?: synchronized(this) {
                instance ?: MediaTrashManager(context.applicationContext).also { instance = it }
            }
        }
    }

    @JvmField
    val context = context.applicationContext

    var uiState: TrashUiState by mutableStateOf<TrashUiState>(UiIdle)
        private set

    var running: Boolean by mutableStateOf(false)
        private set

    /**
     * Selection from the last scan, and the only input trashPhotos reads.
     */
    private var items: List<PhotoItem> = emptyList()
    private var stats: TrashStats = TrashStats()
    /**
     * Items that passed re-measurement and confirmation; these are the URIs the trash request
     * covers.
     */
    private var candidates: List<PhotoItem> = emptyList()
    /**
     * Stats saved only once the trash request exists, so trashResult can report them; when it is
     * null, trashResult falls back to stats.
     */
    private var trashProgress: TrashStats? = null
    /**
     * Reset to 0 when a trash run starts and set to the wall-clock time once verification
     * finishes.
     */
    private var lastUpdateTime = 0L

    /**
     * Returns at once while a scan, a verification run or a pending trash request is active, so a
     * repeated call cannot reset items underneath it.
     */
    suspend fun scanPhotos() {
        when (uiState) {
            is UiScanning, is UiProgress, is UiTrashReady -> return
            else -> {}
        }
        items = emptyList()
        candidates = emptyList()

        val ctx = context
        val status = photoAccessLevel(ctx)
        // Photo access is checked first, then media location access; each failure sets its own
        // state and stops before scanning.
        if (status == PermissionStatus.AUCUN) {
            uiState = UiNoPermission
            return
        }
        if (DossierScreens.checkSelfPermission(ctx, Manifest.permission.ACCESS_MEDIA_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            uiState = UiLocationDenied
            return
        }
        uiState = UiScanning

        // Only records with account, hash, size and name are kept, which is why the !! uses below
        // cannot throw.
        val sauves = Gestionnaire.obtenir(ctx).envoyees.toMap().filterValues {
            it.account != null && it.hash != null &&
                    it.size != null && it.name != null
        }
        val mediaPhotos = withContext(Dispatchers.IO, MediaScanner(this, null, 0) as suspend CoroutineScope.() -> List<PhotoLocale>)
        var scanStats = TrashStats()
        val selected = mutableListOf<PhotoItem>()
        var selectedBytes = 0L
        for (photo in mediaPhotos) {
            // Photos that were never uploaded are skipped silently; uploaded ones whose record no
            // longer matches are counted as changed.
            val saved = sauves[photo.key] ?: continue
            if (!saved.matches(photo)) {
                scanStats = scanStats.copy(changed = scanStats.changed + 1)
                continue
            }
            val size = saved.size!!
            // At most 200 photos and 5 GiB per selection
            if (selected.size >= 200 ||
                (selected.isNotEmpty() && selectedBytes + size > 5368709120L)
            ) {
                // The first photo is always accepted, even above 5 GiB, because of isNotEmpty. The
                // loop continues after a rejection, so a smaller later photo can still fit.
                // Example: 4.9 GiB selected; a 200 MiB photo is counted overLimit, then a 50 MiB
                // one is taken.
                scanStats = scanStats.copy(overLimit = scanStats.overLimit + 1)
                continue
            }
            selectedBytes += size
            selected += PhotoItem(
                uri = photo.uri,
                account = saved.account!!,
                expected = Attendu(
                    saved.hash!!,
                    size.toULong(),
                    saved.name!!,
                ),
                modified = photo.modified,
                version = photo.version,
            )
        }
        items = selected
        scanStats = scanStats.copy(count = selected.size, bytes = selectedBytes, planned = selected.size)
        stats = scanStats
        uiState = UiScanDone(scanStats)
    }

    /**
     * Rescans MediaStore keyed by URI, and keeps a candidate only when the modified time and
     * version still equal the values recorded at scan time.
     */
    private suspend fun createTrashIntent(trashed: TrashStats): PendingIntent? {
        val current = withContext(Dispatchers.IO, MediaScanner(this, null, 1) as suspend CoroutineScope.() -> List<PhotoLocale>)
            .associateBy { it.uri }
        // Photos that changed since the scan are left out
        val remaining = candidates.filter {
            val photo = current[it.uri]
            photo != null && photo.modified == it.modified && photo.version == it.version
        }
        // If any candidate changed, no request is built. Example: 10 candidates with 2 changed
        // gives UiTrashDone with count 8, changed raised by 2, and null.
        if (remaining.size != candidates.size) {
            val removed = candidates.size - remaining.size
            candidates = remaining
            val done = trashed.copy(
                count = remaining.size,
                bytes = remaining.sumOf { it.expected.taille.toLong() },
                changed = trashed.changed + removed,
            )
            uiState = UiTrashDone(done)
            return null
        }
        return try {
            // The true argument asks Android to move the URIs to its trash. Any exception is
            // caught and shown as UiError.
            val intent = MediaStore.createTrashRequest(
                context.contentResolver,
                candidates.map { it.uri },
                true,
            )
            trashProgress = trashed
            uiState = UiTrashReady
            intent
        } catch (e: Exception) {
            uiState = UiError(
                ErrorMessage(
                    "PHOTOS",
                    "Android n'a pas retiré ces photos. Rien n'a changé sur ce téléphone.",
                    null,
                )
            )
            null
        }
    }

    /**
     * Opens a read-only descriptor on the IO dispatcher, and use closes it after fetchMesure. A
     * null descriptor or any other exception yields null, which trashPhotos counts as changed.
     * Cancellation is rethrown rather than turned into null.
     */
    private suspend fun measureFile(uri: Uri): Mesure? {
        return try {
            val descriptor = withContext(Dispatchers.IO) {
                context.contentResolver.openFileDescriptor(uri, "r")
            } ?: return null
            descriptor.use {
                SelsabexRepository.instance(context).fetchMesure(it.fd)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun trashPhotos(): PendingIntent? {
        if (items.isEmpty()) return null
        if (DossierScreens.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            uiState = UiLocationDenied
            return null
        }

        // Progress copies the scan stats, so their changed and overLimit counts carry over, but
        // count and bytes restart from zero.
        candidates = emptyList()
        lastUpdateTime = 0L
        uiState = UiProgress(0, items.size)
        var progress = stats.copy(count = 0, bytes = 0L)

        val eligibles = mutableListOf<PhotoItem>()
        var processed = 0
        // Items are grouped by account because confirmPresent checks one account's files per call.
        for ((compte, comptePhotos) in items.groupBy { it.account }) {
            // Lots of at most 40 photos or 100 MB
            val lots = mutableListOf<List<PhotoItem>>()
            var courant = mutableListOf<PhotoItem>()
            var octetsLot = 0L
            for (photo in comptePhotos) {
                val taille = photo.expected.taille.toLong()
                // A new batch starts before a photo that would make 41 items or exceed 100 MB.
                // Example: 60 MB then 50 MB puts the second photo in a new batch. A single photo
                // over 100 MB still gets its own batch.
                if (courant.isNotEmpty() &&
                    (courant.size >= 40 ||
                            octetsLot + taille > 104857600L)
                ) {
                    lots += courant
                    courant = mutableListOf()
                    octetsLot = 0L
                }
                courant += photo
                octetsLot += taille
            }
            if (courant.isNotEmpty()) lots += courant

            for (lot in lots) {
                val verifieActuel = mutableListOf<PhotoItem>()
                for (photo in lot) {
                    val mesure = measureFile(photo.uri)
                    // A missing measurement, or a hash or size differing from the scan record,
                    // counts the photo as changed and leaves it out of confirmation.
                    if (mesure == null ||
                        mesure.empreinte != photo.expected.empreinte ||
                        mesure.taille != photo.expected.taille
                    ) {
                        progress = progress.copy(changed = progress.changed + 1)
                        continue
                    }
                    verifieActuel += photo
                }
                if (verifieActuel.isNotEmpty()) {
                    when (val r = SelsabexRepository.instance(context).confirmPresent(
                        compte,
                        verifieActuel.map { it.expected }
                    )) {
                        is Outcome.Success -> {
                            // Results are paired with verified photos by position; zip stops at
                            // the shorter list.
                            for ((photo, restaurable) in verifieActuel.zip(r.results)) {
                                val fichier = photo.expected.nom
                                System.out.println(
                                    "LIBERE " + fichier + " relue=" + restaurable
                                )
                                if (restaurable) {
                                    eligibles += photo
                                } else {
                                    progress = progress.copy(unreadable = progress.unreadable + 1)
                                }
                            }
                        }
                        is Outcome.Failure -> {
                            // One failed confirmation stops the whole run. candidates stays empty,
                            // because eligibles is assigned only after every batch. An empty
                            // message returns to UiIdle instead of an error.
                            uiState = if (r.error.message.isEmpty()) UiIdle else UiError(r.error)
                            return null
                        }
                    }
                }
                // Progress advances by the whole batch, rejected photos included.
                processed += lot.size
                uiState = UiProgress(processed, items.size)
            }
        }
        candidates = eligibles

        lastUpdateTime = System.currentTimeMillis()

        val finalStats = progress.copy(
            count = candidates.size,
            bytes = candidates.sumOf { it.expected.taille.toLong() },
        )
        // A trash request is built only when every scanned item survived. Example: 12 scanned and
        // 11 confirmed gives UiTrashDone and no request.
        if (finalStats.count == stats.count && finalStats.count > 0) {
            return createTrashIntent(finalStats)
        }
        uiState = UiTrashDone(finalStats)
        return null
    }

    /** Android's trash request, until the screen launches it for the user to answer. */
    var trashRequest: PendingIntent? by mutableStateOf(null)

    /** The user's answer to Android's trash request: accepted, the photos are in Android's trash. */
    fun trashResult(accepted: Boolean) {
        // Either answer clears candidates and trashProgress, so a later run starts fresh.
        uiState = if (accepted) {
            UiTrashDone(trashProgress ?: stats)
        } else {
            UiError(ErrorMessage("PHOTOS", "Android n'a pas retiré ces photos. Rien n'a changé sur ce téléphone.", null))
        }
        candidates = emptyList()
        trashProgress = null
    }

    /**
     * On cancellation it clears candidates and returns to UiIdle before rethrowing, so scanPhotos
     * is no longer blocked by a progress state.
     */
    suspend fun requestTrash(): PendingIntent? {
        return try {
            trashPhotos()
        } catch (e: CancellationException) {
            candidates = emptyList()
            uiState = UiIdle
            throw e
        }
    }
}
