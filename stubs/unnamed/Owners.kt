// Stands in for androidx.lifecycle's lifecycleScope and ViewTreeViewModelStoreOwner.get.
@file:JvmName("Owners")

package unnamed

import android.view.View
import cloud.selsabex.app.R
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * One scope per registry, held in this unsynchronized map; androidx keeps it on the Lifecycle
 * itself and sets it with compare-and-set.
 */
private val scopes = WeakHashMap<LifecycleRegistry, CoroutineScope>()

/** The activity's scope: on the main thread, cancelled when the activity is destroyed. */
fun scopeOf(activity: BaseActivity): CoroutineScope {
    val registry = activity.lifecycleRegistry
    return scopes.getOrPut(registry) {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        if (registry.currentState == LifecycleState.DESTROYED) {
            scope.cancel()
        } else {
            registry.addObserver(object : LifecycleObserver {
                override fun onStateChanged(owner: LifecycleOwner, event: LifecycleEvent) {
                    if (event == LifecycleEvent.ON_DESTROY) scope.cancel()
                }
            })
        }
        scope
    }
}

fun storeOwnerOf(view: View): Any? = ViewTreeLifecycleOwner.find(view, R.id.view_tree_view_model_store_owner)
