/*
 * Fills the cursor with up to 100 search hits from the provider's repository, one row of document
 * columns per hit. Pages are requested one after another by passing each page's continuation back
 * as the cursor. Folder and file rows differ in id prefix, mime type, size and date.
 */
package unnamed

import android.database.MatrixCursor
import cloud.selsabex.app.Fournisseur
import kotlinx.coroutines.CoroutineScope
import uniffi.selsabex_pont.PageRecherche

// Fills the cursor with at most 100 search hits, fetching further pages while a continuation is given.
class SearchCursorLoader(
    private val provider: Fournisseur,
    private val query: String,
    private val result: MatrixCursor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var emitted = 0
        // This is null on the first request and afterwards holds the previous page's continuation.
        var curseur: String? = null
        loop@ while (true) {
            val reponse = provider.repository().call(SelsabexQueryTask(null, query, curseur, 0))
            val page = provider.unwrap(reponse) as PageRecherche
            for (trouve in page.trouves) {
                // The check comes before the increment, so a 101st hit ends both loops without
                // adding a row.
                if (emitted >= 100) break@loop
                emitted++
                if (trouve.estUnDossier) {
                    result.newRow().apply {
                        // Each id is a D or F prefix, the hit's folder and its id, joined by bars,
                        // which keeps folders and files apart.
                        add("document_id", "D|${trouve.dossier}|${trouve.id}")
                        add("_display_name", trouve.nom)
                        add("mime_type", "vnd.android.document/directory")
                        add("_size", null)
                        add("last_modified", null)
                        add("flags", 0)
                    }
                } else {
                    result.newRow().apply {
                        add("document_id", "F|${trouve.dossier}|${trouve.id}")
                        add("_display_name", trouve.nom)
                        // An empty mime type falls back to the generic binary type.
                        add("mime_type", trouve.typeMime.ifEmpty { "application/octet-stream" })
                        add("_size", trouve.taille.toLong())
                        add("last_modified",
                            DateFormats.parseInstant(trouve.modifie)?.toEpochMilli())
                        add("flags", 0)
                    }
                }
            }
            // Reaching 100 rows clears the continuation, so no further page is fetched, and a null
            // continuation ends the loop.
            curseur = if (emitted < 100) page.suite else null
            if (curseur == null) break
        }

    }
}
