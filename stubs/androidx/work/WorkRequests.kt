// Stand-in for androidx.work's requests and constraints (see ListenableWorker.kt).
package androidx.work

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.UUID
import java.util.concurrent.TimeUnit

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED }

enum class ExistingPeriodicWorkPolicy { KEEP, UPDATE, CANCEL_AND_REENQUEUE }

/** Constraints; [requiredNetworkRequestCompat] holds the Android network request that a network type asks for. */
class Constraints private constructor(val requiredNetworkType: NetworkType) {
    @JvmField
    val requiredNetworkRequestCompat = NetworkRequestCompat(
        if (requiredNetworkType == NetworkType.NOT_REQUIRED) {
            null
        } else {
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).apply {
                if (requiredNetworkType == NetworkType.UNMETERED) addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            }.build()
        },
    )

    class Builder {
        private var reseau = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType): Builder = apply { reseau = networkType }

        fun build(): Constraints = Constraints(reseau)
    }

    companion object {
        @JvmField
        val NONE = Constraints(NetworkType.NOT_REQUIRED)
    }
}

/** The network request of some constraints ([networkRequest]), null when they need no network. */
class NetworkRequestCompat(@JvmField val networkRequest: NetworkRequest?)

/** Work run every [intervalMillis] under its [constraints]; its tags hold the worker's class name, as WorkManager does. */
class PeriodicWorkRequest private constructor(
    val id: UUID,
    val workerClass: Class<out ListenableWorker>,
    val intervalMillis: Long,
    @JvmField val constraints: Constraints,
    val tags: Set<String>,
) {
    class Builder(private val workerClass: Class<out ListenableWorker>, repeatInterval: Long, repeatIntervalTimeUnit: TimeUnit) {
        private val intervalle = repeatIntervalTimeUnit.toMillis(repeatInterval)
        private var contraintes = Constraints.NONE
        private val etiquettes = linkedSetOf(workerClass.name)

        fun setConstraints(constraints: Constraints): Builder = apply { contraintes = constraints }

        fun addTag(tag: String): Builder = apply { etiquettes.add(tag) }

        fun build(): PeriodicWorkRequest = PeriodicWorkRequest(UUID.randomUUID(), workerClass, intervalle, contraintes, etiquettes.toSet())
    }
}
