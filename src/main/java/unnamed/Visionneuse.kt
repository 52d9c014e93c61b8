/*
 * Shows one vault file over the whole screen. show keys its state to the file's id, starts fetch
 * to decrypt the file into a temporary file, and picks what to draw from the MIME type once that
 * file is whole. fetch fills states that show reads on each pass: the stream, the finished file,
 * an error and, for images, a growing preview. Until the finished file is set, only the preview
 * and a progress indicator appear. fullImage, pdf and player each keep their own remembered
 * resources and hand them to a dispose callback when they leave.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cloud.selsabex.app.MainActivity
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uniffi.selsabex_pont.Flux

/**
 * The file being opened, over everything else (ContentBlock): its bar (close, open with another
 * app), then the file as its type calls for once the bridge has decrypted it into a temporary file:
 * an image (a preview while it streams), the pages of a PDF, the player for audio and video.
 * Leaving it closes the stream and deletes the temporary file (CleanupTask kind 4).
 */
class Visionneuse(private val repository: SelsabexRepository, private val activity: MainActivity) {

    fun show(c: Composer, file: PhotoInfo) {
        // The movable group is keyed by the file's id, so the states and temporary file remembered
        // below belong to this file and are not matched to another one.
        c.startMovableGroup(70, file.id)
        val flux = Ui.state<Any?>(c, null)
        val local = Ui.state<File?>(c, null)
        val error = Ui.state<ErrorMessage?>(c, null)
        val preview = Ui.state<Any?>(c, null)
        val report = Ui.state<String?>(c, null)
        // The name joins id and file name, e.g. id "42" and "a.jpg" give "42-a.jpg", so two files
        // with the same name get different temporary files.
        val temp = Ui.remember(c) { File(LocalFiles(activity).tempDir, "${file.id}-${file.nom}") }
        Closer.dispose(temp, { _: Any? -> CleanupTask(temp, flux, 4) }, c)
        val load: suspend CoroutineScope.() -> Unit = { fetch(file, temp, flux, local, error, preview) }
        Closer.execute(load as Function2<*, *, *>, c, temp)

        DossierScreens.IconTextButton("Fermer", IconVector("Close"), "retour", { close() }, c, 0, 0)
        DossierScreens.DossierTitle(file.nom, c, 0)
        SettingsSectionLambda(local, activity, file).invoke(ColumnScope.INSTANCE, c, 0)
        // whole stays null until fetch has written every byte, so the "Ouvrir avec" button and the
        // viewers by type appear only after decryption ends.
        val whole = local.value
        // Each branch opens a group with its own key, the empty else included, so the two layouts
        // occupy different groups.
        if (whole != null) Ui.group(c, 71) {
            // Another app opens a copy (ViewerAction kind 0); with none for the type, its report shows.
            val notifier = Notifier { code -> if (code == 1) report.value = "Aucune application de ce téléphone n'ouvre ce type de fichier." }
            DossierScreens.SecondaryButton("Ouvrir avec", null, false, true, "apercu-ouvrir-avec", {
                ViewerAction(activity, shareCopy(activity, whole, file.nom), file.mimeType, notifier, 0).invoke()
            }, c, 0, 0)
        } else Ui.group(c, 72) {}
        // A decryption error wins over the report that no app opens the type, so at most one
        // warning shows.
        val problem = error.value?.text ?: report.value
        if (problem != null) Ui.group(c, 73) { DossierScreens.WarningText(problem, c, 0) } else Ui.group(c, 74) {}
        val mime = file.mimeType
        // The branches are tried in order: an unfinished file shows the preview whatever its type;
        // a finished one goes by type, e.g. "image/png" to the image, "video/mp4" to the player,
        // "text/plain" to the help text.
        when {
            whole == null -> Ui.group(c, 75) {
                val bitmap = preview.value as Bitmap?
                if (bitmap != null) image(c, "apercu-progressif", file.nom, bitmap)
                // The progress indicator goes away once an error is set, so a failed fetch does
                // not look as if it were still running.
                if (error.value == null) Ui.progress(c, null, Modifiers.testTag(null, "dechiffrement"))
            }
            mime.startsWith("image/") -> Ui.group(c, 76) { fullImage(c, whole, file) }
            mime == "application/pdf" -> Ui.group(c, 77) { pdf(c, whole) }
            mime.startsWith("audio/") || mime.startsWith("video/") -> Ui.group(c, 78) { player(c, whole, file) }
            else -> Ui.group(c, 79) {
                DossierScreens.HelpText("Pas d'aperçu pour ce type de fichier : ouvrez-le avec une autre application.", c, 0)
            }
        }
        c.endMovableGroup()
    }

    /** Opens the bridge's stream and decrypts the file into temp; an image is previewed as it grows. */
    private suspend fun fetch(
        file: PhotoInfo, temp: File, flux: MutableState<Any?>, local: MutableState<File?>,
        error: MutableState<ErrorMessage?>, preview: MutableState<Any?>,
    ) {
        openFileStream(repository, FileTarget(file.dossier, file.id), temp, { close() }, flux, error as MutableState<Any?>)
        // With no stream left in flux, fetch stops here without copying and local stays null.
        val stream = flux.value as Flux? ?: return
        temp.parentFile?.mkdirs()
        val poll = if (file.mimeType.startsWith("image/")) {
            repository.scope.launch(block = FilePollCoroutine(temp, 4, preview, null) as suspend CoroutineScope.() -> Unit)
        } else null
        val copied = repository.call { _ ->
            FileOutputStream(temp).use { out ->
                val size = stream.taille()
                var offset = 0L
                // The stream is read in BLOCK-sized pieces up to its reported size; e.g. 600 KiB
                // takes reads at offsets 0, 262144 and 524288, the last returning 90112 bytes. An
                // empty read ends the loop early, so a stream shorter than its size cannot loop
                // forever.
                while (offset < size) {
                    val bytes = stream.lire(offset, BLOCK)
                    if (bytes.isEmpty()) break
                    out.write(bytes)
                    offset += bytes.size
                }
            }
        }
        // The polling job is cancelled before local is set, so preview stops changing once the
        // copy ends, successful or not.
        poll?.cancel()
        // On failure local stays null and the preview branch remains with the error shown; on
        // success local switches show to the viewer for the type.
        if (copied is Outcome.Failure) error.value = copied.error else local.value = temp
    }

    private fun close() {
        repository.viewedFile.value = null
        repository.mediaFile.value = null
    }

    private fun image(c: Composer, tag: String, name: String, bitmap: Bitmap, zoom: ZoomState? = null) {
        // Only fullImage passes a zoom, so the progressive preview and PDF pages take no pinch
        // gestures.
        val modifier = Modifiers.testTag(null, tag).let { if (zoom == null) it else Modifiers.pointerInput(it, PinchZoomCollector(zoom)) }
        // The zoom note appears only when a zoom exists and differs from 1, e.g. an 800×600 bitmap
        // at scale 1.5 is described as "800×600, zoom ×1.50".
        val scale = if (zoom == null || zoom.scale == 1f) "" else ", zoom ×${"%.2f".format(zoom.scale)}"
        Ui.node(c, "image", modifier, name, "${bitmap.width}×${bitmap.height}$scale", true, null, null, null)
    }

    private fun fullImage(c: Composer, whole: File, file: PhotoInfo) {
        val bitmap = Ui.state<Any?>(c, null)
        val load: suspend CoroutineScope.() -> Unit = { FileTransferCoroutine(whole, 1).invoke(bitmap) }
        Closer.execute(load as Function2<*, *, *>, c, whole)
        val zoom = Ui.remember(c) { ZoomState() }
        val shown = bitmap.value as Bitmap?
        if (shown != null) image(c, "image", file.nom, shown, zoom)
    }

    /** The pages of a PDF, each rendered at the screen's width; the renderer closes on leaving (CleanupTask kind 0). */
    private fun pdf(c: Composer, whole: File) {
        val pages = Ui.state<List<Bitmap>>(c, emptyList())
        val descriptor = Ui.remember(c) { ParcelFileDescriptor.open(whole, ParcelFileDescriptor.MODE_READ_ONLY) }
        // A file that PdfRenderer cannot open gives null here instead of an exception, which leads
        // to the warning below.
        val renderer = Ui.remember(c) { runCatching { PdfRenderer(descriptor) }.getOrNull() }
        // The dispose callback is registered before the early return, so the descriptor reaches
        // CleanupTask even when no renderer was made.
        Closer.dispose(descriptor, { _: Any? -> CleanupTask(renderer, descriptor, 0) }, c)
        if (renderer == null) {
            Ui.group(c, 80) { DossierScreens.WarningText("Ce PDF ne s'ouvre pas.", c, 0) }
            return
        }
        val load: suspend CoroutineScope.() -> Unit = {
            for (index in 0 until renderer.pageCount) {
                val page = PdfPageRenderer(renderer, index, activity.resources.displayMetrics.widthPixels, mutableStateOf(1f), null)
                pages.value += withContext(Dispatchers.Default, page as suspend CoroutineScope.() -> Bitmap)
            }
        }
        Closer.execute(load as Function2<*, *, *>, c, renderer)
        Ui.group(c, 81) {
            DossierScreens.HelpText("${renderer.pageCount} page(s)", c, 0)
            pages.value.forEachIndexed { index, page -> image(c, "page-${index + 1}", "Page ${index + 1}", page) }
        }
    }

    /**
     * The player (media3's, a stand-in here): play and pause, seeks of 10 s, the position; it resumes
     * where the file was left (PlaybackSeekCoroutine) and is released on leaving (CleanupTask kind 5).
     */
    private fun player(c: Composer, whole: File, file: PhotoInfo) {
        // The listener is made before the session so it can be added to the player at creation;
        // until its session is set it drops play and pause events.
        val listener = Ui.remember(c) { PlayingListener() }
        val player = Ui.remember(c) {
            ExoPlayerImpl(AudioRouteManager(activity)).apply {
                addListener(listener)
                setMediaItem(Uri.fromFile(whole))
                prepare()
                play()
            }
        }
        val session = Ui.remember(c) { PlaybackSession(file.id, player).also { listener.session = it; it.state.update(0, player.isPlaying()) } }
        val resume: suspend CoroutineScope.() -> Unit = { (PlaybackSeekCoroutine(session, null) as suspend () -> Unit).invoke() }
        Closer.execute(resume as Function2<*, *, *>, c, session)
        Closer.dispose(player, { _: Any? ->
            object : DisposableEffectResult {
                override fun dispose() {
                    // The position is saved, with playing false, before CleanupTask runs, since
                    // the player must still be readable at that point.
                    session.state.update(player.getCurrentPosition(), false)
                    CleanupTask(player, listener, 5).dispose()
                }
            }
        }, c)
        val playing = session.state.playing.value
        // The position is in milliseconds; e.g. 125400 ms gives 125 s, shown as "2:05".
        val seconds = session.state.position.value / 1000
        Ui.node(c, "player", Modifiers.testTag(null, "lecteur"), file.nom,
            "${if (playing) "en lecture" else "en pause"}, ${seconds / 60}:${"%02d".format(seconds % 60)}", true, null, null, null)
        DossierScreens.SecondaryButton(if (playing) "Pause" else "Lecture", null, false, true, "lecture-pause", {
            if (player.isPlaying()) player.pause() else player.play()
        }, c, 0, 0)
        for ((label, step) in listOf("−10 s" to -10_000L, "+10 s" to 10_000L)) {
            DossierScreens.SecondaryButton(label, null, false, true, if (step < 0) "recul" else "avance", {
                // The target is the player's position at the tap plus the step, e.g. 30000 ms with
                // "+10 s" gives 40000.
                repository.scope.launch { PlaybackCoroutine(1, session, player.getCurrentPosition() + step).invoke() }
            }, c, 0, 0)
        }
    }

    /** Play and pause as the player reports them: where playback stands then (PlaybackCoroutine 2 and 3). */
    private inner class PlayingListener : PlayerEventListener {
        var session: PlaybackSession? = null

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val session = session ?: return
            repository.scope.launch { PlaybackCoroutine((if (isPlaying) 2 else 3).toByte(), session, session.player.getCurrentPosition()).invoke() }
        }
    }

    companion object {
        /**
         * Each read asks for 262144 bytes.
         */
        private const val BLOCK = 256 * 1024

        /** A copy of the file, under its name, in the folder that other apps are handed files from. */
        @JvmStatic
        fun shareCopy(context: android.content.Context, whole: File, name: String): File {
            val copy = File(LocalFiles(context).sharedFilesDir, name)
            copy.parentFile?.mkdirs()
            // overwrite = true replaces a copy left by an earlier "Ouvrir avec" of a file with the
            // same name.
            whole.copyTo(copy, overwrite = true)
            return copy
        }
    }
}
