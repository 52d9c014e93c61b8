/*
 * Shows a folder's three gesture dialogs, each driven by a MutableState that is non-null while the
 * dialog is open and set back to null when it closes. FileGestures reads those states in show and
 * renders a dialog for each one that is set. Each dialog sends its change through the repository
 * on repository.scope, then reads the folder again with reload. TrashConfirm and MoveConfirm wrap
 * suspend blocks as plain function objects that take the continuation as their last argument, so
 * the trash dialog and the folder picker can run them as suspend calls.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import uniffi.selsabex_pont.VueDossier

/**
 * The dialogs of a folder's gestures (the rows' menu and the selection bar): rename (renaming),
 * move (moving: the folder picker, DossierScreen kind 1), trash (trashing: one Request2 or a list,
 * confirmed first; a failure stays shown). Each goes through the bridge, then the folder is read again (reload).
 */
class FileGestures(
    private val repository: SelsabexRepository, private val activity: Activity, private val folderId: String?,
    private val vue: MutableState<VueDossier?>, private val selection: MutableState<Set<String>?>,
    private val reload: suspend () -> Unit,
) {
    /**
     * Each branch has its own group key (1 to 8), so the composer keeps separate groups whether or
     * not a dialog is shown.
     */
    fun show(c: Composer, renaming: MutableState<Request2?>, moving: MutableState<List<Request2>?>, trashing: MutableState<Any?>) {
        val r = renaming.value
        if (r != null) Ui.group(c, 1) { rename(c, r, renaming) } else Ui.group(c, 2) {}
        val m = moving.value
        if (m != null) Ui.group(c, 3) { move(c, m, moving) } else Ui.group(c, 4) {}
        // trashing holds either one Request2 or a list of them; a single item is wrapped in a
        // one-element list, so trash always receives a list.
        @Suppress("UNCHECKED_CAST")
        val t = trashing.value?.let { it as? List<Request2> ?: listOf(it as Request2) }
        // Remembered here in show rather than inside trash, so a trash failure outlives the trash
        // dialog's group and is still shown as a warning by group 7.
        val failure = Ui.state<String?>(c, null)
        if (t != null) Ui.group(c, 5) { trash(c, t, trashing, failure) } else Ui.group(c, 6) {}
        val f = failure.value
        if (f != null) Ui.group(c, 7) { DossierScreens.WarningText(f, c, 0) } else Ui.group(c, 8) {}
    }

    /** Runs action while busy; a text that comes back is shown, else done runs. */
    private fun submit(busy: MutableState<Boolean>, failure: MutableState<String?>, action: suspend () -> ErrorMessage?, done: () -> Unit) {
        busy.value = true
        // An earlier failure is cleared so it does not stay on screen while the new attempt runs.
        failure.value = null
        repository.scope.launch {
            // The finally resets busy even when action throws; in that case the exception leaves
            // the coroutine and neither done nor reload runs.
            val e = try { action() } finally { busy.value = false }
            if (e == null) {
                // done runs before reload, so the dialog closes before the folder is read again.
                done()
                reload()
            } else {
                failure.value = e.text
            }
        }
    }

    private fun rename(c: Composer, item: Request2, renaming: MutableState<Request2?>) {
        // The movable group is keyed by the item's id, so name, busy and failure belong to that
        // item; renaming another item starts again from that item's own name.
        c.startMovableGroup(20, item.id)
        val name = Ui.state(c, item.nom)
        val busy = Ui.state(c, false)
        val failure = Ui.state<String?>(c, null)
        Ui.popup(c, "dialog", Modifiers.testTag(null, "renommer-dialogue"), { renaming.value = null }) { d, _ ->
            val dc = Composer.of(d)
            DossierScreens.DossierTitle("Renommer « ${item.nom} »", dc, 0)
            DossierScreens.InputField("Nouveau nom", name.value, "renommer-nom", false, !busy.value, { name.value = it }, dc)
            errorAndButton(dc, busy, failure, "Renommage…") {
                DossierScreens.PrimaryButton("Renommer", null, false, true, "renommer-valider", {
                    // Surrounding spaces are trimmed: "  " becomes "" and gets the message without
                    // any bridge call.
                    val nom = name.value.trim()
                    if (nom.isEmpty()) {
                        failure.value = "Donnez-lui un nom."
                    } else {
                        submit(busy, failure, {
                            // The folder is the id of the view currently loaded, or folderId when
                            // no view has been loaded yet.
                            submitName(repository, vue.value?.id ?: folderId.orEmpty(), item, repository.scope, AudioRouteManager.of(activity), nom)
                        }) { renaming.value = null }
                    }
                }, dc, 0, 0)
                DossierScreens.SecondaryButton("Annuler", null, false, true, "renommer-annuler", { renaming.value = null }, dc, 0, 0)
            }
            null
        }
        c.endMovableGroup()
    }

    /** The folder picker from the vault's root; confirming moves the items into the folder shown. */
    private fun move(c: Composer, items: List<Request2>, moving: MutableState<List<Request2>?>) {
        // The picker's navigation stack: its last entry is the folder shown, and an empty stack
        // means the vault's root.
        val path = Ui.remember(c) { mutableStateListOf<Any?>() }
        val folders = Ui.state<Any?>(c, null)
        val failure = Ui.state<Any?>(c, null)
        val loading = Ui.state(c, false)
        val lookup = path.lastOrNull() as LookupParams?
        val ids = items.map { it.id }
        // At the root, lookup is null, so here is true only when folderId is null too, meaning the
        // items already sit at the root.
        val here = lookup?.id == folderId
        val already = if (items.size == 1) "« ${items[0].nom} » est déjà dans ce dossier. Ouvrez celui où le ranger."
        else "Ces ${items.size} éléments sont déjà dans ce dossier. Ouvrez celui où les ranger."
        // Built once and remembered, so the ids from the first composition are the ones moved.
        val confirm = Ui.remember(c) {
            MoveConfirm(repository, folderId, ids) {
                selection.value = null
                reload()
            }
        }
        Ui.popup(c, "dialog", Modifiers.testTag(null, "deplacer-dialogue"), { moving.value = null }) { d, _ ->
            DossierScreen(
                lookup, repository, ids.toSet(), ThemePalette.DEFAULT, here, already, { "Ranger ici, dans « $it »." },
                lookup?.nom ?: "Votre coffre", "Déplacement…", "Déplacer ici", confirm, repository.scope,
                { moving.value = null }, folders, failure, path, loading,
            ).invoke(ColumnScope.INSTANCE, Composer.of(d), 0)
        }
    }

    /** The trash's confirmation (AppUtils.photosScreen's dialog, Components.confirmDialog), with its titles and texts. */
    private fun trash(c: Composer, items: List<Request2>, trashing: MutableState<Any?>, failure: MutableState<String?>) {
        val title: String
        val text: String
        // One item is named in the title; several are counted, for example "Mettre ces 3 éléments
        // à la corbeille ?".
        if (items.size == 1) {
            title = "Mettre « ${items[0].nom} » à la corbeille ?"
            text = "Il va à la corbeille de votre coffre et y reste récupérable trente jours, ici ou sur coffre.example."
        } else {
            title = "Mettre ces ${items.size} éléments à la corbeille ?"
            text = "Ils vont à la corbeille de votre coffre et y restent récupérables trente jours, ici ou sur coffre.example."
        }
        val confirm = TrashConfirm {
            failure.value = null
            val e = repository.perform { it.mettreALaCorbeille(folderId, items.map { i -> i.id }) }
            // The selection is cleared only on success; reload runs in both cases.
            if (e == null) selection.value = null else failure.value = e.text
            reload()
        }
        Components.confirmDialog(IconVector("Delete"), title, text, listOf("Vous récupérez la place au bout de trente jours, ou dès que vous videz la corbeille."),
            "Mettre à la corbeille", "Mise à la corbeille", false, DialogDismiss(trashing, 15), confirm, c, 0, 0)
    }
}

/** The trash's confirm, a suspend () -> Any? as confirmDialog runs it. */
class TrashConfirm(private val block: suspend () -> Unit) : (Any?) -> Any? {
    /**
     * Starts block on the given continuation and returns either its result or the coroutine's
     * suspended marker.
     */
    override fun invoke(continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}

/** The folder picker's confirm for a move (a suspend (lookup, label) -> ErrorMessage?): the bridge's deplacer. */
class MoveConfirm(
    private val repository: SelsabexRepository, private val from: String?, private val ids: List<String>,
    private val done: suspend () -> Unit,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * label is not used; a null lookup means the vault's root, which the bridge receives as a null
     * target id.
     */
    override fun invoke(lookup: Any?, label: Any?, continuation: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { move(lookup as LookupParams?) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<ErrorMessage?>)
    }

    private suspend fun move(to: LookupParams?): ErrorMessage? {
        val e = repository.perform { it.deplacer(from, to?.id, ids) }
        // done (clearing the selection and reloading) runs only when the bridge returns no error;
        // the error is returned to the picker either way.
        if (e == null) done()
        return e
    }
}
