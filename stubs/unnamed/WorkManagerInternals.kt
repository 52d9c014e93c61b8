// Stands in for WorkManager's internals that WorkerTask's work kinds call (WorkManagerImpl,
// WorkSpecDao, WorkSpec.IdAndState, WorkInfo.State, Processor, Configuration, Scheduler,
// WorkContinuationImpl and its enqueue, the update transaction, Schedulers.schedule, the shared
// network callback of the network constraint, Logger): the specs live in WorkDatabase's memory.
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.work.ForegroundInfo
import androidx.work.impl.foreground.SystemForegroundService
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import androidx.work.impl.WorkDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

enum class WorkInfoState {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

    fun isFinished() = this == SUCCEEDED || this == FAILED || this == CANCELLED
}

enum class ExistingWorkPolicy { REPLACE, KEEP, APPEND, APPEND_OR_REPLACE }

/** WorkSpec.IdAndState. */
class WorkSpecInfo(@JvmField val id: String, @JvmField val state: WorkInfoState)

class WorkSpecDao {
    private val specs = LinkedHashMap<String, WorkSpecRecord>()
    private val names = LinkedHashMap<String, MutableList<String>>()

    @Synchronized fun insert(spec: WorkSpecRecord, name: String?) {
        specs[spec.id] = spec
        if (name != null) names.getOrPut(name) { ArrayList() }.add(spec.id)
    }

    @Synchronized fun findByName(name: String): List<WorkSpecInfo> =
        names[name].orEmpty().mapNotNull { specs[it] }.map { WorkSpecInfo(it.id, it.state) }

    @Synchronized fun findById(id: String): WorkSpecRecord? = specs[id]

    fun getWorkSpec(id: String): WorkSpecRecord? = findById(id)

    @Synchronized fun deleteById(id: String) {
        specs.remove(id)
        names.values.forEach { it.remove(id) }
    }

    @Synchronized fun update(spec: WorkSpecRecord) {
        specs[spec.id] = spec
    }
}

/** WorkRequest: its spec and tags. */
class BaseWorkRequest(@JvmField val id: WorkSpecRecord, @JvmField val tags: LinkedHashSet<String>)

/** Processor: the work running now, under its lock. */
class WorkProcessor {
    @JvmField val lock = Any()
    @JvmField val running = HashMap<String, Any>()
    fun getRunning(id: String): Any? = running[id]

    // Moving a worker to the foreground (ViewerAction's last kind): the workers waiting and those in
    // the foreground, the wake lock held meanwhile.
    @JvmField var context: Context? = null
    @JvmField val enqueuedWorkers = HashMap<String, WorkerHandle>()
    @JvmField val foregroundWorkers = HashMap<String, WorkerHandle>()
    @JvmField var wakeLock: PowerManager.WakeLock? = null

    companion object {
        @JvmField val TAG = "Processor"
    }
}

/** WorkForegroundUpdater: the specs and the processor. */
class WorkForegroundUpdater(@JvmField val specDao: WorkSpecDao, @JvmField val processor: WorkProcessor)

/** WorkerWrapper: the spec it runs. */
class WorkerHandle(@JvmField val spec: WorkSpecRecord)

/** WorkGenerationalId. */
class WorkGenerationalId(@JvmField val workSpecId: String, @JvmField val generation: Int)

object WorkerUtils {
    @JvmStatic fun generationalId(spec: WorkSpecRecord) = WorkGenerationalId(spec.id, 0)
}

object WakeLocks {
    @JvmStatic fun newWakeLock(context: Context?): PowerManager.WakeLock =
        context!!.getSystemService(PowerManager::class.java).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WorkManager: Processor")
}

/** SystemForegroundDispatcher's intents. */
object SystemForegroundDispatcher {
    @JvmField val TAG = "SystemFgDispatcher"

    @JvmStatic fun createStartForegroundIntent(context: Context?, id: WorkGenerationalId, info: ForegroundInfo): Intent =
        Intent(context, SystemForegroundService::class.java).setAction("ACTION_START_FOREGROUND")
            .putExtra("KEY_WORKSPEC_ID", id.workSpecId).putExtra("KEY_GENERATION", id.generation)
            .putExtra("KEY_NOTIFICATION_ID", info.notificationId).putExtra("KEY_FOREGROUND_SERVICE_TYPE", info.foregroundServiceType)
            .putExtra("KEY_NOTIFICATION", info.notification)
}

class WorkConfiguration

/** Scheduler: cancel(id) and schedule(specs). */
interface Scheduler {
    fun cancel(id: String)
    fun schedule(specs: List<WorkSpecRecord>)
}

/** WorkManagerImpl: its database, processor, configuration and schedulers. */
class WorkManagerImpl(
    @JvmField val database: WorkDatabase,
    @JvmField val processor: WorkProcessor,
    @JvmField val configuration: WorkConfiguration,
    @JvmField val schedulers: List<Scheduler>,
)

/** WorkContinuationImpl of one name. */
class WorkContinuationImpl(
    @JvmField val workManagerImpl: WorkManagerImpl, @JvmField val name: String, @JvmField val policy: ExistingWorkPolicy,
    @JvmField val work: List<*>, @JvmField val flags: Int,
)

object Operations {
    /** EnqueueRunnable: keeps an existing unfinished work of the name under KEEP, else stores the new specs. */
    @JvmStatic fun enqueue(operation: WorkContinuationImpl) {
        val dao = operation.workManagerImpl.database.workSpecDao()
        val existing = dao.findByName(operation.name)
        if (operation.policy == ExistingWorkPolicy.KEEP && existing.any { !it.state.isFinished() }) return
        existing.forEach { dao.deleteById(it.id) }
        val specs = operation.work.map { (it as BaseWorkRequest).id }
        specs.forEach { dao.insert(it, operation.name) }
        ReschedulingUtils.reschedule(operation.workManagerImpl.configuration, operation.workManagerImpl.database, operation.workManagerImpl.schedulers)
    }
}

/** The update transaction: the new spec takes the old one's place, keeping its state and tags. */
class UpdateWorkTask(
    private val database: WorkDatabase, private val old: WorkSpecRecord, private val new: WorkSpecRecord,
    private val schedulers: List<*>, private val id: String, private val tags: LinkedHashSet<*>, private val running: Boolean,
) : Runnable {
    override fun run() {
        database.workSpecDao().update(new.withState(old.state, tags))
    }
}

object ReschedulingUtils {
    @JvmStatic fun reschedule(configuration: WorkConfiguration, database: WorkDatabase, schedulers: List<*>) {
        val dao = database.workSpecDao()
        val specs = dao.findByName("photos-periodique").mapNotNull { dao.findById(it.id) }
        schedulers.forEach { (it as Scheduler).schedule(specs) }
    }
}

/** The listener of the shared network callback. */
fun interface ConstraintCallback {
    fun onConstraintChanged(met: Boolean)
}

/** The network constraint's one system callback, shared by its listeners. */
object SharedNetworkCallback {
    @JvmField val lock = Any()
    @JvmField val callbacks: MutableMap<ConstraintCallback, Any?> = LinkedHashMap()
    @JvmField var network: Network? = null
    @JvmField var registered = false
    @JvmField val networkCallback = object : ConnectivityManager.NetworkCallback() {}
}

object LogTags {
    @JvmField val TAG = "NetworkRequestConstraintController"
}

/** androidx.work.Logger. */
class WorkLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    companion object {
        private val logger = WorkLogger()
        @JvmStatic fun get() = logger
    }
}

object IntentLauncher {
    @JvmStatic fun launch(intent: PendingIntent) = intent.send()
}

/** Holds a job that a click launches. */
class StateHolder {
    @JvmField var job: Job? = null
}

object JobLauncher {
    @JvmStatic fun start(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}

object WorkDispatchers {
    /** The block that the holder's job runs: it yields once, then ends. */
    @JvmField val DEFAULT: suspend CoroutineScope.() -> Unit = { kotlinx.coroutines.yield() }
}
