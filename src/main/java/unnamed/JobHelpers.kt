package unnamed

import android.content.Context
import android.net.Uri
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Hears a screen's message codes. */
fun interface Notifier {
    fun report(code: Int)
}

/** A file of a vault folder that the viewer streams. */
data class FileTarget(val folder: String?, val name: String)

object ProgressEmitter {
    /** Hands one request to its handler; busy ends with it, and an error with a text is shown. */
    suspend fun emit(item: Any?, handler: suspend (Any?) -> ErrorMessage?, busy: MutableState<Any?>, error: MutableState<Any?>) {
        val e = handler(item)
        busy.value = false
        if (e != null && e.text.isNotEmpty()) error.value = e
    }
}

@Suppress("UNCHECKED_CAST")
object FolderActions {
    /** Reads [folder] (the root when null) again (from the server when [refresh]): its view into data, an error into warning. */
    suspend fun reload(
        service: SelsabexRepository, folder: String?, data: MutableState<Any?>, warning: MutableState<Any?>,
        busy: MutableState<Any?>, refresh: Boolean,
    ) = loadFolder(
        service, folder, refresh, data as MutableState<uniffi.selsabex_pont.VueDossier?>,
        warning as MutableState<ErrorMessage?>, busy as MutableState<Boolean>,
    )

    /** The gallery scanned again after a change, on [scope]. */
    fun restartScan(scope: CoroutineScope, manager: AudioRouteManager) {
        scope.launch { manager.restartScan(true) }
    }
}

/**
 * Reads the trash again from its start (from the server when [refresh]): its items into [items],
 * the next page's cursor into [cursor], an error with a text into [warning]; [busy] while it runs.
 */
suspend fun runSync(
    service: SelsabexRepository, items: SnapshotStateList<Any?>, cursor: MutableState<Any?>, warning: MutableState<Any?>,
    notifier: Notifier, busy: MutableState<Any?>, refresh: Boolean,
) {
    busy.value = true
    when (val r = service.call { it.corbeille(null, refresh) }) {
        is Outcome.Success -> {
            items.clear()
            items.addAll(r.value.elements)
            cursor.value = r.value.suite
        }
        is Outcome.Failure -> if (r.error.text.isNotEmpty()) warning.value = r.error
    }
    busy.value = false
}

/** [file] decoded for showing, [size] being its sample size; null while it can't be. */
fun decodeAtSize(file: File, size: Int): Bitmap? =
    BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = size })

/** FileTransferCoroutine's block: the file decoded at its size. */
class FileLoadBlock(private val file: File, private val size: Int, completion: Continuation<Any?>?, kind: Int) :
    suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = decodeAtSize(file, size)
}

/** Hears the previews of a file that is being downloaded. */
fun interface TransferListener {
    fun onPreview(image: Bitmap)
}

/** Hands a preview on to its listener; kind is not used. */
class ListenerCallback(private val listener: TransferListener, kind: Int) : (Bitmap) -> Unit {
    override fun invoke(image: Bitmap) = listener.onPreview(image)
}

/** What has arrived of a partial download, decoded at its size and handed to [callback]. */
class PartialFileWriter(
    private val partial: File, private val size: Int, private val callback: (Bitmap) -> Unit, completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        decodeAtSize(partial, size)?.let(callback)
    }
}

/** combine's collector for one of its flows: each value goes to the channel with the flow's index. */
class IndexedSender(private val channel: SendChannel<IndexedValue<Any?>>, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = channel.send(IndexedValue(index, value))
}

/** A state read once by the update check (FileImportCoroutine kind 2) and otherwise unused. */
class SharedState

object StateHolders {
    @JvmField
    val shared = SharedState()
}

object NetworkLimitChecker {
    /** The phone's media in [collection], each marked with [marque] ("i" or "v"), added to [items]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectMedia(context: Context, items: MutableList<*>, collection: Uri, marque: String) =
        lireMedias(context, collection, marque, items as MutableList<PhotoLocale>)

    /** The SHA-256 digests (hex) of the certificates that sign a package; empty when unknown. */
    @JvmStatic
    fun signaturesOf(info: SigningInfo?): Set<String> =
        info?.apkContentsSigners.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
        }.toSet()
}

/** Why a downloaded update is refused (FileImportCoroutine kind 2); null there means accepted. */
enum class RejectionReason { FICHIER, PAQUET, VERSION, SIGNATURE }
