package unnamed

import android.graphics.BitmapFactory
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import cloud.selsabex.app.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uniffi.selsabex_pont.Copie
import uniffi.selsabex_pont.Photo

/*
 * The Photos tab's pieces that AppUtils.photosScreen (the tab's screen) and AppUtils.photoItem
 * (a cell) build by these names: the app's composables (Sections.section, Components, LayoutParts'
 * folder picker, MediaTypes) and the screen's lambdas (PhotosLoadEffect the first load, PhotosTopBar
 * the top bar, PhotosRefresh the refresh, PhotosGrid the grid, SelectionToDialog move/trash asked,
 * DialogDismiss a dialog closed, TrashPhotosAction trash confirmed, MoveFolderFilter the picker's
 * filter, MovePhotosAction move confirmed, ThumbnailLoader a thumbnail loaded, CellDescription a
 * cell's description, PhotosTabRestart/PhotoItemRestart the restart lambdas). Sections, Components
 * and LayoutParts also hold, merged in, the library members that AppUtils calls on them
 * (graphicsLayer, aspectRatio, the arrangements...).
 */

/** A suspend lambda as the compiled code hands it on (Function1 of its continuation). */
private fun suspending(block: suspend () -> Any?): (Any?) -> Any? = { c ->
    @Suppress("UNCHECKED_CAST")
    block.startCoroutineUninterceptedOrReturn(c as Continuation<Any?>)
}

object MediaTypes {
    @JvmStatic fun isImage(photo: Photo): Boolean = photo.typeMime.startsWith("image/")
}

object Sections {
    /** A section's header: its title, then its actions in a row. */
    @JvmStatic fun section(title: String, modifier: Modifier?, actions: ComposableLambdaImpl, composer: Composer, changed: Int, defaults: Int) {
        Ui.row(composer, Modifiers.testTag(null, "section-" + title.lowercase())) { r, _ ->
            DossierScreens.DossierTitle(title, Composer.of(r), 0)
            actions.invoke(RowScope.INSTANCE, r, 0)
        }
    }

    // Library members (graphicsLayer, ArraySet's binary search).
    @JvmStatic fun z(m: Modifier, block: Any?): Modifier = m
    @JvmStatic fun A(m: Modifier, a: Float, b: Float, c: Float, d: Float, e: Long, shape: Shape?, clip: Boolean, f: Long, g: Long, flags: Int): Modifier = m
    @JvmStatic fun k(size: Int, value: Int, array: IntArray): Int = java.util.Arrays.binarySearch(array, 0, size, value)
}

object Components {
    @JvmStatic fun copyBanner(copie: Copie, backStack: SnapshotStateList<Route>, composer: Composer, changed: Int) =
        CopieBannerContent(copie, backStack, 4).show(composer)

    @JvmStatic fun errorText(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        DossierScreens.WarningText(text, composer, changed)

    /** The selection's bar: how many, move, trash. */
    @JvmStatic fun selectionBar(count: Int, onMove: () -> Any?, onTrash: () -> Any?, composer: Composer, changed: Int) {
        Ui.row(composer, Modifiers.testTag(null, "galerie-selection")) { r, _ ->
            val rc = Composer.of(r)
            DossierScreens.HelpText("$count sélectionné(s)", rc, 0)
            DossierScreens.SecondaryButton("Déplacer", null, false, count > 0, "galerie-deplacer", onMove, rc, 0, 0)
            DossierScreens.SecondaryButton("Mettre à la corbeille", null, true, count > 0, "galerie-corbeille", onTrash, rc, 0, 0)
        }
    }

    /** A confirmation: its title, text and notes; confirm runs the suspend action (working shows busyLabel), then the dialog closes. */
    @JvmStatic fun confirmDialog(icon: IconVector, title: String, text: String, notes: List<*>, confirmLabel: String, busyLabel: String,
                                 unused: Boolean, onDismiss: () -> Any?, onConfirm: (Any?) -> Any?, composer: Composer, changed: Int, defaults: Int) {
        val busy = Ui.state(composer, false)
        Ui.popup(composer, "dialog", Modifiers.testTag(null, "confirmation"), onDismiss) { d, _ ->
            val dc = Composer.of(d)
            DossierScreens.DossierTitle(title, dc, 0)
            DossierScreens.HelpText(text, dc, 0)
            for (note in notes) DossierScreens.SmallCaption(note.toString(), dc, 0)
            if (busy.value) Ui.group(dc, 1) { Ui.progress(dc, null, null); DossierScreens.HelpText(busyLabel, dc, 0) }
            else Ui.group(dc, 2) {
                DossierScreens.PrimaryButton(confirmLabel, null, true, true, "confirmer", {
                    busy.value = true
                    kotlinx.coroutines.MainScope().launch {
                        try {
                            (onConfirm as suspend () -> Any?).invoke()
                        } finally {
                            busy.value = false
                            onDismiss.invoke()
                        }
                    }
                }, dc, 0, 0)
                DossierScreens.SecondaryButton("Annuler", null, false, true, "annuler", onDismiss, dc, 0, 0)
            }
            null
        }
    }

    // Library members (CompositionLocalProvider, aspectRatio, requireOwner).
    @JvmStatic fun l(provided: Any?, content: ComposableLambdaImpl, composer: Composer, changed: Int) = content.invoke(composer, 0)
    @JvmStatic fun I(m: Modifier, ratio: Float): Modifier = m
    @JvmStatic fun c0(node: j90): Any? = null
}

object LayoutParts {
    // Library members: the column's and the row's arrangements.
    @JvmField val b: Any? = "debut"
    @JvmField val c: Any? = "haut"

    /** The folder picker for a move: the folders of the vault, the one that holds the photos preselected. */
    @JvmStatic fun folderPicker(repository: SelsabexRepository, palette: Any?, target: String?, mixed: Boolean, filter: (Any?) -> Any?, message: String,
                                a: Any?, b: Any?, onDismiss: () -> Any?, onConfirm: (Any?, Any?) -> Any?, composer: Composer, changed: Int, defaults: Int) {
        Ui.popup(composer, "dialog", Modifiers.testTag(null, "deplacer-dialogue"), onDismiss) { d, _ ->
            val dc = Composer.of(d)
            DossierScreens.DossierTitle("Déplacer", dc, 0)
            DossierScreens.HelpText(message, dc, 0)
            DossierScreens.PrimaryButton("Ranger à la racine", null, false, true, "deplacer-racine", {
                repository.scope.launch {
                    (onConfirm as suspend (Any?) -> Any?).invoke(null)
                    onDismiss.invoke()
                }
            }, dc, 0, 0)
            DossierScreens.SecondaryButton("Annuler", null, false, true, "annuler", onDismiss, dc, 0, 0)
            null
        }
    }
}

object FolderPickerDefaults {
    @JvmField val palette: Any? = ThemePalette.DEFAULT
}

/** The tab's first load, once its screen shows: the photos, read again. */
class PhotosLoadEffect(private val model: ItemList, private val unused: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (p1 as CoroutineScope).launch { model.charger() }
        return Unit
    }
}

/** The tab's top bar in its section header: ScreenLambda 3 (Terminé or Sélectionner, and Réglages). */
class PhotosTopBar(private val model: ItemList, private val backStack: SnapshotStateList<Route>, private val selection: MutableState<Any?>,
          private val error: MutableState<Any?>, private val kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        ScreenLambda(AudioRouteManager.of(model.context), backStack, selection, error, 3.toByte()).invoke(scope, composer, changed)
}

/** Pull to refresh: the photos read again, refreshing while it runs. */
class PhotosRefresh(private val scope: CoroutineScope, private val refreshing: State<Any?>, private val model: ItemList, private val kind: Byte) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val state = refreshing as MutableState<Any?>
        state.value = true
        scope.launch {
            try {
                model.charger()
            } finally {
                state.value = false
            }
        }
        return Unit
    }
}

/** The grid: SettingsContent kind 0 (a cell per photo, GridContentLambda). */
class PhotosGrid(private val model: ItemList, private val colors: ColorScheme, private val activity: MainActivity, private val repository: SelsabexRepository,
          private val selection: MutableState<Any?>, private val kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        SettingsContent(model, Palette.DEFAULT, activity, repository, selection, 0.toByte()).invoke(BoxScope.INSTANCE, composer, changed)
}

/** Kind 0 move, kind 1 trash: the selected photos go to the dialog that asks. */
class SelectionToDialog(private val model: ItemList, private val selection: Set<*>, private val target: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        target.value = model.files.value.filter { it.id in selection }
        return Unit
    }
}

/** Kinds 15 and 16: the trash or move dialog closes. */
class DialogDismiss(private val state: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        state.value = null
        return Unit
    }
}

/** Trash confirmed: the photos go to the vault's trash, by folder; the selection ends and the tab reads again. */
class TrashPhotosAction(private val photos: List<Photo>, private val repository: SelsabexRepository, private val model: ItemList,
          private val selection: MutableState<Any?>, private val error: MutableState<Any?>, unused: Any?) :
    (Any?) -> Any? by suspending({
        for ((dossier, lot) in photos.groupBy { it.dossier.ifEmpty { null } }) {
            val r = repository.call { it.mettreALaCorbeille(dossier, lot.map { p -> p.id }) }
            if (r is Outcome.Failure) error.value = r.error
        }
        selection.value = null
        model.charger()
    })

/** The move's folder filter: a folder that holds none of the photos. */
class MoveFolderFilter(private val photos: List<Photo>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(folder: Any?): Any? = photos.none { it.dossier == folder }
}

/** Move confirmed (to the folder given, null for the root): the photos go there; the selection ends and the tab reads again. */
class MovePhotosAction(private val photos: List<Photo>, private val repository: SelsabexRepository, private val model: ItemList,
          private val selection: MutableState<Any?>, unused: Any?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(folder: Any?, c: Any?): Any? = suspend {
        for ((dossier, lot) in photos.groupBy { it.dossier.ifEmpty { null } }) {
            repository.call { it.deplacer(dossier, folder as String?, lot.map { p -> p.id }) }
        }
        selection.value = null
        model.charger()
    }.startCoroutineUninterceptedOrReturn(c as Continuation<Any?>)
}

/** A cell's thumbnail: from the cache, else from the bridge (the vignettes call), decoded and kept. */
class ThumbnailLoader(private val thumbnails: ThumbnailCache, private val photo: Photo, private val state: State<*>, unused: Any?, private val kind: Byte) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (state.value != null || !photo.vignette) return Unit
        (p1 as CoroutineScope).launch {
            val r = SelsabexRepository.instance(thumbnails.context).call { it.vignettes(photo.dossier.ifEmpty { null }, listOf(photo.id)) }
            val octets = (r as? Outcome.Success)?.value?.firstOrNull()?.octets ?: return@launch
            val bitmap = BitmapFactory.decodeByteArray(octets, 0, octets.size) ?: return@launch
            thumbnails.cache.put(photo.id, bitmap)
            (state as MutableState<Any?>).value = bitmap
        }
        return Unit
    }
}

/** A cell's description (semantics). */
class CellDescription(private val description: String, private val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(holder: Any?): Any? {
        (holder as Array<String?>)[0] = description
        return Unit
    }
}

/** The restart lambdas of the tab's screen and of a cell. */
class PhotosTabRestart(private val activity: MainActivity, private val repository: SelsabexRepository, private val backStack: SnapshotStateList<Route>,
          private val changed: Int, private val kind: Byte) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) =
        AppUtils.photosScreen(activity, repository, backStack, Composer.of(composer), changed or 1)
}

class PhotoItemRestart(private val activity: MainActivity, private val photo: Photo, private val selected: Boolean?, private val onClick: () -> Any?,
         private val changed: Int, private val kind: Byte) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, force: Int) =
        AppUtils.photoItem(activity, photo, selected, onClick, Composer.of(composer), changed or 1)
}

/** A month of the Photos tab: its key ("2026-12", "" without a date), its title, its photos. */
data class PhotoGroup(@JvmField val key: String, @JvmField val title: String, @JvmField val photos: List<Photo>)
