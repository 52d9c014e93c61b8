package unnamed

import android.net.Uri

/**
 * A photo or video of this phone, from MediaStore: [cle] names it for the backup ("i" or "v" then
 * its MediaStore id), [modifie] and [tailleMedia] tell whether it changed since it was sent.
 */
data class PhotoLocale(
    val cle: String,
    val nom: String,
    val uri: Uri,
    val dateMs: Long,
    val modifie: Long,
    val tailleMedia: Long,
    val typeMime: String,
) {
    /** The names the free-space scan (MediaTrashManager) reads: its key, its change date, and what changes with its content. */
    val key get() = cle
    val modified get() = modifie
    val version get() = tailleMedia
}

/** What the backup journal keeps of a sent photo: where it went and what it was. */
data class Photo(
    val dossier: String?,
    val nom: String?,
    val taille: Long?,
    val empreinte: String?,
    val modifie: Long?,
    val tailleMedia: Long?,
) {
    /** The phone's photo is still the one that was sent. */
    fun correspond(locale: PhotoLocale): Boolean = modifie == locale.modifie && tailleMedia == locale.tailleMedia

    /** The names MediaTrashManager reads: the folder it went to, its hash, size and name there. */
    val account get() = dossier
    val hash get() = empreinte
    val size get() = taille
    val name get() = nom

    fun matches(locale: PhotoLocale) = correspond(locale)
}

/** A sent photo whose line still waits to be registered in its month folder. */
data class PhotoAInscrire(
    val cle: String,
    val dossier: String,
    val ligne: String,
    val taille: Long,
    val modifie: Long,
    val tailleMedia: Long,
)

/** The photo engine's name for the upload progress. */
typealias Progression = ProgressTracker
