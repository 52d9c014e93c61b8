package unnamed

import android.app.Activity
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Launched by MainActivity for as long as it lives: each time the vault opens, the Photos tab's
 * photos are read, unless they already were.
 */
class LoadItemsJob(
    @JvmField val itemList: ItemList,
    @JvmField val activity: Activity,
    completion: u10?,
    @JvmField val variant: Byte,
) : sy2(2, completion), rt0 {
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: u10): u10 = LoadItemsJob(itemList, activity, completion, variant)

    override fun e(p1: Any?, p2: Any?): Any? = (create(p1, p2 as u10) as LoadItemsJob).invokeSuspend(x93.a)

    override fun invokeSuspend(result: Any?): Any? {
        kx0.P(result)
        if (started) return x93.a
        started = true
        return suspend { suivre() }.startCoroutineUninterceptedOrReturn(this)
    }

    private suspend fun suivre() {
        val repository = SelsabexRepository.instance(activity)
        snapshotFlow { repository.currentState() }.collect { etat ->
            if (etat == UiState.Coffre && !itemList.loaded) itemList.charger()
        }
    }
}
