package unnamed

/** A file of the vault to show: the viewer takes images and the rest, the player audio and video. */
data class PhotoInfo(
    val id: String,
    val dossier: String,
    val nom: String,
    val taille: Long,
    val mimeType: String,
)
