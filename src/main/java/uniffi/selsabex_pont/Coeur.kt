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
    private class Compte(val serveur: String, val email: String, val compte: String, val appareil: String, val jeton: String, val sel: String, val nom: String) {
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

    fun abandonner(fichiers: List<String>): Unit = pasEncore()
    fun abandonnerLesTentatives(): Int = pasEncore()
    fun chercher(dossier: String?, requete: String, curseur: String?): PageRecherche = pasEncore()
    fun confirmerPresents(dossier: String, attendus: List<Attendu>): List<Boolean> = pasEncore()
    fun corbeille(curseur: String?, rafraichir: Boolean): PageCorbeille = pasEncore()
    fun creerDossier(parent: String?, nom: String): String = pasEncore()
    fun deplacer(de: String?, vers: String?, garder: List<String>): Unit = pasEncore()
    fun dossier(chemin: String?, rafraichir: Boolean): VueDossier = pasEncore()
    fun envoyer(parent: String?, nom: String, typeMime: String, source: String, taille: Long, jeton: ByteArray?, suivi: SuiviDistant?): Envoye = pasEncore()
    fun envoyerSansInscrire(parent: String, nom: String, source: String, taille: Long, jeton: ByteArray?, suivi: SuiviDistant?): String = pasEncore()
    fun inscrireFichiers(dossier: String?, fichiers: List<String>): List<Envoye> = pasEncore()
    fun inventaire(dossier: String?): PageRecherche = pasEncore()
    fun mesurerDescripteur(descripteur: Int): Mesure = pasEncore()
    fun mettreALaCorbeille(dossier: String?, fichiers: List<String>): Unit = pasEncore()
    fun ouvrirFlux(dossier: String?, distant: String, mode: String): FluxCoeur = pasEncore()
    fun parcourirPhotos(dossier: String?, curseur: String?, rafraichir: Boolean): PagePhotos = pasEncore()
    fun renommer(dossier: String?, distant: String, nom: String): Unit = pasEncore()
    fun restaurer(dossier: String?, fichiers: List<String>): Int = pasEncore()
    fun retrouver(source: String?, dossier: String, nom: String): Envoye? = pasEncore()
    fun telecharger(dossier: String?, distant: String, destination: String, suivi: SuiviDistant?): Long = pasEncore()
    fun vignettes(dossier: String?, fichiers: List<String>): List<Vignette> = pasEncore()

    private fun pasEncore(): Nothing = throw echec("INTERNE", "Cette opération n'est pas encore prise en charge.")

    // ----- state -----

    private fun compteLocal(): Compte? {
        if (!compteLu) {
            compte = protege { magasin.lireEtat() }?.let { Compte.de(it) }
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

    private fun temoin(k: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(k, "HmacSHA256")) }.doFinal("selsabex:témoin".toByteArray(Charsets.UTF_8))

    companion object {
        private const val ITERATIONS = 100_000
        private const val TEXTE_FERME = "Selsabex est fermé sur ce téléphone. Relancez l'application."
        private val hasard = SecureRandom()

        fun aleatoire(n: Int) = ByteArray(n).also { hasard.nextBytes(it) }
        fun b64(o: ByteArray): String = Base64.getEncoder().encodeToString(o)
        fun b64(s: String): ByteArray = Base64.getDecoder().decode(s)
        fun echec(code: String, texte: String) = ErreurPont.Echec(code, texte, null)
    }
}

/** A read stream on one file of the vault. */
internal class FluxCoeur(val typeMime: String, val taille: Long) {
    fun lire(decalage: Long, nombre: Int): ByteArray = throw Coeur.echec("INTERNE", "Cette opération n'est pas encore prise en charge.")
    fun bilan(): BilanFlux = BilanFlux(0u, 0u, 0u, 0u)
    fun fermer() {}
}
