package unnamed

import android.content.Context

/** The folder that the Photos tab shows (kept as galerie.dossier and galerie.dossier.nom): its id and name. */
data class GalleryFolder(@JvmField val location: String, @JvmField val name: String)

/** Reads the vault's photos in the folder that the Photos tab shows (the whole vault when none), page after page. */
class MediaLoader(val context: Context) {
    suspend fun load(restart: Boolean): List<Any?> {
        val folder = context.getSharedPreferences("reglages", 0).getString("galerie.dossier", null)?.ifEmpty { null }
        val photos = ArrayList<Any?>()
        var cursor: String? = null
        do {
            val page = SelsabexRepository.instance(context).call { it.parcourirPhotos(folder, cursor, restart) }
            cursor = (page as? Outcome.Success)?.value?.let { photos.addAll(it.photos); it.suite }
        } while (cursor != null)
        return photos
    }
}
