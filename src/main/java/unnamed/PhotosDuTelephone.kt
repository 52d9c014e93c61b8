package unnamed

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale

/** The network this phone is on, as the photo backup sees it. */
enum class TypeReseau { AUCUN, LIMITE, ILLIMITE }

fun typeReseau(context: Context): TypeReseau {
    val connectivite = context.getSystemService(ConnectivityManager::class.java) ?: return TypeReseau.AUCUN
    val capacites = connectivite.getNetworkCapabilities(connectivite.activeNetwork) ?: return TypeReseau.AUCUN
    if (!capacites.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return TypeReseau.AUCUN
    return if (capacites.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) TypeReseau.ILLIMITE else TypeReseau.LIMITE
}

/** The phone's photos then videos (MediaStore), oldest first. */
fun listerPhotos(context: Context): List<PhotoLocale> {
    val photos = ArrayList<PhotoLocale>()
    lireMedias(context, MediaStore.Images.Media.getContentUri("external"), "i", photos)
    lireMedias(context, MediaStore.Video.Media.getContentUri("external"), "v", photos)
    return photos.sortedBy { it.dateMs }
}

fun lireMedias(context: Context, collection: Uri, marque: String, photos: MutableList<PhotoLocale>) {
    val colonnes = arrayOf(
        MediaStore.MediaColumns._ID,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.DATE_TAKEN,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE,
    )
    context.contentResolver.query(collection, colonnes, null, null, null)?.use { curseur ->
        while (curseur.moveToNext()) {
            val id = curseur.getLong(0)
            val modifie = curseur.getLong(3) * 1000
            // Without a date taken, the photo is dated by its last change.
            val prise = if (curseur.isNull(2)) modifie else curseur.getLong(2)
            photos.add(
                PhotoLocale(
                    marque + id,
                    curseur.getString(1) ?: "$marque$id",
                    ContentUris.withAppendedId(collection, id),
                    prise,
                    modifie,
                    curseur.getLong(4),
                    curseur.getString(5) ?: "application/octet-stream",
                ),
            )
        }
    }
}

/**
 * Copies the photo into [fichier] (FileImportCoroutine's default kind), with its location kept when
 * the app may read it. False when it can't be read; cancellation goes on up.
 */
fun copierPhoto(context: Context, locale: PhotoLocale, fichier: File): Boolean =
    FileImportCoroutine(Gestionnaire.obtenir(context), locale, fichier, null, 3).invokeSuspend(Unit) as Boolean

/** A small JPEG of the image in [fichier], sent along with it; null for what is not an image. */
fun miniature(uri: Uri, fichier: File): ByteArray? = vignetteDe(fichier)

/** The thumbnail sent with an imported file: images only. */
fun getTag(mediaType: String, file: File): ByteArray? =
    if (mediaType.startsWith("image/")) vignetteDe(file) else null

private fun vignetteDe(fichier: File): ByteArray? {
    val bornes = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(fichier.path, bornes)
    if (bornes.outWidth <= 0 || bornes.outHeight <= 0) return null
    var echelle = 1
    while (maxOf(bornes.outWidth, bornes.outHeight) / (echelle * 2) >= 256) echelle *= 2
    val image = BitmapFactory.decodeFile(fichier.path, BitmapFactory.Options().apply { inSampleSize = echelle })
        ?: return null
    return ByteArrayOutputStream().use { sortie ->
        image.compress(Bitmap.CompressFormat.JPEG, 80, sortie)
        sortie.toByteArray()
    }
}

/** A file name safe on this phone: no path separators nor control characters, never empty. */
fun nomFichierSur(nom: String): String {
    val sur = nom.map { if (it == '/' || it == '\\' || it < ' ') '_' else it }.joinToString("").trim()
    return if (sur.isEmpty() || sur == "." || sur == "..") "fichier" else sur
}

/**
 * Makes a private copy of an imported file in its own folder under the pending uploads, for
 * [racine] (FileImportCoroutine kind 0); null when it can't be read (nothing is left behind).
 */
fun importerCopie(context: Context, uri: Uri, racine: String?): PendingFile? =
    FileImportCoroutine(PendingUploadManager.getInstance(context), uri, racine, null, 0).invokeSuspend(Unit) as PendingFile?

/** The file-name rules, as FileImportCoroutine names them. */
object FileNames {
    @JvmField
    val locale: Locale = Locale.ROOT

    @JvmStatic
    fun sanitize(nom: String): String = nomFichierSur(nom)
}
