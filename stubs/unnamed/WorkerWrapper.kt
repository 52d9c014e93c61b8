// Stand-in for WorkManager's internals (not served) that SuspendWorker's last kind, WorkerWrapper's
// run of a worker, names: the wrapper (vi3) with its WorkSpec and task executor, the foreground
// updater (qh3), the logger (kg1) and the wrapper's tag and await (wi3).
package unnamed

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.concurrent.Executor

/** The work's record: c = the worker's class name, q = expedited. */
class WorkSpec(@JvmField val c: String, @JvmField val q: Boolean)

/** The task executor: k = the main thread's executor. */
class TaskExecutor(@JvmField val k: Executor)

/** WorkerWrapper: a = its WorkSpec, b = the app's context, d = its task executor. */
class vi3(@JvmField val a: WorkSpec, @JvmField val b: Context, @JvmField val d: TaskExecutor)

/** The foreground updater: puts an expedited worker in the foreground before it runs. */
fun interface qh3 {
    suspend fun a(context: Context, spec: WorkSpec, worker: ListenableWorker)
}

/** WorkManager's Logger: k() gives it, c writes a debug line. */
class kg1 {
    fun c(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val logger = kg1()

        @JvmStatic
        fun k(): kg1 = logger
    }
}

/** startWork: the worker's run, started now; its result comes later. */
fun ListenableWorker.b(): Deferred<ListenableWorker.Result> =
    CoroutineScope(Dispatchers.Default).async { (this@b as CoroutineWorker).doWork() }

/** WorkerWrapper's tag, and its wait for the run that startWork began. */
object wi3 {
    @JvmField
    val a = "WM-WorkerWrapper"

    suspend fun a(run: Deferred<ListenableWorker.Result>, worker: ListenableWorker): ListenableWorker.Result = run.await()
}
