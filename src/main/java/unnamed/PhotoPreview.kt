package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import uniffi.selsabex_pont.Photo

/** A photo to preview among the tab's previewable photos (PhotoSelectionUpdater sets it in previewFile). */
class PhotoPreview(@JvmField val photos: List<Photo>, @JvmField val current: Photo)

/** The tab's images preview in the viewer; other photos (videos) are routed by type. */
object Invalidator {
    @JvmStatic fun isPreviewable(photo: Photo): Boolean = MediaTypes.isImage(photo)

    /** invalidateSemantics, as ToggleNodeElement calls it on a CombinedClickableNode. */
    @JvmStatic fun invalidate(node: CombinedClickableNode) {
        node.semanticsVersion++
    }
}

/** A photo's local copy, by photo id (PhotoCacheAction kind 3 keeps it). */
class PhotoFileMap : HashMap<String, java.io.File>()

/** SelsabexRepository.previewFile: a preview set here shows its photo in the viewer. */
class PreviewState(private val repository: SelsabexRepository, private val state: MutableState<Any?> = mutableStateOf(null)) :
    MutableState<Any?> by state {
    override var value: Any?
        get() = state.value
        set(value) {
            state.value = value
            val p = (value as? PhotoPreview)?.current ?: return
            repository.showFile(PhotoInfo(p.id, p.dossier, p.nom, p.taille.toLong(), p.typeMime))
        }
}
