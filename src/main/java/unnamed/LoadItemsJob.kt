package unnamed

import android.app.Activity
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation

/**
 * Launched by MainActivity for as long as it lives: each time the vault opens, the Photos tab's
 * photos are read, unless they already were.
 */
class LoadItemsJob(
    @JvmField val itemList: ItemList,
    @JvmField val activity: Activity,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte,
) : LancementUnique(completion) {
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = LoadItemsJob(itemList, activity, completion, variant)

    override suspend fun corps() {
        val repository = SelsabexRepository.instance(activity)
        snapshotFlow { repository.currentState() }.collect { etat ->
            if (etat == UiState.Coffre && !itemList.loaded) itemList.charger()
        }
    }
}
