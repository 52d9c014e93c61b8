// Stand-in for androidx.work (WorkManager), which is not served: the pieces the app calls. A worker
// is made from its class with (Context, WorkerParameters) and run by WorkManager when its work is due.
package androidx.work

import android.content.Context
import java.util.UUID

/** What WorkManager hands a worker: its work's id, tags and how many times it ran before. */
class WorkerParameters(val id: UUID, val tags: Set<String>, val runAttemptCount: Int)

abstract class ListenableWorker(context: Context, private val params: WorkerParameters) {
    val applicationContext: Context = context.applicationContext

    val id: UUID get() = params.id

    val runAttemptCount: Int get() = params.runAttemptCount

    /** Why the worker was stopped: -256 (STOP_REASON_NOT_STOPPED) until it is. */
    @JvmField
    val stopReason = java.util.concurrent.atomic.AtomicInteger(-256)

    /** How a run ended: done, to be run again later, or failed for good. */
    sealed class Result {
        class Success : Result()

        class Retry : Result()

        class Failure : Result()

        companion object {
            @JvmStatic
            fun success(): Result = Success()

            @JvmStatic
            fun retry(): Result = Retry()

            @JvmStatic
            fun failure(): Result = Failure()
        }
    }
}

/** Key-value data a worker publishes as its progress. */
class Data private constructor(private val valeurs: Map<String, Any?>) {
    fun keyValueMap(): Map<String, Any?> = valeurs

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

/** The notification a worker shows while it runs in the foreground. */
class ForegroundInfo(@JvmField val notificationId: Int, @JvmField val notification: android.app.Notification, @JvmField val foregroundServiceType: Int)
