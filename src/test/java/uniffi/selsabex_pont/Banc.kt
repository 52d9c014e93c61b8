package uniffi.selsabex_pont

import java.nio.file.Files
import serveur.ServeurCoffre

/** The phone's secret store, kept in memory. */
class MagasinMemoire : MagasinSecret {
    var cle: ByteArray? = null
    var etat: ByteArray? = null
    var temoin: ByteArray? = null

    override fun ecrire(v: ByteArray) { cle = v }
    override fun effacer() { cle = null; etat = null; temoin = null }
    override fun ecrireEtat(v: ByteArray) { etat = v }
    override fun ecrireTemoin(v: ByteArray) { temoin = v }
    override fun lire(): ByteArray? = cle
    override fun lireEtat(): ByteArray? = etat
    override fun lireTemoin(): ByteArray? = temoin
    override fun protection() = "logicielle"
}

/** The server stand-in on a free loopback port, and phones that talk to it as the app does. */
class Banc : AutoCloseable {
    val dossier = Files.createTempDirectory("coffre")
    val serveur: ServeurCoffre = ServeurCoffre.demarrer(0, dossier)
    val adresse = "127.0.0.1:${serveur.port()}"

    fun telephone(magasin: MagasinSecret = MagasinMemoire()) = Selsabex.nouveau(ConfigPont("0.1.5", null), magasin)

    override fun close() {
        serveur.arreter()
        dossier.toFile().deleteRecursively()
    }
}
