/*
 * Renders the trash list from Compose state kept across recompositions: the items, the next-page
 * cursor, a help message, a warning, a loading flag and the id being restored. syncNow fills the
 * first page and cursor through Closer.execute, and each page read after it is appended to the
 * same list. One card per item starts restoreJob, and while a restore runs every card's button is
 * disabled.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import cloud.selsabex.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uniffi.selsabex_pont.Jete

/**
 * The trash route: the bridge's corbeille page (its Jete items, read from the start by syncNow,
 * the next pages through the page's suite), each item a row (DossierScreens.ItemCard) that restores
 * it through restoreJob, whose message about the files that do not come back is shown.
 */
class TrashScreen(private val repository: SelsabexRepository, private val activity: Activity) {
    fun show(c: Composer) {
        val items = Ui.remember(c) { mutableStateListOf<Any?>() }
        val cursor = Ui.state<Any?>(c, null)
        val warning = Ui.state<Any?>(c, null)
        val message = Ui.state<Any?>(c, null)
        // Loading starts true, so an empty list shows the progress line instead of "La corbeille
        // est vide." until syncNow answers.
        val loading = Ui.state<Any?>(c, true)
        // Holds the id of the item being restored; any non-null value disables all cards' buttons,
        // since each card gets restoring.value == null.
        val restoring = Ui.state<Any?>(c, null)
        val notifier = Notifier {}
        val load: suspend CoroutineScope.() -> Unit = { syncNow(repository, items, cursor, warning, notifier, loading) }
        Closer.execute(load as Function2<*, *, *>, c, Unit)
        DossierScreens.DossierTitle("Corbeille", c, 0)
        val text = message.value as String?
        if (text != null) Ui.group(c, 1) { DossierScreens.HelpText(text, c, 0) } else Ui.group(c, 2) {}
        val error = warning.value as ErrorMessage?
        if (error != null) Ui.group(c, 3) { DossierScreens.WarningText(error.text, c, 0) } else Ui.group(c, 4) {}
        if (items.isEmpty()) Ui.group(c, 5) {
            if (loading.value == true) Strings2.progressLabel("Lecture de la corbeille", null, c, 0, 2)
            else DossierScreens.HelpText("La corbeille est vide.", c, 0)
        } else Ui.group(c, 6) {}
        // Iterates over a copy, so a restore or next page changing items meanwhile does not
        // disturb this loop.
        for (item in items.toList()) {
            val jete = item as Jete
            // Keying each row by jete.id keeps its remembered state with that item when rows
            // before it come or go.
            c.startMovableGroup(7, jete.id)
            DossierScreens.ItemCard(jete.nom, jete.chemin, null, null, "jete-" + jete.nom, restoring.value == null,
                if (jete.estUnDossier) 1 else 0, "Restaurer", {
                    restoring.value = jete.id
                    message.value = null
                    repository.scope.launch {
                        restoreJob(repository, jete, activity as MainActivity, message, items, cursor, warning, notifier, loading, restoring)
                    }
                }, c, 0, 0b1100)
            c.endMovableGroup()
        }
        val next = cursor.value as String?
        if (next != null) Ui.group(c, 8) {
            DossierScreens.SecondaryButton("Voir la suite", null, false, loading.value != true, "corbeille-suite", {
                loading.value = true
                repository.scope.launch {
                    // On success the page is appended and the cursor moves on; a null suite hides
                    // this button. On failure items and cursor stay as they were, so the button
                    // can try again.
                    when (val r = repository.call { it.corbeille(next, false) }) {
                        is Outcome.Success -> {
                            items.addAll(r.value.elements)
                            cursor.value = r.value.suite
                        }
                        is Outcome.Failure -> warning.value = r.error
                    }
                    // Cleared on both outcomes, which re-enables the button.
                    loading.value = false
                }
            }, c, 0, 0)
        } else Ui.group(c, 9) {}
    }
}
