package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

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

private fun lireMedias(context: Context, collection: Uri, marque: String, photos: MutableList<PhotoLocale>) {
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
 * Copies the photo into [fichier], with its location kept when the app may read it. False when it
 * can't be read; cancellation goes on up.
 */
fun copierPhoto(context: Context, locale: PhotoLocale, fichier: File): Boolean {
    return try {
        val uri = if (context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            MediaStore.setRequireOriginal(locale.uri)
        } else {
            locale.uri
        }
        val entree = context.contentResolver.openInputStream(uri) ?: return false
        entree.use { flux -> fichier.outputStream().use { flux.copyTo(it) } }
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        false
    }
}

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
 * [racine]; null when it can't be read (nothing is left behind).
 */
fun importerCopie(context: Context, uri: Uri, racine: String?): PendingFile? {
    val resolveur = context.contentResolver
    var nom: String? = null
    var modifie: Long? = null
    try {
        resolveur.query(uri, null, null, null, null)?.use { curseur ->
            if (curseur.moveToFirst()) {
                val n = curseur.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (n >= 0) nom = curseur.getString(n)
                val m = curseur.getColumnIndex("last_modified")
                if (m >= 0 && !curseur.isNull(m)) modifie = curseur.getLong(m).takeIf { it > 0L }
            }
        }
    } catch (e: Exception) {
        return null
    }
    val nomSur = nomFichierSur(nom ?: uri.lastPathSegment?.substringAfterLast('/') ?: "fichier")
    val dossier = File(LocalFiles(context).pendingUploadsDir, UUID.randomUUID().toString())
    val fichier = File(dossier, nomSur)
    try {
        dossier.mkdirs()
        val entree = resolveur.openInputStream(uri) ?: throw IOException("illisible")
        entree.use { flux -> fichier.outputStream().use { flux.copyTo(it) } }
    } catch (e: Exception) {
        dossier.deleteRecursively()
        return null
    }
    var type = resolveur.getType(uri)
    if (type.isNullOrEmpty() || type == "application/octet-stream") {
        type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(nomSur.substringAfterLast('.', "").lowercase(Locale.ROOT))
            ?: "application/octet-stream"
    }
    return PendingFile(fichier, nomSur, racine, type, modifie)
}
