package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Envoie au coffre, un par un, les fichiers importés (des copies privées),
 * puis inscrit leurs lignes dans le coffre par lots. Les lignes pas encore
 * inscrites sont gardées sur le disque.
 */
class PendingUploadManager(@JvmField val context: Context) {
    val pendingFiles = ArrayDeque<PendingFile>()

    // Lignes envoyées mais pas encore inscrites ; copiées sur le disque.
    val queue = ArrayList<QueueItem>()
    val progress = ProgressTracker()

    val currentFileName = mutableStateOf<String?>(null)
    val processedCount = mutableIntStateOf(0)
    val pendingCount = mutableIntStateOf(0)
    val sentCount = mutableIntStateOf(0)
    val queueSize = mutableIntStateOf(0)
    val errorState = mutableStateOf<ErrorMessage?>(null)
    val isRunning = mutableStateOf(false)

    // Nombre de lots inscrits.
    private val batchCount = mutableIntStateOf(0)
    // Moment où la plus ancienne ligne en attente a été ajoutée.
    private var lastBatchTime: Long? = null

    init {
        // A missing or unreadable file restores an empty queue. A null "dossier" is read back as a
        // null folder.
        val restored = try {
            val file = File(File(context.noBackupFilesDir, RACINE_WORK), FICHIER_QUEUE)
            JSONArray(file.readText()).let { tableau ->
                List(tableau.length()) { i ->
                    val objet = tableau.getJSONObject(i)
                    QueueItem(
                        line = objet.getString("ligne"),
                        folder = if (objet.isNull("dossier")) {
                            null
                        } else {
                            objet.getString("dossier")
                        },
                    )
                }
            }
        } catch (e: Exception) {
            emptyList()
        }
        queue.addAll(restored)
        queueSize.intValue = queue.size

        // Fichiers préparés qui n'étaient pas partis quand l'application s'est arrêtée.
        val perdus = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(CLE_PERDUS, 0)
        if (perdus > 0) {
            setError(
                ErrorMessage(
                    "PERDUS",
                    if (perdus == 1) {
                        "1 fichier préparé n'était pas encore parti quand l'application s'est arrêtée : il n'est pas dans votre coffre. L'original reste où il était. Envoyez-le de nouveau."
                    } else {
                        "$perdus fichiers préparés n'étaient pas encore partis quand l'application s'est arrêtée : ils ne sont pas dans votre coffre. Les originaux restent où ils étaient. Envoyez-les de nouveau."
                    },
                    null,
                ),
            )
        }
    }

    // Affiche l'erreur avec le nombre de fichiers non partis, puis abandonne
    // les fichiers encore en attente.
    private fun reportUnsentFiles(erreur: ErrorMessage, restes: Int) {
        // The total is the files the caller counts plus every file still waiting to be uploaded.
        val reste = restes + pendingFiles.size
        val pourquoi = listOf(
            erreur.text,
            if (reste > 0) {
                if (reste == 1) {
                    "1 fichier n'est pas parti : l'original reste où il était. Recommencez son envoi."
                } else {
                    "$reste fichiers ne sont pas partis : les originaux restent où ils étaient. Recommencez leur envoi."
                }
            } else {
                ""
            },
        ).filter { it.isNotEmpty() }.joinToString(" ")
        // The text is empty only when the error text is empty and no file is left. The error shown
        // is then left as it was.
        if (pourquoi.isNotEmpty()) {
            setError(erreur.copy(text = pourquoi))
        }
        for (restant in pendingFiles) {
            deleteParentFolder(restant)
        }
        pendingFiles.clear()
    }

    /**
     * Importe les fichiers en copie gérée et renvoie le nombre de fichiers
     * réellement pris en charge. Les fichiers illisibles sont signalés.
     */
    suspend fun addFiles(racineDrive: String, fichiers: List<Uri>): Int {
        // A null result from importerCopie counts as an unreadable file. The difference in counts
        // is reported below.
        val prepares = fichiers.mapNotNull { uri ->
            withContext(Dispatchers.IO) {
                importerCopie(context, uri, racineDrive)
            }
        }
        if (prepares.isEmpty()) {
            if (fichiers.isNotEmpty()) {
                setError(
                    ErrorMessage(
                        "LECTURE",
                        if (fichiers.size == 1) {
                            "Ce fichier n'a pas pu être lu sur ce téléphone."
                        } else {
                            "${fichiers.size} fichiers n'ont pas pu être lus sur ce téléphone."
                        },
                        null,
                    ),
                )
            }
            return 0
        }
        // A new accepted selection clears any earlier error before the unreadable-file error is
        // set.
        setError(null)
        // Une nouvelle sélection remplace l'avertissement des envois perdus.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(CLE_PERDUS).apply()
        pendingFiles.addAll(prepares)
        pendingCount.intValue += prepares.size
        // The drain is started before the unreadable-file error is set, so the files that were
        // read are uploaded either way.
        startDraining()
        val refuses = fichiers.size - prepares.size
        if (refuses > 0) {
            setError(
                ErrorMessage(
                    "LECTURE",
                    if (refuses == 1) {
                        "Ce fichier n'a pas pu être lu sur ce téléphone."
                    } else {
                        "$refuses fichiers n'ont pas pu être lus sur ce téléphone."
                    },
                    null,
                ),
            )
        }
        return prepares.size
    }

    /**
     * Inscrit dans le coffre toutes les lignes en attente, par lots. Renvoie
     * l'erreur qui a arrêté l'inscription, ou null.
     */
    private suspend fun registerBatches(): ErrorMessage? {
        while (true) {
            val premier = queue.firstOrNull() ?: return null
            val groupeFolder = premier.folder
            // Un lot : les lignes de tête d'un même dossier, 50 au plus.
            val groupe = queue.takeWhile { it.folder == groupeFolder }.take(50)
            val taille = groupe.size
            val coffre = SelsabexRepository.instance(context)
            when (val resultat = coffre.registerFiles(groupeFolder, groupe.map { it.line })) {
                is Outcome.Success -> {
                    // The batch is always the head of the queue, so dropping that many from the
                    // front removes exactly its lines. Saving straight after keeps the disk copy
                    // in step.
                    repeat(taille) { queue.removeAt(0) }
                    saveQueue()
                    sentCount.intValue += taille
                    batchCount.intValue += 1
                }
                is Outcome.Failure -> {
                    val erreur = resultat.error
                    // Only an "INTERNE" failure drops the batch and moves on to the next one. Any
                    // other kind stops here and leaves the lines in the queue and on disk for a
                    // later pass.
                    if (erreur.code != "INTERNE") return erreur else {
                        // Lot refusé par le coffre : ses lignes sont abandonnées
                        // et l'utilisateur est prévenu.
                        repeat(taille) { queue.removeAt(0) }
                        saveQueue()
                        setError(
                            ErrorMessage(
                                "INTERNE",
                                if (taille == 1) {
                                    "1 fichier envoyé n'a pas pu être rangé dans votre coffre, et ne le sera plus. Envoyez-le de nouveau."
                                } else {
                                    "$taille fichiers envoyés n'ont pas pu être rangés dans votre coffre, et ne le seront plus. Envoyez-les de nouveau."
                                },
                                null,
                            ),
                        )
                    }
                }
            }
        }
    }

    var drainJob: Job? = null

    private fun startDraining() {
        // At most one drain runs at a time. Files added while it runs are still picked up, because
        // the loop checks pendingFiles again on every turn.
        if (drainJob != null) return
        isRunning.value = true
        // Lancé dans la portée du gestionnaire du coffre, pas dans celle d'un écran.
        drainJob = SelsabexRepository.instance(context).scope.launch {
            processQueue()
        }
    }

    private fun setError(erreur: ErrorMessage?) {
        errorState.value = erreur
    }

    // Copie la liste des lignes en attente sur le disque (fichier supprimé quand elle est vide).
    private suspend fun saveQueue() {
        queueSize.intValue = queue.size
        if (queue.isEmpty()) {
            // Once the queue is empty, the next line added starts a new age for the batch.
            lastBatchTime = null
        }
        val fichier = File(
            File(context.noBackupFilesDir, RACINE_WORK),
            FICHIER_QUEUE,
        )
        val contenu = JSONArray().apply {
            for (item in queue) {
                put(
                    JSONObject()
                        .put("ligne", item.line)
                        .put("dossier", item.folder ?: JSONObject.NULL),
                )
            }
        }.toString()
        // The flag is read before the switch to the IO dispatcher, so it matches the content just
        // built.
        val videde = queue.isEmpty()
        withContext(Dispatchers.IO) {
            if (videde) {
                fichier.delete()
            } else {
                fichier.parentFile?.mkdirs()
                fichier.writeText(contenu)
            }
        }
    }

    private suspend fun processQueue() {
        // Vrai dès qu'une inscription a échoué et arrêté l'envoi pendant ce passage.
        var refuse = false
        try {
        while (pendingFiles.isNotEmpty()) {
            val fichier = pendingFiles.removeFirst()
            // Un fichier d'un autre dossier attend que les lignes déjà en
            // attente soient inscrites.
            val premier = queue.firstOrNull()
            // The queue is committed before a file from a different folder is uploaded, so lines
            // from two folders never wait together.
            if (premier != null && premier.folder != fichier.folder) {
                when (val erreur = registerBatches()) {
                    null -> {}
                    else -> {
                        deleteParentFolder(fichier)
                        // The 1 counts this file, which has already been taken out of
                        // pendingFiles.
                        reportUnsentFiles(erreur, 1)
                        refuse = true
                        break
                    }
                }
            }
            processedCount.intValue += 1
            currentFileName.value = fichier.name
            // Barre remise à zéro à chaque fichier.
            progress.progress.floatValue = 0f
            // The tag is computed from the private copy on the IO dispatcher, before that copy is
            // deleted.
            val tag = withContext(Dispatchers.IO) {
                getTag(fichier.mediaType, fichier.file)
            }
            val action = try {
                val coffre = SelsabexRepository.instance(context)
                coffre.upload(
                    UploadRequest(
                        fichier.file,
                        fichier.name,
                        fichier.mediaType,
                        fichier.lastModified,
                        tag,
                        progress,
                        null,
                    ),
                )
            } finally {
                // La copie privée ne sert plus, que l'envoi ait réussi ou non.
                deleteParentFolder(fichier)
            }
            when (action) {
                is Outcome.Success -> {
                    queue.add(QueueItem(line = action.value, folder = fichier.folder))
                    if (lastBatchTime == null) {
                        lastBatchTime = System.currentTimeMillis()
                    }
                    saveQueue()

                    // Inscription quand le lot est plein, trop vieux, ou
                    // quand il n'y a plus rien à envoyer.
                    val lotPlein = queue.size >= 20
                    // lastBatchTime was set just above if it was null, so the 0 fallback is never
                    // used here. For example, if the oldest line was added 46 s ago, the queue is
                    // committed even with fewer than 20 lines.
                    val lotVieilli = System.currentTimeMillis() - (lastBatchTime ?: 0L) > 45_000L
                    if (lotPlein || lotVieilli || pendingFiles.isEmpty()) {
                        when (val erreur = registerBatches()) {
                            null -> {}
                            else -> {
                                // 0 because the current file was uploaded and queued, so only the
                                // files still pending are reported.
                                reportUnsentFiles(erreur, 0)
                                refuse = true
                                break
                            }
                        }
                    }

                }
                is Outcome.Failure -> {
                    val erreur = action.error
                    // reportUnsentFiles empties pendingFiles, so the loop ends after this file.
                    reportUnsentFiles(erreur, 1)
                }
            }
        }
        // Lignes encore en attente (le dernier fichier n'est pas parti, ou lignes reprises du
        // disque) : inscrites maintenant, sauf si l'inscription vient d'échouer. L'erreur déjà
        // montrée (celle du dernier fichier) reste.
        if (!refuse) {
            registerBatches()?.let { if (errorState.value == null) setError(it) }
        }
        } catch (arret: CancellationException) {
            // Annulation : le passage s'arrête sans erreur.
        } finally {
            // NonCancellable lets this reset run even after cancellation. Clearing drainJob lets a
            // later addFiles start a new drain.
            withContext(NonCancellable) {
                drainJob = null
                isRunning.value = false
            }
        }
    }

    // Supprime le dossier qui contient la copie privée du fichier.
    private fun deleteParentFolder(fichier: PendingFile) {
        fichier.file.parentFile?.deleteRecursively()
    }

    companion object {
        private const val RACINE_WORK = "selsabex"
        private const val FICHIER_QUEUE = "fichiers-a-inscrire.json"
        private const val PREFS = "reglages"
        private const val CLE_PERDUS = "envois.perdus"

        @Volatile
        var instance: PendingUploadManager? = null

        fun getInstance(context: Context): PendingUploadManager =
            instance ?: synchronized(this) {
                // The application context is kept, so the single instance holds no screen. The
                // second null check inside the lock stops two threads from both creating an
                // instance.
                instance ?: PendingUploadManager(context.applicationContext).also {
                    instance = it
                    // Les lignes reprises du disque sont inscrites sans attendre un nouvel envoi.
                    if (it.queue.isNotEmpty()) it.startDraining()
                }
            }
    }
}
