/*
 * Holds the app's single shared state and is the one path from the screens to the bridge client.
 * Screens read Compose state (uiState, copieState, backStack, selection, viewed files and
 * banners), while suspend methods run bridge calls on the IO dispatcher through call or runOnIo
 * and turn failures into an ErrorMessage with handleError, which can also move uiState. start
 * passes the bridge's Demarrage to handleDemarrage under a mutex. That step replays the stored
 * routes and any pending file once the vault opens. reset wipes the local state of this class, the
 * temp directories, the "reglages" preferences and the shared photo, upload, library and backup
 * singletons, so an account change starts clean.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import cloud.selsabex.app.Fournisseur
import cloud.selsabex.app.pont.Amorce
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import uniffi.selsabex_pont.Flux
import uniffi.selsabex_pont.Attendu
import uniffi.selsabex_pont.ConfigPont
import uniffi.selsabex_pont.Copie
import uniffi.selsabex_pont.Demarrage
import uniffi.selsabex_pont.ElementFichier
import uniffi.selsabex_pont.Envoye
import uniffi.selsabex_pont.ErreurPont
import uniffi.selsabex_pont.Mesure
import uniffi.selsabex_pont.Selsabex
import uniffi.selsabex_pont.VueDossier
import uniffi.selsabex_pont.VueUsage
import java.io.File

/**
 * Create it through instance, so that every caller shares one repository built on the application
 * context.
 */
class SelsabexRepository(@JvmField val context: Context) {
    /**
     * The screen chosen at top level; handleDemarrage, handleError, unlock, signOut and
     * forgetThisDevice write it through setState.
     */
    @JvmField
    val uiState = mutableStateOf<UiState>(UiState.Idle)

    /**
     * The bridge's Copie, taken from a Coffre Demarrage. A "COPIE" error fills it with Copie("",
     * null) only when it is still null, and reset clears it.
     */
    @JvmField
    val copieState = mutableStateOf<Copie?>(null)

    /** The routes shown above the tabs, the last on top. */
    @JvmField
    val backStack: SnapshotStateList<Route> = mutableStateListOf()
    /**
     * The item identifiers currently selected in a list; reset empties it.
     */
    @JvmField
    val selection: SnapshotStateList<String> = mutableStateListOf()

    @JvmField
    val selectedTab = mutableStateOf(Tab.PHOTOS)
    /**
     * The non-video, non-audio file picked by showFile.
     */
    @JvmField
    val viewedFile = mutableStateOf<PhotoInfo?>(null)
    /**
     * The video or audio file picked by showFile.
     */
    @JvmField
    val mediaFile = mutableStateOf<PhotoInfo?>(null)
    /**
     * Its behaviour is in PreviewState, which gets this repository; reset sets it to null.
     */
    @JvmField
    val previewFile: androidx.compose.runtime.MutableState<Any?> = PreviewState(this)
    val statusText = mutableStateOf("")

    val deviceLabel = mutableStateOf("Téléphone")

    /**
     * Bumped by notifyChanged after each successful change, so screens that read it know to
     * reload.
     */
    val changeCount = mutableIntStateOf(0)

    /**
     * Keeps only the part before the first '-', so a build named "1.2-beta" would compare as "1.2"
     * in newer().
     */
    @JvmField
    val appVersion: String = "0.1.5".substringBefore('-')

    /** The account's vault address (the bridge's adresse), for the settings' "Votre coffre". */
    fun adresse(): String? = client?.adresse()

    /**
     * A stored version to offer as an update, or null. It holds only when updates are enabled,
     * newer(it, appVersion) holds and the version was not set aside under "version.ecartee".
     * updateVersionBanner recomputes it with the same test.
     */
    @JvmField
    val pendingUpdate = mutableStateOf<String?>(
        if (UpdateManager.instance(context).enabled.value) {
            val prefs = context.getSharedPreferences("reglages", Context.MODE_PRIVATE)
            prefs.getString("version.vue", null)
                ?.takeIf { newer(it, appVersion) }
                ?.takeIf { it != prefs.getString("version.ecartee", null) }
        } else null,
    )

    private val files = LocalFiles(context)

    /**
     * SupervisorJob keeps one failed launched job from cancelling the others; Main.immediate runs
     * launched work at once when already on the main thread.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Null when Amorce.lancer returns false or the bridge cannot be built. The error then goes to
     * uiState, and every method that needs the client returns null or an internal-error Failure.
     */
    @JvmField
    val client: Selsabex? = run {
        val callbacks = PontCallbacks(context)
        try {
            check(Amorce.lancer(context))
            Selsabex.nouveau(ConfigPont(appVersion, null), callbacks).also {
                it.poserFichierDesTentatives(
                    File(File(context.noBackupFilesDir, "selsabex"), "tentatives-ouvertes.json").path,
                )
            }
        } catch (e: Throwable) {
            val erreur = errorFrom(e)
            setState(UiState.Erreur(erreur.code, erreur.text, null))
            null
        }
    }

    /**
     * Runs after client, since properties and init blocks start in declaration order.
     */
    init {
        files.tempDir.deleteRecursively()
        files.sharedFilesDir.deleteRecursively()
        // Uploads left over from a previous run are counted as lost.
        val lostUploads = files.pendingUploadsDir.listFiles()?.size ?: 0
        files.pendingUploadsDir.deleteRecursively()
        files.pendingUploadsWorkDir.deleteRecursively()
        if (lostUploads > 0) {
            val prefs = context.getSharedPreferences("reglages", Context.MODE_PRIVATE)
            // Adds to the running total in "envois.perdus"; commit writes before the directories
            // are used again.
            prefs.edit().putInt("envois.perdus", prefs.getInt("envois.perdus", 0) + lostUploads).commit()
        }
    }

    /**
     * Serialises start, so two launches cannot apply their Demarrage results in mixed order.
     */
    private val mutex = Mutex()

    @Volatile var started = false
    /**
     * False until the first check of this process, so the first checkUpdateOnce always reads the
     * version.
     */
    private var versionChecked = false
    @JvmField
    var pendingRoutes: List<Route>? = null
    /** A file to open once the vault is open: its folder's id (null for the root) and its name. */
    @JvmField
    var pendingFile: Pair<String?, String>? = null

    fun setState(state: UiState) {
        uiState.value = state
    }

    fun currentState(): UiState = uiState.value

    private fun internalError(): ErrorMessage =
        ErrorMessage(
            "INTERNE",
            "Une erreur inattendue s'est produite sur ce téléphone. Réessayez, et écrivez-nous si cela se reproduit.",
            null,
        )

    /**
     * Only ErreurPont.Echec carries the bridge's code, text and action; any other throwable
     * becomes the generic "INTERNE" message.
     */
    private fun errorFrom(e: Throwable): ErrorMessage =
        if (e is ErreurPont.Echec) ErrorMessage(e.code, e.texte, e.action) else internalError()

    /**
     * Cancellation is rethrown so coroutine cancellation still propagates. Other errors may change
     * state first: "RETIRE" resets, "SESSION"/"AUCUN" relaunch start, and "FERME" launches an
     * update check and returns the error with empty text.
     */
    fun handleError(e: Throwable): ErrorMessage {
        if (e is CancellationException) throw e
        val erreur = errorFrom(e)
        when (erreur.code) {
            "RETIRE" -> {
                reset()
                setState(UiState.Retire)
            }
            "INCONNU" -> setState(UiState.Inconnu)
            "SESSION", "AUCUN" -> scope.launch { start() }
            "MOT_DE_PASSE" -> setState(UiState.MotDePasse(client?.adresse()))
            "COPIE" -> if (copieState.value == null) copieState.value = Copie("", null)
            "FERME" -> {
                scope.launch { checkUpdateOnce() }
                return erreur.copy(text = "")
            }
        }
        return erreur
    }

    suspend fun fetchUsage(): VueUsage? {
        val result = call { it.usage() }
        return if (result is Outcome.Success) result.value else null
    }

    suspend fun checkUpdateOnce() {
        val updates = UpdateManager.instance(context)
        if (!updates.enabled.value) return
        // At most one automatic check per day.
        if (versionChecked) {
            val now = System.currentTimeMillis()
            val last = context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getLong("version.relue", 0L)
            // Skips only when the last read is under 24 hours old and not in the future. A stored
            // time later than now, as after a clock change, lets the check run.
            if (now - last < 86_400_000L && last <= now) return
        }
        versionChecked = true
        refreshVersion(updates)
    }

    /**
     * Manual check: it always reads the version, and leaves the update state alone while an
     * install is under way.
     */
    suspend fun checkLatestVersion() {
        val u = UpdateManager.instance(context)
        val info = refreshVersion(u)
        if (!u.isInstalling()) {
            u.setState(
                when {
                    info == null -> UpdateState.Error("La dernière version n'a pas pu être lue. Réessayez plus tard.", false)
                    !newer(info.version, appVersion) -> UpdateState.UpToDate("Vous avez la dernière version.")
                    else -> UpdateState.Available
                },
            )
        }
    }

    /**
     * Reads the folder non-recursively and keeps the files whose id is in fileIds; any failure
     * gives an empty list.
     */
    suspend fun fetchFileList(folderPath: String, fileIds: List<String>): List<ElementFichier> {
        val result = call { it.dossier(folderPath, false).fichiers.filter { f -> f.id in fileIds } }
        return (if (result is Outcome.Success) result.value else null) ?: emptyList()
    }

    /**
     * Makes the same bridge call as start, but without the mutex, and drops the Demarrage it
     * returns.
     */
    suspend fun refresh() {
        val client = client ?: return
        runOnIo { BridgeCallCoroutine(1, client).invoke() as Demarrage }
    }

    fun handleDemarrage(demarrage: Demarrage) {
        when (demarrage) {
            is Demarrage.Inscription -> {
                reset()
                setState(UiState.Inscription)
            }
            is Demarrage.Coffre -> {
                // A Demarrage without a copie leaves the current copieState as it is.
                demarrage.copie?.let { copieState.value = it }
                // Stored routes replace the back stack once and are then dropped.
                pendingRoutes?.let {
                    backStack.clear()
                    backStack.addAll(it)
                    pendingRoutes = null
                }
                // The back stack is restored before the state becomes Coffre, so the vault screen
                // first shows the restored routes.
                setState(UiState.Coffre)
                // Cleared before the launch, so a later Coffre result does not open the file a
                // second time.
                pendingFile?.let { (folder, fileId) ->
                    pendingFile = null
                    scope.launch { openFile(folder, fileId) }
                }
            }
            is Demarrage.MotDePasse -> setState(UiState.MotDePasse(demarrage.adresse))
            is Demarrage.Retire -> {
                reset()
                setState(UiState.Retire)
            }
            is Demarrage.Inconnu -> setState(UiState.Inconnu)
            is Demarrage.HorsLigne -> setState(UiState.HorsLigne(demarrage.code, demarrage.texte))
            is Demarrage.Erreur -> setState(UiState.Erreur(demarrage.code, demarrage.texte, demarrage.action))
        }
    }

    /**
     * Also tells Fournisseur, so outside readers of its content see the change.
     */
    fun notifyChanged() {
        changeCount.intValue += 1
        Fournisseur.notifyChange(context)
    }

    suspend fun confirmPresent(dossier: String, attendus: List<Attendu>): Outcome<List<Boolean>> {
        val r = call { it.confirmerPresents(dossier, attendus) }
        // A result list of a different length from attendus becomes an internal error, so callers
        // can pair answers with attendus by index.
        return if (r is Outcome.Success && r.value.size != attendus.size) {
            Outcome.Failure(internalError())
        } else r
    }

    suspend fun createFolder(parent: String?, name: String): Outcome<String> =
        call { it.creerDossier(parent, name) }
            .also { if (it is Outcome.Success) notifyChanged() }

    suspend fun start() {
        val client = client ?: return
        mutex.withLock {
            handleDemarrage(runOnIo { BridgeCallCoroutine(1, client).invoke() as Demarrage })
        }
    }

    suspend fun fetchVue(chemin: String?, recursif: Boolean): Outcome<VueDossier> =
        call { it.dossier(chemin, recursif) }

    /** The vault's journal rank (it grows with every change), or null when it cannot be read. */
    suspend fun latestRevision(): Long? = (call { it.rangDuJournal() } as? Outcome.Success)?.value

    /**
     * Not suspend: the bridge call runs on the calling thread. Errors come back through errorFrom,
     * with no state change.
     */
    fun forgetThisDevice(): ErrorMessage? {
        val client = client ?: return null
        return try {
            client.oublierCetAppareil()
            reset()
            setState(UiState.Inscription)
            null
        } catch (e: Throwable) {
            errorFrom(e)
        }
    }

    /**
     * For bridge calls whose value is not needed: success counts as a change, and failure returns
     * the error already handled by call.
     */
    suspend fun perform(block: suspend (Selsabex) -> Any?): ErrorMessage? =
        when (val result = call(block)) {
            is Outcome.Success -> {
                notifyChanged()
                null
            }
            is Outcome.Failure -> result.error
        }

    /**
     * Failures use errorFrom rather than handleError, so a failed registration leaves uiState as
     * it is.
     */
    suspend fun registerDevice(email: String, serveur: String, password: String, deviceName: String): ErrorMessage? {
        val client = client ?: return null
        return try {
            handleDemarrage(runOnIo { client.inscrire(email, serveur, password, deviceName) })
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorFrom(e)
        }
    }

    suspend fun registerFiles(dossier: String?, lignes: List<String>): Outcome<List<Envoye>> {
        val r = call { it.inscrireFichiers(dossier, lignes) }
        if (r is Outcome.Success) {
            // As in confirmPresent, the results must match lignes one for one, or the whole call
            // counts as failed and no change is signalled.
            if (r.value.size != lignes.size) {
                return Outcome.Failure(internalError())
            }
            notifyChanged()
        }
        return r
    }

    /**
     * The shared wrapper for bridge calls: a missing client gives an internal-error Failure, and
     * each other throwable except cancellation goes through handleError.
     */
    suspend fun <T> call(block: suspend (Selsabex) -> T): Outcome<T> {
        val client = client ?: return Outcome.Failure(internalError())
        return try {
            Outcome.Success(runOnIo { block(client) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Failure(handleError(e))
        }
    }

    /**
     * Records the time of each read; it stores the version only when one was read. The banner is
     * recomputed on both paths, and the returned pointer is null when verifierVersion gave
     * nothing.
     */
    suspend fun refreshVersion(updates: UpdateManager): ApkPointer? {
        val info = updates.verifierVersion()
        val version = info?.version
        val editor = context.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit()
            .putLong("version.relue", System.currentTimeMillis())
        if (version != null) {
            editor.putString("version.vue", version)
        }
        editor.commit()
        val client = client
        if (client == null) {
            updateVersionBanner()
            return info
        }
        // A null string means the bridge call succeeded; otherwise it is logged as the reason.
        val failure = runOnIo { BridgeCallCoroutine(2, client).invoke() as String? }
        Log.i(
            "Selsabex",
            if (failure == null) "serveur joint, version en ligne : ${info?.version}" else "serveur non joint : $failure",
        )
        updateVersionBanner()
        return info
    }

    fun updateVersionBanner() {
        pendingUpdate.value = if (UpdateManager.instance(context).enabled.value) {
            val prefs = context.getSharedPreferences("reglages", Context.MODE_PRIVATE)
            prefs.getString("version.vue", null)
                ?.takeIf { newer(it, appVersion) }
                ?.takeIf { it != prefs.getString("version.ecartee", null) }
        } else null
    }

    /**
     * Only ErreurPont becomes null; other exceptions reach the caller.
     */
    suspend fun fetchMesure(descripteur: Int): Mesure? {
        val client = client ?: return null
        return try {
            runOnIo { client.mesurerDescripteur(descripteur) }
        } catch (e: ErreurPont) {
            null
        }
    }

    /**
     * Clears every "reglages" preference, including the lost-upload count, the version read and
     * the version set aside.
     */
    fun reset() {
        backStack.clear()
        selection.clear()
        viewedFile.value = null
        mediaFile.value = null
        previewFile.value = null
        copieState.value = null
        pendingRoutes = null
        pendingFile = null
        files.tempDir.deleteRecursively()
        files.sharedFilesDir.deleteRecursively()
        files.pendingUploadsDir.deleteRecursively()
        files.pendingUploadsWorkDir.deleteRecursively()
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit().clear().commit()

        val photos = Gestionnaire.obtenir(context)
        photos.travail?.cancel()
        photos.travail = null
        photos.etat.value = EtatInactif
        photos.actif.value = false
        photos.wifiSeulement.value = true
        photos.aInscrire.clear()
        photos.envoyees.clear()
        photos.dossiersMois.clear()
        photos.dossierRacine = null
        File(File(photos.context.noBackupFilesDir, "selsabex"), "photos-envoyees.journal").delete()
        File(File(photos.context.noBackupFilesDir, "selsabex"), "photos-envoyees.json").delete()
        File(File(photos.context.noBackupFilesDir, "selsabex"), "photos-a-inscrire.json").delete()
        // Stops the photo work, after the in-memory lists and the saved photo files are cleared.
        stopPhotoWork(photos.context)

        // instance may be null here, in which case there is no upload state to clear.
        PendingUploadManager.instance?.let { uploads ->
            uploads.drainJob?.cancel()
            uploads.queue.clear()
            uploads.pendingFiles.clear()
            uploads.sentCount.intValue = 0
            uploads.currentFileName.value = null
        }
        File(File(context.noBackupFilesDir, "selsabex"), "fichiers-a-inscrire.json").delete()

        val library = ItemList.instance(context)
        library.job?.cancel()
        library.selection.value = null
        library.folders.value = emptyList()
        library.files.value = emptyList()
        library.loaded = false
        library.error.value = null
        // Evicts the cached thumbnails, so images from the previous account are not shown again.
        library.thumbnails.cache.evictAll()

        val autoBackup = AutoBackupSettings.instance(context)
        AutoBackupSettings.cancelScheduled()
        autoBackup.setPhotosEnabled(false)
        autoBackup.setVideosEnabled(false)
        autoBackup.active.value = false

        // Lets outside readers of Fournisseur reload their roots after the wipe.
        Fournisseur.notifyRootsChanged(context)
    }

    /**
     * Picks by MIME type prefix: "video/mp4" or "audio/mpeg" goes to mediaFile, and "image/jpeg"
     * or "application/pdf" goes to viewedFile.
     */
    fun showFile(file: PhotoInfo) {
        val mime = file.mimeType
        if (!mime.startsWith("video/") && !mime.startsWith("audio/")) {
            viewedFile.value = file
            return
        }
        mediaFile.value = file
    }

    /**
     * fileId is matched against each file's name, not its id, as pendingFile stores a name.
     */
    suspend fun openFile(folder: String?, fileId: String) {
        val result = fetchVue(folder, false)
        // Returns silently when the folder cannot be read or the name is not listed.
        val vue = (if (result is Outcome.Success) result.value else null) ?: return
        val fichier = vue.fichiers.firstOrNull { it.nom == fileId }
        if (fichier != null) {
            showFile(PhotoInfo(fichier.id, vue.id, fichier.nom, fichier.taille.toLong(), fichier.typeMime))
        }
    }

    /** Uploads a file without registering it in a folder; the line comes back for registerFiles. */
    suspend fun upload(
        request: UploadRequest,
    ): Outcome<String> {
        val client = client ?: return Outcome.Failure(internalError())
        return try {
            // A missing lastModified is sent as 0.
            Outcome.Success(runOnIo { client.envoyerSansInscrire(request.file.path, request.name, request.mediaType, (request.lastModified ?: 0L).toULong(), request.tag, request.progress) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Failure(handleError(e))
        }
    }

    /** Opens a stream on file [distant] of folder [dossier] for the viewer; [file] is its local copy. */
    suspend fun openStream(file: File, dossier: String?, distant: String): Outcome<Flux> =
        call { it.ouvrirFlux(dossier, distant, "r") }

    suspend fun fetchFreeSpace(): Long? {
        // minOf keeps the result from going below zero: quota 100 with 120 used gives 100 − 100 =
        // 0, and 40 used gives 60.
        val result = call { it.usage().run { (quota - minOf(occupe, quota)).toLong() } }
        return if (result is Outcome.Success) result.value else null
    }

    /**
     * Brings item [id] of folder [dossier] back from the trash; the count that comes
     * back is of the items that don't (their content was already erased).
     */
    suspend fun restoreFromTrash(dossier: String, id: String): Outcome<Any> =
        call<Any> { it.restaurer(dossier, listOf(id)).toInt() }
            .also { if (it is Outcome.Success) notifyChanged() }

    /**
     * Returns null on success, from inside the try. A failure comes back through errorFrom; the
     * "AUCUN" code also switches to the registration screen.
     */
    suspend fun unlock(motDePasse: String): ErrorMessage? {
        val client = client ?: return null
        val erreur = try {
            handleDemarrage(runOnIo { client.retaperMotDePasse(motDePasse) })
            return null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorFrom(e)
        }
        if (erreur.code == "AUCUN") {
            setState(UiState.Inscription)
        }
        return erreur
    }

    /**
     * The local reset happens only after the bridge call succeeds; on failure nothing is cleared.
     */
    suspend fun signOut(): ErrorMessage? {
        val client = client ?: return null
        return try {
            runOnIo { BridgeCallCoroutine(3, client).invoke() }
            reset()
            setState(UiState.Inscription)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorFrom(e)
        }
    }

    /**
     * Null covers both a failed call and a file that is not found, if the bridge returns null for
     * it.
     */
    suspend fun findOnServer(file: File, dossier: String, nom: String): Envoye? {
        val result = call { it.retrouver(file.path, dossier, nom) }
        return if (result is Outcome.Success) result.value else null
    }

    companion object settingsFactory {
        /**
         * Volatile so the double-checked read in instance sees a repository that is fully built.
         */
        @Volatile
        private var shared: SelsabexRepository? = null

        /** The folder open now (its id; null for the root), that a move of photos does not preselect. */
        @JvmField
        val currentFolder = mutableStateOf<String?>(null)

        /**
         * The second null check inside synchronized stops two threads from each building a
         * repository.
         */
        fun instance(context: Context): SelsabexRepository =
            shared ?: synchronized(this) {
                shared ?: SelsabexRepository(context.applicationContext).also { shared = it }
            }

        fun get(context: Context): SelsabexRepository = instance(context)

        /**
         * Moves the block to Dispatchers.IO and resumes the caller on its own dispatcher with the
         * result.
         */
        suspend fun <T> runOnIo(block: suspend () -> T): T =
            withContext(Dispatchers.IO) { block() }
    }
}
