package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uniffi.selsabex_pont.Copie
import uniffi.selsabex_pont.ElementDossier
import uniffi.selsabex_pont.ElementFichier
import uniffi.selsabex_pont.Trouve
import uniffi.selsabex_pont.VueDossier

// The folder screens' rows, banners and actions (DossierScreen, DossierListContent and
// DossierItemContent build them by these names). Rows are composables written as (scope,
// [index,] Composer, changed) lambdas; actions are the rows' click lambdas.

/** The app's colours, as the folder screens read them (ARGB). */
class ThemePalette(@JvmField val textColor: Long, @JvmField val mutedColor: Long) {
    @JvmField val bodyColor = textColor
    @JvmField val captionColor = mutedColor
    @JvmField val secondaryTextColor = mutedColor
    @JvmField val dividerColor = 0xFFE0E0E5L

    companion object {
        @JvmField val DEFAULT = ThemePalette(0xFF1B1B1FL, 0xFF5E5E66L)
    }
}

/** Where the folder picker stands: a folder's id and name. */
class LookupParams(@JvmField val id: String, @JvmField val nom: String)

/** An item a row action aims at (rename, move, trash): its id and name. */
data class Request2(val id: String, val nom: String)

/** Reads a folder into vue (or its error into error), busy while it runs. */
suspend fun loadFolder(
    repository: SelsabexRepository, folderId: String?, refresh: Boolean,
    vue: MutableState<VueDossier?>, error: MutableState<ErrorMessage?>, busy: MutableState<Boolean>,
) {
    busy.value = true
    try {
        when (val r = repository.fetchVue(folderId, refresh)) {
            is Outcome.Success -> {
                vue.value = r.value
                error.value = null
            }
            is Outcome.Failure -> error.value = r.error
        }
    } finally {
        busy.value = false
    }
}

object ElementRows {
    /**
     * One folder or file row. Tapped, it opens the item (onOpen), or in selection mode (selection
     * not null) it toggles it (onToggle); a long press opens its gesture menu (SettingsContent kind
     * 2: onRename, onMove, onSelect, onTrash), or in a read-only folder starts the selection.
     */
    @JvmStatic
    fun elementRow(
        icon: IconVector, nom: String, subtitle: String?, selection: Set<*>?, id: String, readOnly: Boolean,
        onOpen: Function0<*>, onToggle: Function0<*>, onRename: Function0<*>, onMove: Function0<*>,
        onSelect: Function0<*>, onTrash: Function0<*>, composer: Composer, changed: Int,
    ) {
        val prefix = if (icon === DossierScreens.folderIcon) "dossier-" else "fichier-"
        var m = Modifiers.testTag(null, prefix + nom)
        val menu = Ui.state<Any?>(composer, false)
        if (selection != null) {
            m = Modifiers.selected(Modifiers.clickable(m, true, onToggle), id in selection)
        } else {
            m = Modifiers.longClickable(Modifiers.clickable(m, true, onOpen), if (readOnly) onSelect else { -> menu.value = true })
        }
        Ui.node(composer, "button", m, null, null, true, null, null) { c, _ ->
            val inner = Composer.of(c)
            Ui.icon(inner, "icon", icon.name, null, null)
            Ui.text(inner, nom, null)
            if (subtitle != null) Ui.group(inner, 1) { Ui.text(inner, subtitle, null) } else Ui.group(inner, 2) {}
            null
        }
        if (menu.value == true) Ui.group(composer, 3) {
            Ui.popup(composer, "menu", Modifiers.testTag(null, "gestes-$nom"), { menu.value = false }) { p, _ ->
                SettingsContent({ onRename() }, { onMove() }, { onSelect() }, { onTrash() }, menu, 2.toByte())
                    .invoke(ColumnScope.INSTANCE, Composer.of(p), 0)
            }
        } else Ui.group(composer, 4) {}
    }
}

/** Opens a folder of the list: its route goes on the back stack. */
class DossierOpenAction(private val backStack: SnapshotStateList<Route>, private val dossier: ElementDossier, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        backStack.add(FileRoute(dossier.id, dossier.nom))
        return Unit
    }
}

/** A folder row's state actions, as SelectionUpdater's for a file (same kinds). */
class StateClickAction(private val dossier: ElementDossier, private val state: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        val id = dossier.id
        state.value = when (kind.toInt()) {
            0 -> {
                val current = (state.value as Set<*>?) ?: emptySet<String>()
                if (id in current) current - id else LinkedHashSet(current) + id
            }
            2 -> listOf(Request2(id, dossier.nom))
            3 -> setOf(id)
            else -> Request2(id, dossier.nom)
        }
        return Unit
    }
}

/** A file row of the list. */
class FileItemContent(
    private val fichiers: List<ElementFichier>, private val readOnly: Boolean, private val repository: SelsabexRepository,
    private val folderId: String?, private val selection: MutableState<Any?>, private val renaming: MutableState<Any?>,
    private val moving: MutableState<Any?>, private val trashing: MutableState<Any?>,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        val c = Composer.of(composer)
        val fichier = fichiers[(index as Number).toInt()]
        val taille = fichier.taille.toLong()
        ElementRows.elementRow(
            IconVector(if (fichier.typeMime.startsWith("image/")) "Image" else "Description"), fichier.nom,
            DateFormats.formatQuota(taille), selection.value as Set<*>?, fichier.id, readOnly,
            { repository.showFile(PhotoInfo(fichier.id, folderId ?: "", fichier.nom, taille, fichier.typeMime)) },
            SelectionUpdater(fichier, selection, 0), SelectionUpdater(fichier, renaming, 1),
            SelectionUpdater(fichier, moving, 2), SelectionUpdater(fichier, selection, 3),
            SelectionUpdater(fichier, trashing, 4), c, 0,
        )
        return Unit
    }
}

/** A search result: a folder opens as a route, a file opens in the viewer. */
class SearchResultContent(
    private val results: List<*>, private val backStack: SnapshotStateList<Route>, private val repository: SelsabexRepository,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any {
        val c = Composer.of(composer)
        val trouve = results[(index as Number).toInt()] as Trouve
        val icon = if (trouve.estUnDossier) DossierScreens.folderIcon else IconVector("Description")
        Strings2.listItem(icon, trouve.nom, trouve.chemin, {
            if (trouve.estUnDossier) {
                backStack.add(FileRoute(trouve.id, trouve.nom))
            } else {
                repository.showFile(PhotoInfo(trouve.id, trouve.dossier, trouve.nom, trouve.taille.toLong(), trouve.typeMime))
            }
        }, "resultat-" + trouve.nom, null, null, c, 0, 0)
        return Unit
    }
}

/** An item's key in the list: the id of a search result (15), a folder (16) or a file (17). */
class KeyProvider(private val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = when (item) {
        is Trouve -> item.id
        is ElementDossier -> "D|" + item.id
        is ElementFichier -> "F|" + item.id
        else -> item
    }
}

/** The key of a list's index-th item, through its KeyProvider. */
class ItemContentFactory(private val key: KeyProvider, private val items: List<*>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = key.invoke(items[(index as Number).toInt()])
}

/** The content type of a list's items: one type a list. */
class ItemKeyFn(private val items: List<*>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}

/** The content type of the search results: one type. */
class ContentTypeFn(private val items: List<*>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = null
}

/** A list item without arguments of its own: (item scope, Composer, changed). */
abstract class ListRow : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        show(Composer.of(composer))
        return Unit
    }

    abstract fun show(c: Composer)
}

/** Kind 0: the folder is read-only (why, in text). Kind 1: the folder is empty (text: its id, null at the root). */
class LectureBannerContent(private val text: String?, private val kind: Byte) : ListRow() {
    override fun show(c: Composer) {
        if (kind.toInt() == 0) {
            DossierScreens.WarningText("Lecture seule : ${text.orEmpty()}", c, 0)
        } else {
            DossierScreens.HelpText(if (text == null) "Votre coffre est vide." else "Ce dossier est vide.", c, 0)
        }
    }
}

/** The vault was opened from a copy of this phone's data: said once, with the way to the devices. */
class CopieBannerContent(private val copie: Copie, private val backStack: SnapshotStateList<Route>, private val kind: Byte) : ListRow() {
    override fun show(c: Composer) {
        val ou = copie.pays?.let { " ($it)" }.orEmpty()
        val quand = if (copie.le.isEmpty()) "" else " le ${copie.le}$ou"
        DossierScreens.WarningText("Votre coffre a été ouvert depuis une copie de ce téléphone$quand.", c, 0)
        DossierScreens.SecondaryButton("Voir les appareils", null, false, true, "copie-appareils", { backStack.add(SettingsRoute) }, c, 0, 0)
    }
}

/** The search's error. */
class ErrorBannerContent(private val error: ErrorMessage, private val kind: Byte) : ListRow() {
    override fun show(c: Composer) = DossierScreens.WarningText(error.text, c, 0)
}

/** The search stopped at 500 results. */
class TooManyItemsContent(private val palette: ThemePalette, private val kind: Byte) : ListRow() {
    override fun show(c: Composer) = DossierScreens.HelpText("Seuls les 500 premiers résultats sont montrés : précisez votre recherche.", c, 0)
}

/** The search found nothing. */
class EmptyStateContent(private val query: String, private val palette: ThemePalette) : ListRow() {
    override fun show(c: Composer) = DossierScreens.HelpText("Rien ne correspond à « $query ».", c, 0)
}

/** The folder could not be read: its error and a retry. */
class ItemRowContent(
    private val scope: CoroutineScope, private val repository: SelsabexRepository, private val folderId: String?,
    private val vue: MutableState<VueDossier?>, private val error: MutableState<ErrorMessage?>,
    private val busy: MutableState<Boolean>, private val kind: Byte,
) : ListRow() {
    override fun show(c: Composer) {
        DossierScreens.WarningText(error.value?.text.orEmpty(), c, 0)
        DossierScreens.SecondaryButton("Réessayer", null, false, !busy.value, "dossier-reessayer", {
            scope.launch { loadFolder(repository, folderId, true, vue, error, busy) }
        }, c, 0, 0)
    }
}

/** The end of the vault's root: the way to the trash. */
class ListEndContent(private val backStack: SnapshotStateList<Route>, private val kind: Byte) : ListRow() {
    override fun show(c: Composer) =
        DossierScreens.IconTextButton("Corbeille", IconVector("Delete"), "corbeille", { backStack.add(TrashRoute) }, c, 0, 0)
}

/** The folder picker: its subfolders of lookup (the root when null), less those being moved (set). */
class LoadDossierBlock(
    private val repository: SelsabexRepository, private val lookup: LookupParams?, private val folders: MutableState<Any?>,
    private val error: MutableState<Any?>, private val set: Set<*>?, completion: Continuation<*>?, private val kind: Byte,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { load() }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    private suspend fun load() {
        folders.value = null
        error.value = null
        when (val r = repository.fetchVue(lookup?.id, false)) {
            is Outcome.Success -> folders.value = r.value.dossiers.filter { set == null || it.id !in set }
            is Outcome.Failure -> error.value = r.error
        }
    }
}

/** The folder picker goes up one folder. */
class NavigateBack(private val stack: SnapshotStateList<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        stack.removeLastOrNull()
        return Unit
    }
}

/** The folder picker opens a subfolder. */
class SelectDestination(private val stack: SnapshotStateList<Any?>, private val dossier: ElementDossier, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any {
        stack.add(LookupParams(dossier.id, dossier.nom))
        return Unit
    }
}

/**
 * The folder picker's confirm: runs onConfirm (a suspend (lookup, label) -> ErrorMessage?) while
 * loading; closes the picker (onCancel) when it went through, else shows its error.
 */
class SubmitAction(
    private val scope: CoroutineScope, private val loading: MutableState<Boolean>, private val onConfirm: (Any?, Any?, Any?) -> Any?,
    private val lookup: LookupParams?, private val label: String?, private val onCancel: () -> Any?,
    private val error: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any {
        scope.launch {
            loading.value = true
            @Suppress("UNCHECKED_CAST")
            val result = try {
                (onConfirm as suspend (Any?, Any?) -> Any?).invoke(lookup, label) as ErrorMessage?
            } finally {
                loading.value = false
            }
            if (result == null) onCancel.invoke() else error.value = result
        }
        return Unit
    }
}
