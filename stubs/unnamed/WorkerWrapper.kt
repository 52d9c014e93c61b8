// Stand-in for WorkManager's internals (not served) that SuspendWorker's last kind, WorkerWrapper's
// run of a worker, names: the wrapper (WorkerWrapper) with its WorkSpec and task executor, the foreground
// updater (ForegroundUpdater), and the wrapper's tag and await (TAG, awaitWithin); it logs through WorkLogger.
package unnamed

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.util.concurrent.Executor

/** The work's record: the worker's class name, and whether it is expedited. */
class WorkSpec(@JvmField val workerClassName: String, @JvmField val expedited: Boolean)

/** The task executor: the main thread's executor. */
class TaskExecutor(@JvmField val mainThreadExecutor: Executor)

/** WorkerWrapper: its WorkSpec, the app's context, its task executor. */
class WorkerWrapper(@JvmField val workSpec: WorkSpec, @JvmField val appContext: Context, @JvmField val workTaskExecutor: TaskExecutor)

/** The foreground updater: puts an expedited worker in the foreground before it runs. */
fun interface ForegroundUpdater {
    suspend fun workForeground(context: Context, spec: WorkSpec, worker: ListenableWorker)
}

/** startWork: the worker's run, started now; its result comes later. */
fun ListenableWorker.startWork(): Deferred<ListenableWorker.Result> =
    CoroutineScope(Dispatchers.Default).async { (this@startWork as CoroutineWorker).doWork() }

/** WorkerWrapper's tag. */
val TAG = "WM-WorkerWrapper"

/** WorkerWrapper's wait for the run that startWork began. */
suspend fun awaitWithin(run: Deferred<ListenableWorker.Result>, worker: ListenableWorker): ListenableWorker.Result = run.await()
