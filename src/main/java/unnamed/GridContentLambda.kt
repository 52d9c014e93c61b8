package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState

/**
 * The photo grid's content (SettingsContent kind 0): one cell a photo of the vault. A tap opens the
 * photo, or, while photos are being selected, adds it to or takes it from the selection.
 */
class GridContentLambda(
    private val model: ItemList,
    private val palette: Palette,
    private val activity: Activity,
    private val repository: SelsabexRepository,
    private val state: MutableState<*>,
    private val kind: Byte,
) : Callback2 {
    override fun invoke(scope: Any?): Any? {
        val photos = model.files.value
        (scope as Ui.ListItems).items(photos.size, { photos[it as Int].id }) { _, index, composer, _ ->
            val photo = photos[index as Int]
            val c = Composer.of(composer)
            val selection = model.selection.value
            val selected = selection != null && photo.id in selection
            val tag = Modifiers.selected(Modifiers.testTag(null, "photo-${photo.nom}"), selected)
            Ui.node(c, "image:photo", Modifiers.semantics(tag, photo.nom, null), null, null, true, {
                if (selection != null) {
                    model.selection.value = if (selected) selection - photo.id else selection + photo.id
                } else {
                    repository.showFile(PhotoInfo(photo.id, photo.dossier, photo.nom, photo.taille.toLong(), photo.typeMime))
                }
            }, null, null)
            null
        }
        return Unit
    }
}
