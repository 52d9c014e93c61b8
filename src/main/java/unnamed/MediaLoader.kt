package unnamed

import android.content.Context

/** Reads the vault's photos of the gallery's folder (all of them when none is chosen), page after page. */
class MediaLoader(private val context: Context) {
    suspend fun load(restart: Boolean): List<Any?> {
        val repository = SelsabexRepository.instance(context)
        val folder = context.getSharedPreferences("reglages", Context.MODE_PRIVATE).getString("galerie.dossier", null)?.ifEmpty { null }
        val photos = ArrayList<Any?>()
        var cursor: String? = null
        do {
            val page = repository.call { it.parcourirPhotos(folder, cursor, restart) }
            if (page !is Outcome.Success) break
            photos.addAll(page.value.photos)
            cursor = page.value.suite
        } while (cursor != null)
        return photos
    }
}
