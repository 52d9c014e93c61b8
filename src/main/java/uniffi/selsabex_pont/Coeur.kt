package uniffi.selsabex_pont

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/**
 * The core behind Selsabex: the account and session of this phone, and the vault's operations,
 * talking HTTP to the vault server at the address the user typed.
 *
 * Secrets: the vault key is random. A key derived from the password (PBKDF2 with the account's
 * salt) wraps it; the server keeps only the wrapped key and a verifier derived alongside, never the
 * password or the key. The phone keeps, through the MagasinSecret the app handed in: the vault key
 * (ecrire/lire), a witness of that key (ecrireTemoin/lireTemoin: an HMAC under the key, so a key
 * read back wrong is caught) and the account's state (ecrireEtat/lireEtat: server address, e-mail,
 * account, device and its token, salt, device name).
 */
internal class Coeur(private val config: ConfigPont, private val magasin: MagasinDistant) {
    /** The account of this phone, as kept through ecrireEtat. */
    internal class Compte(val serveur: String, val email: String, val compte: String, val appareil: String, val jeton: String, val sel: String, val nom: String) {
        fun json(): ByteArray = JSONObject()
            .put("serveur", serveur).put("email", email).put("compte", compte).put("appareil", appareil)
            .put("jeton", jeton).put("sel", sel).put("nom", nom)
            .toString().toByteArray(Charsets.UTF_8)

        companion object {
            fun de(octets: ByteArray): Compte = JSONObject(String(octets, Charsets.UTF_8)).let {
                Compte(it.getString("serveur"), it.getString("email"), it.getString("compte"), it.getString("appareil"),
                    it.getString("jeton"), it.getString("sel"), it.getString("nom"))
            }
        }
    }

    @Volatile private var compte: Compte? = null
    @Volatile private var compteLu = false
    @Volatile private var cle: ByteArray? = null
    @Volatile private var ferme = false
    @Volatile private var fichierTentatives: File? = null

    fun liberer() = magasin.liberer()

    // ----- account and session -----

    fun demarrer(): Demarrage {
        if (ferme) return Demarrage.Erreur("FERME", TEXTE_FERME, null)
        try {
            val c = compteLocal() ?: return Demarrage.Inscription
            requete(c.serveur, c.jeton, "GET", "/compte/etat")
            if (cle == null) cle = cleGardee()
            return if (cle != null) Demarrage.Coffre(null) else Demarrage.MotDePasse(c.email)
        } catch (e: ErreurPont.Echec) {
            return when (e.code) {
                "HORS_LIGNE" -> Demarrage.HorsLigne(e.code, e.texte)
                "RETIRE" -> Demarrage.Retire
                "INCONNU" -> Demarrage.Inconnu
                else -> Demarrage.Erreur(e.code, e.texte, e.action)
            }
        }
    }

    fun inscrire(email: String, serveur: String, motDePasse: String, nomAppareil: String): Demarrage {
        ouvert()
        val adresse = adresseDe(serveur)
        val existant = json(requete(adresse, null, "GET", "/compte/sel", listOf("email" to email)))
        val sel = if (existant.getBoolean("existe")) b64(existant.getString("sel")) else aleatoire(16)
        val derive = deriver(motDePasse, sel)
        val params = mutableListOf(
            "email" to email, "verificateur" to verificateur(derive), "nom" to nomAppareil,
            "plateforme" to "Android", "modele" to android.os.Build.MODEL, "protection" to protege { magasin.protection() },
        )
        // A new account gets its random vault key, sent wrapped; a known one sends its own back.
        val neuve = if (existant.getBoolean("existe")) null else aleatoire(32)
        if (neuve != null) {
            params += "sel" to b64(sel)
            params += "cle" to envelopper(derive, neuve)
        }
        val r = json(requete(adresse, null, "POST", "/compte/inscrire", params))
        val k = neuve ?: desenvelopper(derive, r.getString("cle"))
        garder(Compte(adresse, email, r.getString("compte"), r.getString("appareil"), r.getString("jeton"), r.getString("sel"), nomAppareil), k)
        return Demarrage.Coffre(null)
    }

    fun retaperMotDePasse(motDePasse: String): Demarrage {
        val c = session()
        val derive = deriver(motDePasse, b64(c.sel))
        val r = json(requete(c.serveur, c.jeton, "POST", "/compte/deverrouiller", listOf("verificateur" to verificateur(derive))))
        val k = desenvelopper(derive, r.getString("cle"))
        garder(c, k)
        return Demarrage.Coffre(null)
    }

    /** The extension gets this phone's account and vault key in its own store. */
    fun inscrireExtension(serveur: String, autre: MagasinDistant, email: String, nomAppareil: String): String {
        try {
            val c = session()
            val k = cleOuverte()
            if (adresseDe(serveur) != c.serveur || email != c.email) {
                throw echec("AUCUN", "Ce téléphone n'est pas inscrit avec l'adresse $email sur ce serveur.")
            }
            protege {
                autre.ecrireEtat(Compte(c.serveur, c.email, c.compte, c.appareil, c.jeton, c.sel, nomAppareil).json())
                autre.ecrire(k)
                autre.ecrireTemoin(temoin(k))
            }
            return c.appareil
        } finally {
            autre.liberer()
        }
    }

    fun adresse(): String? = try {
        compteLocal()?.email
    } catch (e: ErreurPont) {
        null
    }

    fun appareilInscrit(): Boolean = compteLocal() != null

    fun coffreOuvert(): Boolean = !ferme && cle != null

    fun joindreLeServeur(): String? {
        val c = try {
            compteLocal()
        } catch (e: ErreurPont.Echec) {
            return e.texte
        } ?: return "Aucun serveur n'est encore choisi sur ce téléphone."
        return try {
            requete(c.serveur, null, "GET", "/sonde")
            null
        } catch (e: ErreurPont.Echec) {
            e.texte
        }
    }

    fun versionPubliee(): String? = try {
        compteLocal()?.let { json(requete(it.serveur, null, "GET", "/version")).optString("version").ifEmpty { null } }
    } catch (e: ErreurPont) {
        null
    }

    fun fermer() {
        ferme = true
        cle = null
    }

    fun oublierCetAppareil() {
        protege { magasin.effacer() }
        compte = null
        compteLu = true
        cle = null
    }

    fun retirerCetAppareil() {
        val c = session()
        try {
            requete(c.serveur, c.jeton, "POST", "/appareils/retirer", listOf("appareil" to c.appareil))
        } catch (e: ErreurPont.Echec) {
            // Already removed, or the account is gone: there is nothing left to remove there.
            if (e.code != "RETIRE" && e.code != "INCONNU") throw e
        }
        oublierCetAppareil()
    }

    fun appareils(): List<VueAppareil> {
        val c = session()
        val liste = json(requete(c.serveur, c.jeton, "GET", "/appareils")).getJSONArray("appareils")
        return objets(liste).map {
            VueAppareil(it.getString("id"), it.getString("plateforme"), chaine(it, "nom"), chaine(it, "protection"),
                chaine(it, "modele"), it.getString("inscritLe"), chaine(it, "vuLe"), it.getBoolean("courant"))
        }
    }

    fun retirerAppareil(appareil: String) {
        val c = session()
        requete(c.serveur, c.jeton, "POST", "/appareils/retirer", listOf("appareil" to appareil))
    }

    fun usage(): VueUsage {
        val c = session()
        val u = json(requete(c.serveur, c.jeton, "GET", "/compte/usage"))
        return VueUsage(u.getLong("quota").toULong(), u.getLong("occupe").toULong(), u.getLong("corbeille").toULong(),
            u.getLong("fichiers").toULong(), u.getLong("fichiersMax").toULong(), u.getBoolean("listeAttente"))
    }

    fun rangDuJournal(): Long {
        val c = session()
        return json(requete(c.serveur, c.jeton, "GET", "/compte/rang")).getLong("rang")
    }

    fun poserFichierDesTentatives(chemin: String) {
        fichierTentatives = File(chemin)
    }

    // ----- the vault's operations -----

    fun dossier(chemin: String?, rafraichir: Boolean): VueDossier {
        val c = coffre()
        val d = json(requete(c.serveur, c.jeton, "GET", "/dossiers", listOf("id" to chemin)))
        return VueDossier(d.getString("id"), chaine(d, "nom"), chaine(d, "parent"),
            objets(d.getJSONArray("dossiers")).map { ElementDossier(it.getString("id"), it.getString("nom")) },
            objets(d.getJSONArray("fichiers")).map {
                ElementFichier(it.getString("id"), it.getString("nom"), it.getLong("taille").toULong(), it.getString("typeMime"),
                    chaine(it, "modifie"), chaine(it, "cree"), it.getBoolean("vignette"))
            },
            null)
    }

    fun creerDossier(parent: String?, nom: String): String {
        val c = coffre()
        return json(requete(c.serveur, c.jeton, "POST", "/dossiers/creer", listOf("parent" to parent, "nom" to nom))).getString("id")
    }

    fun renommer(dossier: String?, distant: String, nom: String) {
        val c = coffre()
        requete(c.serveur, c.jeton, "POST", "/elements/renommer", listOf("id" to distant, "nom" to nom))
    }

    /** Moves the items `garder` (taken from `de`) into `vers`, the root when null. */
    fun deplacer(de: String?, vers: String?, garder: List<String>) {
        val c = coffre()
        requete(c.serveur, c.jeton, "POST", "/elements/deplacer", listOf("vers" to vers) + garder.map { "id" to it })
    }

    fun mettreALaCorbeille(dossier: String?, fichiers: List<String>) {
        val c = coffre()
        requete(c.serveur, c.jeton, "POST", "/elements/jeter", fichiers.map { "id" to it })
    }

    fun corbeille(curseur: String?, rafraichir: Boolean): PageCorbeille {
        val c = coffre()
        val p = json(requete(c.serveur, c.jeton, "GET", "/corbeille", listOf("curseur" to curseur)))
        return PageCorbeille(objets(p.getJSONArray("elements")).map {
            Jete(it.getString("id"), it.getString("dossier"), it.getString("nom"), it.getString("chemin"), it.getBoolean("estUnDossier"),
                it.getLong("taille").toULong(), it.getString("typeMime"), chaine(it, "jeteLe"))
        }, chaine(p, "suite"), p.getInt("dossiersLus").toUInt())
    }

    /** Gives the number of items that do not come back: their content was already erased. */
    fun restaurer(dossier: String?, fichiers: List<String>): Int {
        val c = coffre()
        return json(requete(c.serveur, c.jeton, "POST", "/corbeille/restaurer", fichiers.map { "id" to it })).getInt("effaces")
    }

    fun chercher(dossier: String?, motif: String, curseur: String?): PageRecherche {
        val c = coffre()
        return pageTrouves(json(requete(c.serveur, c.jeton, "GET", "/chercher", listOf("requete" to motif, "dossier" to dossier, "curseur" to curseur))))
    }

    /** Every folder and file of the tree, all pages read. */
    fun inventaire(dossier: String?): PageRecherche {
        val c = coffre()
        val trouves = mutableListOf<Trouve>()
        var lus = 0u
        var curseur: String? = null
        do {
            val p = pageTrouves(json(requete(c.serveur, c.jeton, "GET", "/inventaire", listOf("dossier" to dossier, "curseur" to curseur))))
            trouves += p.trouves
            lus += p.dossiersLus
            curseur = p.suite
        } while (curseur != null)
        return PageRecherche(trouves, null, lus)
    }

    private fun pageTrouves(p: JSONObject) = PageRecherche(objets(p.getJSONArray("trouves")).map {
        Trouve(it.getString("id"), it.getString("dossier"), it.getString("nom"), it.getString("chemin"), it.getBoolean("estUnDossier"),
            it.getLong("taille").toULong(), it.getString("typeMime"), chaine(it, "modifie"))
    }, chaine(p, "suite"), p.getInt("dossiersLus").toUInt())

    fun parcourirPhotos(dossier: String?, curseur: String?, rafraichir: Boolean): PagePhotos {
        val c = coffre()
        val p = json(requete(c.serveur, c.jeton, "GET", "/photos", listOf("dossier" to dossier, "curseur" to curseur)))
        return PagePhotos(objets(p.getJSONArray("photos")).map {
            Photo(it.getString("id"), it.getString("dossier"), it.getString("nom"), it.getLong("taille").toULong(), it.getString("typeMime"),
                chaine(it, "date"), it.getBoolean("vignette"))
        }, chaine(p, "suite"), p.getInt("dossiersLus").toUInt())
    }

    fun confirmerPresents(dossier: String, attendus: List<Attendu>): List<Boolean> {
        val c = coffre()
        val params = listOf("dossier" to dossier) + attendus.map { "empreinte" to it.empreinte } +
            attendus.map { "taille" to it.taille.toString() } + attendus.map { "nom" to it.nom }
        val p = json(requete(c.serveur, c.jeton, "POST", "/presents", params)).getJSONArray("presents")
        return List(p.length()) { p.getBoolean(it) }
    }

    /** SHA-256 and size of what an open file descriptor reads. */
    fun mesurerDescripteur(descripteur: Int): Mesure {
        val (empreinte, taille) = mesurer(File("/proc/self/fd/$descripteur"))
        return Mesure(empreinte, taille.toULong())
    }

    /** The file `nom` of `dossier`, when it is there (with the same content as `source`, when given). */
    fun retrouver(source: String?, dossier: String, nom: String): Envoye? {
        val c = coffre()
        val d = json(requete(c.serveur, c.jeton, "GET", "/dossiers", listOf("id" to dossier)))
        val f = objets(d.getJSONArray("fichiers")).firstOrNull { it.getString("nom") == nom } ?: return null
        if (source != null) {
            val (empreinte, taille) = mesurer(File(source))
            if (f.getString("empreinte") != empreinte || f.getLong("taille") != taille) return null
        }
        return Envoye(f.getString("nom"), chaine(f, "empreinte"))
    }

    fun vignettes(dossier: String?, fichiers: List<String>): List<Vignette> {
        val c = coffre()
        val k = cleOuverte()
        return fichiers.map { id ->
            val octets = try {
                dechiffrer(k, requete(c.serveur, c.jeton, "GET", "/fichiers/vignette", listOf("id" to id)), -1)
            } catch (e: ErreurPont.Echec) {
                if (e.code != "AUCUN") throw e
                null
            }
            Vignette(id, octets)
        }
    }

    // Uploads, in two steps: the content goes up (envoyerSansInscrire), then the lines are
    // registered in their folder (inscrireFichiers). Lines not yet registered are the attempts,
    // kept in the attempts file so that a restart does not lose them.

    fun envoyerSansInscrire(fichier: String, nom: String, source: String, modifie: Long, vignette: ByteArray?, suivi: SuiviDistant?): String {
        try {
            val c = coffre()
            val k = cleOuverte()
            val f = File(fichier)
            val (empreinte, taille) = try {
                mesurer(f)
            } catch (e: IOException) {
                throw echec("INTERNE", "Le fichier « $nom » n'a pas pu être lu sur ce téléphone.")
            }
            val typeMime = if (source.contains('/') && !source.contains(':')) source
                else java.net.URLConnection.guessContentTypeFromName(nom) ?: "application/octet-stream"
            val date = if (modifie > 0) java.time.Instant.ofEpochMilli(modifie / 1000 * 1000).toString() else null
            val envoi = json(requete(c.serveur, c.jeton, "POST", "/envois", listOf("nom" to nom, "typeMime" to typeMime,
                "taille" to taille.toString(), "empreinte" to empreinte, "modifie" to date, "tailleBloc" to TAILLE_BLOC.toString()))).getString("envoi")
            tentatives { it.add(envoi) }
            var fait = 0L
            f.inputStream().use { entree ->
                val tampon = ByteArray(TAILLE_BLOC)
                var index = 0
                while (true) {
                    val n = entree.readNBytes(tampon, 0, TAILLE_BLOC)
                    if (n == 0 && index > 0) break
                    requete(c.serveur, c.jeton, "PUT", "/envois/bloc", listOf("envoi" to envoi, "index" to index.toString()),
                        chiffrer(k, tampon.copyOf(n), index))
                    fait += n
                    suivi?.avance(fait, taille)
                    index++
                    if (n < TAILLE_BLOC) break
                }
            }
            if (vignette != null) {
                requete(c.serveur, c.jeton, "PUT", "/envois/vignette", listOf("envoi" to envoi), chiffrer(k, vignette, -1))
            }
            return envoi
        } finally {
            suivi?.liberer()
        }
    }

    fun inscrireFichiers(dossier: String?, fichiers: List<String>): List<Envoye> {
        val c = coffre()
        val r = json(requete(c.serveur, c.jeton, "POST", "/envois/inscrire", listOf("dossier" to dossier) + fichiers.map { "envoi" to it }))
        tentatives { it.removeAll(fichiers.toSet()) }
        return objets(r.getJSONArray("fichiers")).map { Envoye(it.getString("nom"), chaine(it, "empreinte")) }
    }

    fun envoyer(dossier: String?, nom: String, typeMime: String, fichier: String, modifie: Long, vignette: ByteArray?, suivi: SuiviDistant?): Envoye =
        inscrireFichiers(dossier, listOf(envoyerSansInscrire(fichier, nom, typeMime, modifie, vignette, suivi))).single()

    fun abandonner(fichiers: List<String>) {
        val c = coffre()
        if (fichiers.isNotEmpty()) requete(c.serveur, c.jeton, "POST", "/envois/abandonner", fichiers.map { "envoi" to it })
        tentatives { it.removeAll(fichiers.toSet()) }
    }

    /** Abandons on the server every upload still in the attempts file; gives how many. */
    fun abandonnerLesTentatives(): Int {
        val ouvertes = tentatives { it.toList() }
        if (ouvertes.isEmpty()) return 0
        val c = session()
        val n = json(requete(c.serveur, c.jeton, "POST", "/envois/abandonner", ouvertes.map { "envoi" to it })).getInt("abandonnes")
        tentatives { it.removeAll(ouvertes.toSet()) }
        return n
    }

    private fun <T> tentatives(bloc: (MutableList<String>) -> T): T = synchronized(this) {
        val f = fichierTentatives
        val liste = mutableListOf<String>()
        if (f != null && f.exists()) JSONArray(f.readText()).let { a -> repeat(a.length()) { liste += a.getString(it) } }
        val avant = liste.toList()
        val r = bloc(liste)
        if (f != null && liste != avant) {
            f.parentFile?.mkdirs()
            f.writeText(JSONArray(liste).toString())
        }
        r
    }

    // Downloads

    fun ouvrirFlux(dossier: String?, distant: String, mode: String): FluxCoeur {
        val c = coffre()
        return FluxCoeur(this, c, cleOuverte(), json(requete(c.serveur, c.jeton, "GET", "/fichiers", listOf("id" to distant))))
    }

    /** Writes the file into `destination`; gives the number of bytes written. */
    fun telecharger(dossier: String?, distant: String, destination: String, suivi: SuiviDistant?): Long {
        try {
            val flux = ouvrirFlux(dossier, distant, "r")
            var fait = 0L
            File(destination).outputStream().use { sortie ->
                for (index in 0 until flux.blocs) {
                    val clair = flux.bloc(index)
                    sortie.write(clair)
                    fait += clair.size
                    suivi?.avance(fait, flux.taille)
                }
            }
            return fait
        } finally {
            suivi?.liberer()
        }
    }

    internal fun bloc(c: Compte, k: ByteArray, id: String, index: Int): ByteArray =
        dechiffrer(k, requete(c.serveur, c.jeton, "GET", "/fichiers/bloc", listOf("id" to id, "index" to index.toString())), index)

    // ----- state -----

    private fun compteLocal(): Compte? {
        if (!compteLu) {
            // State that no longer reads back won't on a retry: the app offers to clear it.
            compte = try {
                magasin.lireEtat()?.let { Compte.de(it) }
            } catch (e: ErreurPont) {
                throw e
            } catch (e: Exception) {
                throw echec("effacer-cle", "Ce téléphone ne relit plus les clés de votre coffre. Effacez-les, puis inscrivez-le de nouveau.")
            }
            compteLu = true
        }
        return compte
    }

    private fun ouvert() {
        if (ferme) throw echec("FERME", TEXTE_FERME)
    }

    private fun session(): Compte {
        ouvert()
        return compteLocal() ?: throw echec("AUCUN", "Aucun compte n'est inscrit sur ce téléphone.")
    }

    private fun coffre(): Compte = session().also { cleOuverte() }

    private fun cleOuverte(): ByteArray =
        cle ?: throw echec("MOT_DE_PASSE", "Tapez votre mot de passe pour ouvrir le coffre.")

    /** The key kept on the phone, if it is there and its witness agrees. */
    private fun cleGardee(): ByteArray? {
        val k = try {
            magasin.lire()
        } catch (e: Exception) {
            null
        } ?: return null
        val t = try {
            magasin.lireTemoin()
        } catch (e: Exception) {
            null
        }
        return if (t != null && temoin(k).contentEquals(t)) k else null
    }

    private fun garder(c: Compte, k: ByteArray) {
        protege {
            magasin.ecrireEtat(c.json())
            magasin.ecrire(k)
            magasin.ecrireTemoin(temoin(k))
        }
        compte = c
        compteLu = true
        cle = k
    }

    /** A failure of the phone's secret store, told to the user. */
    private fun <T> protege(bloc: () -> T): T = try {
        bloc()
    } catch (e: ErreurPont) {
        throw e
    } catch (e: Exception) {
        throw echec("INTERNE", "Le téléphone n'a pas pu garder ou relire les clés de votre coffre. Réessayez.")
    }

    // ----- HTTP -----

    private fun adresseDe(serveur: String): String {
        val s = serveur.trim().trimEnd('/')
        val adresse = if (s.contains("://")) s else "http://$s"
        try {
            URL(adresse).host.ifEmpty { null }!!
        } catch (e: Exception) {
            throw echec("INTERNE", "L'adresse du serveur « $serveur » n'est pas valable.")
        }
        return adresse
    }

    /**
     * One exchange with the server. Parameters go in the query string, or in a form body for a POST
     * without raw bytes. A failure answer becomes ErreurPont with the server's code and text; no
     * answer at all becomes HORS_LIGNE.
     */
    private fun requete(
        serveur: String, jeton: String?, methode: String, chemin: String,
        params: List<Pair<String, String?>> = emptyList(), corps: ByteArray? = null,
    ): ByteArray {
        val encodes = params.filter { it.second != null }
            .joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val formulaire = methode == "POST" && corps == null
        val url = URL(serveur + chemin + if (!formulaire && encodes.isNotEmpty()) "?$encodes" else "")
        try {
            val cx = url.openConnection() as HttpURLConnection
            try {
                cx.connectTimeout = 15_000
                cx.readTimeout = 60_000
                cx.requestMethod = methode
                jeton?.let { cx.setRequestProperty("X-Jeton", it) }
                val envoi = if (formulaire) encodes.toByteArray(Charsets.UTF_8) else corps
                if (envoi != null) {
                    cx.doOutput = true
                    cx.setRequestProperty("Content-Type", if (formulaire) "application/x-www-form-urlencoded" else "application/octet-stream")
                    cx.setFixedLengthStreamingMode(envoi.size)
                    cx.outputStream.use { it.write(envoi) }
                }
                val code = cx.responseCode
                val octets = (if (code < 400) cx.inputStream else cx.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
                if (code >= 400) {
                    val erreur = try {
                        json(octets)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                    // A call sent before this phone left its account is refused for a token the
                    // phone no longer holds: that is no account here, not this phone's removal.
                    if (jeton != null && compteLu && compte?.jeton != jeton) throw echec("AUCUN", "Aucun compte n'est inscrit sur ce téléphone.")
                    throw ErreurPont.Echec(erreur.optString("code", "INTERNE"),
                        erreur.optString("texte", "Le serveur a refusé la demande (erreur $code)."), null)
                }
                return octets
            } finally {
                cx.disconnect()
            }
        } catch (e: IOException) {
            throw echec("HORS_LIGNE", "Le serveur $serveur ne répond pas. Vérifiez votre connexion et l'adresse du serveur, puis réessayez.")
        }
    }

    private fun json(octets: ByteArray) = JSONObject(String(octets, Charsets.UTF_8))

    private fun objets(a: JSONArray): List<JSONObject> = List(a.length()) { a.getJSONObject(it) }

    private fun chaine(o: JSONObject, cle: String): String? = if (o.isNull(cle)) null else o.optString(cle)

    // ----- keys -----

    private fun deriver(motDePasse: String, sel: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(motDePasse.toCharArray(), sel, ITERATIONS, 512)).encoded

    /** The second half of the derived bytes: what the server checks. */
    private fun verificateur(derive: ByteArray) = b64(derive.copyOfRange(32, 64))

    /** The vault key wrapped with the first half of the derived bytes: iv, then AES-GCM. */
    private fun envelopper(derive: ByteArray, k: ByteArray): String {
        val iv = aleatoire(12)
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(derive, 0, 32, "AES"), GCMParameterSpec(128, iv))
        return b64(iv + c.doFinal(k))
    }

    private fun desenvelopper(derive: ByteArray, enveloppe: String): ByteArray = try {
        val o = b64(enveloppe)
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(derive, 0, 32, "AES"), GCMParameterSpec(128, o, 0, 12))
        c.doFinal(o, 12, o.size - 12)
    } catch (e: Exception) {
        throw echec("MOT_DE_PASSE", "Mot de passe incorrect.")
    }

    /** Contents: each block (and the thumbnail, index -1) is iv, then AES-GCM under the vault key, its index bound in. */
    private fun chiffrer(k: ByteArray, clair: ByteArray, index: Int): ByteArray {
        val iv = aleatoire(12)
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.ENCRYPT_MODE, SecretKeySpec(k, "AES"), GCMParameterSpec(128, iv))
        c.updateAAD(java.nio.ByteBuffer.allocate(4).putInt(index).array())
        return iv + c.doFinal(clair)
    }

    private fun dechiffrer(k: ByteArray, o: ByteArray, index: Int): ByteArray = try {
        val c = Cipher.getInstance("AES/GCM/NoPadding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(k, "AES"), GCMParameterSpec(128, o, 0, 12))
        c.updateAAD(java.nio.ByteBuffer.allocate(4).putInt(index).array())
        c.doFinal(o, 12, o.size - 12)
    } catch (e: Exception) {
        throw echec("INTERNE", "Un bloc reçu du serveur ne se déchiffre pas avec la clé de ce coffre.")
    }

    private fun mesurer(f: File): Pair<String, Long> {
        val sha = java.security.MessageDigest.getInstance("SHA-256")
        var taille = 0L
        f.inputStream().use { entree ->
            val tampon = ByteArray(64 * 1024)
            while (true) {
                val n = entree.read(tampon)
                if (n < 0) break
                sha.update(tampon, 0, n)
                taille += n
            }
        }
        return sha.digest().joinToString("") { "%02x".format(it) } to taille
    }

    private fun temoin(k: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(k, "HmacSHA256")) }.doFinal("selsabex:témoin".toByteArray(Charsets.UTF_8))

    companion object {
        private const val ITERATIONS = 100_000
        /** Clear bytes in one block of a file's content. */
        const val TAILLE_BLOC = 256 * 1024
        private const val TEXTE_FERME = "Selsabex est fermé sur ce téléphone. Relancez l'application."
        private val hasard = SecureRandom()

        fun aleatoire(n: Int) = ByteArray(n).also { hasard.nextBytes(it) }
        fun b64(o: ByteArray): String = Base64.getEncoder().encodeToString(o)
        fun b64(s: String): ByteArray = Base64.getDecoder().decode(s)
        fun echec(code: String, texte: String) = ErreurPont.Echec(code, texte, null)
    }
}

/**
 * A read stream on one file of the vault: it fetches only the blocks a read needs, and keeps the
 * last few it decrypted.
 */
internal class FluxCoeur(private val coeur: Coeur, private val compte: Coeur.Compte, private val cle: ByteArray, fichier: JSONObject) {
    private val id = fichier.getString("id")
    val typeMime: String = fichier.getString("typeMime")
    val taille: Long = fichier.getLong("taille")
    val blocs: Int = fichier.getInt("blocs")
    private val tailleBloc = fichier.getLong("tailleBloc").let { if (it > 0) it else Coeur.TAILLE_BLOC.toLong() }
    private val gardes = object : LinkedHashMap<Int, ByteArray>(8, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, ByteArray>?) = size > 4
    }
    private var demandes = 0u
    private var lectures = 0u
    @Volatile private var ferme = false

    @Synchronized
    fun bloc(index: Int): ByteArray {
        if (ferme) throw Coeur.echec("FERME", "Ce fichier a été fermé.")
        return gardes.getOrPut(index) {
            demandes++
            coeur.bloc(compte, cle, id, index)
        }
    }

    fun lire(decalage: Long, nombre: Int): ByteArray {
        synchronized(this) { lectures++ }
        val fin = minOf(taille, decalage + nombre)
        if (decalage >= fin) return ByteArray(0)
        val sortie = java.io.ByteArrayOutputStream((fin - decalage).toInt())
        var position = decalage
        while (position < fin) {
            val index = (position / tailleBloc).toInt()
            val clair = bloc(index)
            val debut = (position - index * tailleBloc).toInt()
            val n = minOf(clair.size - debut, (fin - position).toInt())
            sortie.write(clair, debut, n)
            position += n
        }
        return sortie.toByteArray()
    }

    @Synchronized
    fun bilan() = BilanFlux(demandes, lectures, blocs.toULong(), gardes.size.toULong())

    @Synchronized
    fun fermer() {
        ferme = true
        gardes.clear()
    }
}
