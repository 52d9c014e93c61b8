// Stand-in for the WorkManager network controller's callbackFlow (not served), as NetworkStateSource
// builds it: CollectAction is its block (kind 19 of the merged lambda class), CallbackFlowBuilder the
// callback flow (kotlinx.coroutines' internal class of that name).
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.work.Constraints
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Sends whether the constraints' network request is met now, then again each time Android reports
 * a network's capabilities or its loss, until the flow's collector stops.
 */
class CollectAction(val constraints: Constraints, val source: NetworkStateSource, completion: Continuation<*>?, val kind: Byte) {
    suspend fun invoke(scope: ProducerScope<Boolean>) {
        val demande = constraints.requiredNetworkRequestCompat.networkRequest!!
        val connectivite: ConnectivityManager = source.connectivityManager
        fun convient(capacites: NetworkCapabilities?) = capacites != null && demande.canBeSatisfiedBy(capacites)
        val rappel = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                scope.trySend(convient(networkCapabilities))
            }

            override fun onLost(network: Network) {
                scope.trySend(false)
            }
        }
        scope.trySend(convient(connectivite.getNetworkCapabilities(connectivite.activeNetwork)))
        connectivite.registerNetworkCallback(demande, rappel)
        scope.awaitClose { connectivite.unregisterNetworkCallback(rappel) }
    }
}

/** The callback flow of [action], buffered with [capacity] and [onBufferOverflow], run in [context]. */
class CallbackFlowBuilder(action: CollectAction, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) :
    kotlinx.coroutines.flow.Flow<Boolean> by callbackFlow<Boolean>({ action.invoke(this) })
        .buffer(capacity, onBufferOverflow).flowOn(context)
