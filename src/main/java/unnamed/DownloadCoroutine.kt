/*
 * Downloads the file named by request into a freshly emptied update directory, writing to a
 * .partiel file that gets its final name only after the body is written and synced. The body
 * streams in 256 KiB chunks, with a cancellation check on scope before each read and percentage
 * progress pushed to updates on the main dispatcher. A non-200 status, an overlong body,
 * cancellation or a failed rename all throw, and once the connection is opened it is disconnected
 * on every path.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class DownloadCoroutine(
    private val scope: CoroutineScope,
    private val updates: UpdateManager,
    private val request: ApkPointer,
) {
    suspend fun invoke(): File {
        val pourMiseAJour = updates.updateDir
        // Emptying the directory first leaves only this download's files in it.
        pourMiseAJour.deleteRecursively()
        pourMiseAJour.mkdirs()
        val part = File(pourMiseAJour, request.file + ".partiel")
        val connexion: HttpURLConnection = updates.openConnection("/telecharger/android/" + Uri.encode(request.file))
        try {
            if (connexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw IOException("statut ${connexion.getResponseCode()}")
            }

            val fait = Ref.LongRef()
            val dernierRatio = Ref.IntRef()

            connexion.getInputStream().use { flux ->
                FileOutputStream(part).use { sortie ->
                    val tampon = ByteArray(256 * 1024)
                    while (true) {
                        scope.coroutineContext.ensureActive()
                        val lu = flux.read(tampon)
                        if (lu < 0) break
                        fait.element += lu
                        // The size check runs before the write, so bytes beyond the announced size
                        // never reach the file.
                        if ( fait.element > request.size) {
                            throw IOException("plus long qu'annoncé")
                        }
                        sortie.write(tampon, 0, lu)

                        // Progress is only reported when the percentage changes
                        val ratio = (fait.element * 100 / request.size).toInt()
                        if (ratio != dernierRatio.element) {
                            dernierRatio.element = ratio
                            withContext(Dispatchers.Main) {
                                updates.setState(UpdateState.Downloading(ratio))
                            }
                        }
                    }
                    // Syncing before the rename means the final name only ever points at data that
                    // has reached the disk.
                    sortie.getFD().sync()
                }
            }
        } finally {
            connexion.disconnect()
        }

        val finalFile = File(pourMiseAJour, request.file)
        if (!part.renameTo(finalFile)) {
            throw IOException("renommage")
        }
        return finalFile
    }
}
