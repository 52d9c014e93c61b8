package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState
import cloud.selsabex.app.MainActivity
import uniffi.selsabex_pont.Photo

/**
 * The photo grid's content (SettingsContent kind 0): the vault's photos by month, a cell each
 * (AppUtils.photoItem). A tap opens the photo, or, while photos are being selected, adds it to or
 * takes it from the selection.
 */
class GridContentLambda(
    private val model: ItemList,
    private val palette: Palette,
    private val activity: Activity,
    private val repository: SelsabexRepository,
    private val state: MutableState<*>,
    private val kind: Byte,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?): Any? {
        // The photos by month, newest first (PhotoGrouping variant 1): a month's title, then its photos.
        val groups = (PhotoGrouping(model.files.value, null, 1).invokeSuspend(Unit) as Pair<List<Photo>, List<PhotoGroup>>).second
        val rows: List<Any> = groups.flatMap { listOf(it) + it.photos }
        (scope as Ui.ListItems).items(rows.size, { (rows[it as Int] as? Photo)?.id ?: "mois-" + (rows[it] as PhotoGroup).key }) { _, index, composer, _ ->
            val c = Composer.of(composer)
            when (val row = rows[index as Int]) {
                is PhotoGroup -> Ui.node(c, "title", Modifiers.testTag(null, "mois-" + row.key.ifEmpty { "sans-date" }), row.title, null, true, null, null, null)
                is Photo -> {
                    val selection = state.value as Set<String>?
                    val selected = selection != null && row.id in selection
                    // A tap: PhotoSelectionUpdater (open, or take from / add to the selection).
                    val tap = PhotoSelectionUpdater(row, repository, model, selected, state as MutableState<Any?>)
                    AppUtils.photoItem(activity as MainActivity, row, if (selection == null) null else selected, object : () -> Any? {
                        override fun invoke(): Any? = tap.invoke()
                    }, c, 0)
                }
            }
            null
        }
        return Unit
    }
}
