package unnamed

import android.content.Context
import java.io.File

/**
 * The app's working folders on this phone. SelsabexRepository empties them at startup and on
 * sign-out.
 */
class LocalFiles(context: Context) {
    /** Files being copied or downloaded for a moment (a photo being backed up, a file being opened). */
    val tempDir = File(context.cacheDir, "temporaire")

    /** Clear copies handed to another app to open or share. */
    val sharedFilesDir = File(context.cacheDir, "partages")

    /** Private copies of imported files waiting to be uploaded, one folder each. */
    val pendingUploadsDir = File(File(context.noBackupFilesDir, "selsabex"), "envois")

    /** The uploads' working files. */
    val pendingUploadsWorkDir = File(File(context.noBackupFilesDir, "selsabex"), "envois-en-cours")
}
