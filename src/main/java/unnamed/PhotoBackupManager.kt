package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import uniffi.selsabex_pont.ElementDossier
import uniffi.selsabex_pont.Envoye
import uniffi.selsabex_pont.VueDossier

/**
 * Backs the device's photos up into month folders (yyyy-MM) under a top-level
 * "Photos du téléphone" folder.
 *
 * Uploaded photos are kept in an append-only journal that is replayed (and
 * compacted when it grows too long) at start-up; uploaded files still waiting
 * to be registered in their folder are kept in a persisted queue.
 */
class Gestionnaire(val context: Context) {
    /** Id of the top-level photo folder, looked up once per sync. */
    var dossierRacine: String? = null

    /** Photos of the current run that could not be copied and were skipped. */
    var ignorees: Int = 0

    /**
     * The sync job launched by demarrerSiNecessaire. It is cleared by definirActif(false).
     */
    var travail: Job? = null

    val etat = mutableStateOf<EtatPhotos>(EtatInactif)

    /** Whether the current network is a limited one. */
    val reseauLimite = mutableStateOf(false)

    /** Whether automatic photo backup is enabled (mirrors the setting). */
    val actif = mutableStateOf(
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getBoolean("photos.actif", false),
    )

    /** Whether uploads are restricted to unmetered networks (mirrors the setting). */
    val wifiSeulement = mutableStateOf(
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getBoolean("photos.wifi-seulement", true),
    )

    /** The names the settings' section calls (SettingsSectionLambda case 2). */
    fun isEnabled(): Boolean = actif.value

    @JvmField val wifiOnly = wifiSeulement

    /** Photos registered in their folder so far. */
    val inscrites = mutableIntStateOf(0)

    val progression = Progression()

    /** Uploaded photos, by key. */
    val envoyees: ConcurrentHashMap<String, Photo>

    init {
        val envoyeesLues = LinkedHashMap<String, Photo>()
        val ancien = File(File(context.noBackupFilesDir, "selsabex"), "photos-envoyees.json")
        try {
            if (ancien.exists()) {
                val fiches = JSONObject(ancien.readText()).getJSONObject("fiches")
                for (cle in fiches.keys()) {
                    envoyeesLues[cle] = lirePhoto(fiches.getJSONObject(cle))
                }
            }
        } catch (_: Exception) {
        }
        var lignes = 0
        try {
            val journal = File(File(context.noBackupFilesDir, "selsabex"), "photos-envoyees.journal")
            if (journal.exists()) {
                journal.forEachLine { ligne ->
                    lignes++
                    try {
                        val fiche = JSONObject(ligne)
                        // Later lines for the same key overwrite earlier ones, so the last record
                        // wins. A malformed line is skipped on its own without stopping the
                        // replay.
                        envoyeesLues[fiche.getString("cle")] = lirePhoto(fiche)
                    } catch (_: JSONException) {
                    }
                }
            }
        } catch (_: Exception) {
        }
        // Rewrite the journal after migrating the old file, or once it holds too many superseded lines.
        if (ancien.exists() || lignes > envoyeesLues.size * 2 + 64) {
            // Compaction rewrites one line per key. With 100 photos it runs once the journal
            // passes 264 lines (100 * 2 + 64).
            try {
                val builder = StringBuilder()
                for ((cle, photo) in envoyeesLues) {
                    builder.append(ecrirePhoto(photo).put("cle", cle).toString())
                    builder.append('\n')
                }
                val texte = builder.toString()
                val journal = File(File(context.noBackupFilesDir, "selsabex"), "photos-envoyees.journal")
                // The old file is deleted only after this write succeeds. If the write throws, the
                // old file stays and migration is tried again at the next start.
                journal.writeBytes(texte.toByteArray(Charsets.UTF_8))
                ancien.delete()
            } catch (_: Exception) {
            }
        }
        envoyees = ConcurrentHashMap(envoyeesLues)
    }

    /** Uploaded photos not yet registered in their folder. */
    val aInscrire: ArrayList<PhotoAInscrire> = try {
        // A missing or unreadable file gives an empty queue.
        val tableau = JSONArray(File(File(context.noBackupFilesDir, "selsabex"), "photos-a-inscrire.json").readText())
        val longueur = tableau.length()
        val liste = ArrayList<PhotoAInscrire>(longueur)
        for (i in 0 until longueur) {
            val fiche = tableau.getJSONObject(i)
            // Entries without "tailleMedia" take "taille" as their media size.
            liste.add(
                PhotoAInscrire(
                    fiche.getString("cle"),
                    fiche.getString("dossier"),
                    fiche.getString("ligne"),
                    fiche.getLong("taille"),
                    fiche.getLong("modifie"),
                    fiche.optLong("tailleMedia", fiche.getLong("taille")),
                ),
            )
        }
        liste
    } catch (_: Exception) {
        ArrayList()
    }

    /** Month folder ids, by yyyy-MM. */
    val dossiersMois = LinkedHashMap<String, String>()

    val verrou = Mutex()

    val formatMois: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM").withZone(ZoneId.systemDefault())

    companion object {
        @Volatile
        var instance: Gestionnaire? = null

        /** The one engine of this process (also named PhotoBackupManager and MoteurSynchro). */
        fun obtenir(context: Context): Gestionnaire =
            instance ?: synchronized(this) {
                instance ?: Gestionnaire(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        @Throws(JSONException::class)
        fun lirePhoto(fiche: JSONObject): Photo {
            // Empty strings read as null, and ecrirePhoto omits null fields, so absent and empty
            // fields round-trip the same way.
            val dossier = fiche.optString("dossier").ifEmpty { null }
            val nom = fiche.optString("nom").ifEmpty { null }
            val taille = if (fiche.has("taille")) fiche.getLong("taille") else null
            val empreinte = fiche.optString("empreinte").ifEmpty { null }
            val modifie = if (fiche.has("modifie")) fiche.getLong("modifie") else null
            val tailleMedia = if (fiche.has("tailleMedia")) fiche.getLong("tailleMedia") else null
            return Photo(dossier, nom, taille, empreinte, modifie, tailleMedia)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun ecrirePhoto(photo: Photo): JSONObject {
            val fiche = JSONObject()
            photo.dossier?.let { fiche.put("dossier", it) }
            photo.nom?.let { fiche.put("nom", it) }
            photo.taille?.let { fiche.put("taille", it) }
            photo.empreinte?.let { fiche.put("empreinte", it) }
            photo.modifie?.let { fiche.put("modifie", it) }
            photo.tailleMedia?.let { fiche.put("tailleMedia", it) }
            return fiche
        }
    }

    /**
     * Enables or disables automatic photo backup: persists the setting and
     * starts or stops the backup.
     */
    fun definirActif(value: Boolean) {
        actif.value = value
        // The setting is committed synchronously before the backup is started or stopped.
        context.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit().putBoolean("photos.actif", value).commit()
        if (value) {
            demarrerSiNecessaire()
        } else {
            // Disabling cancels the running sync and resets the state to inactive.
            travail?.cancel()
            travail = null
            etat.value = EtatInactif
        }
        planifierSauvegarde(context)
    }

    /** The month folder for a photo taken at [dateMs], created when missing. */
    suspend fun dossierDuMois(dateMs: Long): Resultat<String> {
        // The month uses the system default time zone, so dateMs 0 gives "1970-01" at UTC but
        // "1969-12" in zones west of UTC.
        val mois = formatMois.format(Instant.ofEpochMilli(dateMs))
        // The month cache and root id are cleared at the start of each sync, so folders are looked
        // up again every run.
        dossiersMois[mois]?.let { return Succes(it) }
        if (dossierRacine == null) {
            when (val racine = trouverDossier("Photos du t\u00e9l\u00e9phone", null)) {
                is Succes -> dossierRacine = racine.valeur
                is Echec -> return racine
            }
        }
        val resultat = trouverDossier(mois, dossierRacine)
        if (resultat is Succes) {
            dossiersMois[mois] = resultat.valeur
        }
        return resultat
    }

    /** Persists the registration queue. */
    suspend fun enregistrerAInscrire() {
        val tableau = JSONArray()
        for (attente in aInscrire) {
            tableau.put(
                JSONObject().put("cle", attente.cle).put("dossier", attente.dossier).put("ligne", attente.ligne)
                    .put("taille", attente.taille).put("modifie", attente.modifie).put("tailleMedia", attente.tailleMedia),
            )
        }
        val texte = tableau.toString()
        withContext(Dispatchers.IO) {
            val dossier = File(context.noBackupFilesDir, "selsabex")
            dossier.mkdirs()
            File(dossier, "photos-a-inscrire.json").writeText(texte)
        }
    }

    /** Scans the phone's photos and uploads those not backed up yet. */
    suspend fun synchroniser() {
        etat.value = EtatAnalyse
        // The folder ids cached by the previous run are discarded.
        dossierRacine = null
        dossiersMois.clear()
        val reseau = typeReseau(context)
        if (reseau == TypeReseau.AUCUN) {
            etat.value = EtatHorsLigne
            return
        }
        reseauLimite.value = reseau == TypeReseau.LIMITE
        // Queued keys are skipped so a photo is not uploaded twice before registration.
        val enFile = aInscrire.map { it.cle }.toSet()
        val locales = withContext(Dispatchers.IO) { listerPhotos(context) }
        // A photo is uploaded only when it is not already queued and is either unknown, recorded
        // without a folder, or no longer matching its record.
        val aEnvoyer = locales.filter { locale ->
            val connue = envoyees[locale.cle]
            !enFile.contains(locale.cle) && (connue?.dossier == null || !connue.correspond(locale))
        }
        val total = aEnvoyer.size
        ignorees = 0
        var faites = 0
        var etatFinal: EtatPhotos? = null
        var erreurFinale: Erreur? = null
        try {
            for (locale in aEnvoyer) {
                coroutineContext.ensureActive()
                // The network is re-checked before each photo, so moving to a metered network
                // mid-run stops with the remaining count.
                if (wifiSeulement.value) {
                    val connectivite = context.getSystemService(ConnectivityManager::class.java)
                    val capacites = connectivite.getNetworkCapabilities(connectivite.activeNetwork)
                    if (capacites == null || !capacites.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                        etatFinal = EtatAttenteWifi(total - faites)
                        break
                    }
                }
                val erreur = envoyerPhoto(locale, faites, total)
                if (erreur != null) {
                    etatFinal = EtatErreur(erreur, total - faites)
                    break
                }
                faites++
                // Register uploaded files in batches.
                if (aInscrire.size >= 25) {
                    // Registration runs once 25 uploads are waiting. The queue can already hold
                    // entries from earlier runs.
                    val erreurInscription = inscrire()
                    if (erreurInscription != null) {
                        etatFinal = EtatErreur(erreurInscription, total - faites)
                        break
                    }
                }
            }
        } finally {
            // This runs under NonCancellable, so uploads already queued are still registered when
            // the job is cancelled, or when an upload or batch registration fails.
            erreurFinale = withContext(NonCancellable) { inscrire() }
        }
        // A final registration error is reported only if the loop ended without its own state,
        // with 0 remaining.
        if (etatFinal == null && erreurFinale != null) {
            etatFinal = EtatErreur(erreurFinale, 0)
        }
        // A cancelled run throws here, so it never overwrites the EtatInactif set by
        // definirActif(false).
        coroutineContext.ensureActive()
        etat.value = etatFinal ?: EtatTermine(envoyees.size, ignorees)
    }

    /**
     * Runs one backup pass when enabled and connected. Returns whether the
     * backup is done with nothing skipped (or disabled).
     */
    suspend fun executer(): Boolean {
        if (!estActif()) {
            return true
        }
        withContext(Dispatchers.Main) { pont() }
        if (pont().currentState() != UiState.Coffre) {
            return false
        }
        pont().refresh()
        // This returns false while a job is set or the lock is held. The lock shared with
        // demarrerSiNecessaire keeps two syncs from overlapping.
        if (travail != null || verrou.isLocked) {
            return false
        }
        verrou.withLock {
            synchroniser()
        }
        val termine = etat.value as? EtatTermine
        // The result is true only when the last run finished with nothing skipped.
        return termine != null && termine.ignorees == 0
    }

    /**
     * Copies one photo to a temporary folder and uploads it. Returns the
     * error that stopped it, or null.
     */
    suspend fun envoyerPhoto(locale: PhotoLocale, index: Int, total: Int): Erreur? {
        val nom = nomFichierSur(locale.nom)
        etat.value = EtatEnvoi(nom, index, total)
        progression.progress.floatValue = 0.0f
        // Each photo gets its own temporary folder, deleted in finally whatever the outcome,
        // including early returns.
        val temporaire = File(LocalFiles(context).tempDir, UUID.randomUUID().toString())
        temporaire.mkdirs()
        try {
            val fichier = File(temporaire, nom)
            val copiee = withContext(Dispatchers.IO) { copierPhoto(context, locale, fichier) }
            // A photo that cannot be copied counts as skipped, and the run goes on.
            if (!copiee) {
                ignorees++
                return null
            }
            var dateMs = locale.dateMs
            // A missing or non-positive date falls back to now, so the photo lands in the current
            // month's folder.
            if (dateMs <= 0L) {
                dateMs = System.currentTimeMillis()
            }
            val dossier = when (val mois = dossierDuMois(dateMs)) {
                is Succes -> mois.valeur
                is Echec -> return mois.erreur
            }
            val taille = fichier.length()
            // A file already on the server is recorded directly, with no upload and no
            // registration queue entry.
            val envoye: Envoye? = pont().findOnServer(fichier, dossier, nom)
            if (envoye != null) {
                noterEnvoyee(
                    locale.cle,
                    Photo(dossier, envoye.nom, taille, envoye.empreinte, locale.modifie, locale.tailleMedia),
                )
                return null
            }
            val apercu = withContext(Dispatchers.IO) { miniature(locale.uri, fichier) }
            return when (val ligne = pont().upload(RequeteEnvoi(fichier, nom, locale.typeMime, dateMs, apercu, progression, null))) {
                is Succes -> {
                    // The queue is persisted right after each upload, so an upload that is not yet
                    // registered survives a restart.
                    aInscrire.add(PhotoAInscrire(locale.cle, dossier, ligne.valeur, taille, locale.modifie, locale.tailleMedia))
                    enregistrerAInscrire()
                    null
                }
                is Echec -> ligne.erreur
            }
        } finally {
            temporaire.deleteRecursively()
        }
    }

    fun estActif(): Boolean = actif.value

    fun pont(): SelsabexRepository = SelsabexRepository.instance(context)

    /**
     * Registers queued uploads in their folder, up to 50 per call and folder,
     * until the queue is empty. Returns the error that stopped it, or null.
     */
    suspend fun inscrire(): Erreur? {
        while (true) {
            val premiere = aInscrire.firstOrNull() ?: return null
            val dossier = premiere.dossier
            // Each batch has the queue head's folder and holds at most 50 entries. With 60 entries
            // for A then 5 for B, the calls register 50 of A, then 10 of A, then 5 of B.
            val lot = aInscrire.filter { it.dossier == dossier }.take(50)
            val cles = lot.map { it.cle }.toSet()
            when (val resultat = pont().registerFiles(dossier, lot.map { it.ligne })) {
                is Succes -> {
                    // Results are paired with the batch by position.
                    for ((attente, envoye) in lot.zip(resultat.valeur)) {
                        noterEnvoyee(
                            attente.cle,
                            Photo(attente.dossier, envoye.nom, attente.taille, envoye.empreinte, attente.modifie, attente.tailleMedia),
                        )
                    }
                    aInscrire.removeAll { it.cle in cles }
                    enregistrerAInscrire()
                    inscrites.intValue += lot.size
                }
                is Echec -> {
                    val erreur = resultat.erreur
                    // Any error other than "INTERNE" stops registration and leaves the batch
                    // queued for a later call.
                    if (erreur.code != "INTERNE") {
                        return erreur
                    }
                    // An internal error drops the batch from the queue.
                    aInscrire.removeAll { it.cle in cles }
                    enregistrerAInscrire()
                }
            }
        }
    }

    /** Records an uploaded photo and appends it to the journal. */
    suspend fun noterEnvoyee(cle: String, photo: Photo) {
        // Each call appends one line. At start-up the last line for a key wins.
        envoyees[cle] = photo
        val ligne = ecrirePhoto(photo).put("cle", cle).toString() + "\n"
        withContext(Dispatchers.IO) {
            val dossier = File(context.noBackupFilesDir, "selsabex")
            dossier.mkdirs()
            File(dossier, "photos-envoyees.journal").appendText(ligne)
        }
    }

    fun demarrerSiNecessaire() {
        if (estActif() && travail == null && pont().currentState() == UiState.Coffre) {
            // The sync runs in the bridge's scope, under the same lock as executer.
            // Its locked run (SuspendWorker kind 2) clears travail when it ends: the job is set before it starts.
            travail = pont().scope.launch(start = CoroutineStart.LAZY) {
                SuspendWorker(2, null, this@Gestionnaire, null).invoke(this)
            }
            travail?.start()
        }
    }

    /** Finds the folder [name] under [parent], creating it when missing. */
    suspend fun trouverDossier(name: String, parent: String?): Resultat<String> {
        val vue: VueDossier = when (val resultat = pont().fetchVue(parent, true)) {
            is Echec -> return resultat
            is Succes -> resultat.valeur
        }
        // Only an exact name match counts. Otherwise the folder is created under the same parent.
        val dossier: ElementDossier? = vue.dossiers.firstOrNull { it.nom == name }
        if (dossier != null) {
            return Succes(dossier.id)
        }
        return pont().createFolder(parent, name)
    }
}
