package unnamed

/** Where the photo backup (Gestionnaire) stands. */
sealed class EtatPhotos

/** A state that retrying the run will not change: the background work ends there. */
interface EtatDefinitif

/** Backup turned off. */
data object EtatInactif : EtatPhotos(), EtatDefinitif

/** Looking for the phone's photos. */
data object EtatAnalyse : EtatPhotos()

/** No network. */
data object EtatHorsLigne : EtatPhotos()

/** Wi-Fi only, and the network is metered: [restantes] photos wait. */
data class EtatAttenteWifi(val restantes: Int) : EtatPhotos()

data class EtatErreur(val erreur: Erreur, val restantes: Int) : EtatPhotos()

/** The run is over: [envoyees] photos are in the vault, [ignorees] could not be read. */
data class EtatTermine(val envoyees: Int, val ignorees: Int) : EtatPhotos(), EtatDefinitif

/** Uploading [nom], the [index]th of [total]. */
data class EtatEnvoi(val nom: String, val index: Int, val total: Int) : EtatPhotos()
