package unnamed

import java.io.File
import uniffi.selsabex_pont.Suivi

/**
 * A file to upload with SelsabexRepository.upload: its local copy, its name and type, its date
 * (ms), its thumbnail, the progress to follow, and its folder when known.
 */
data class UploadRequest(
    val file: File,
    val name: String,
    val mediaType: String,
    val lastModified: Long?,
    val tag: ByteArray?,
    val progress: Suivi?,
    val folder: String?,
)

/** The photo engine's name for the same request. */
typealias RequeteEnvoi = UploadRequest

/** A line sent but not registered yet, with its folder. */
data class QueueItem(val line: String, val folder: String?)

/** An imported file's private copy, waiting to be uploaded into [folder]. */
data class PendingFile(
    val file: File,
    val name: String,
    val folder: String?,
    val mediaType: String,
    val lastModified: Long?,
)
