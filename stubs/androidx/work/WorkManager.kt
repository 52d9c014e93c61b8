// Stand-in for androidx.work.WorkManager (see ListenableWorker.kt). Enqueued work is kept in this
// process; the phone runs what is due with executerTravauxDus(Context) (its "travail" command):
// each enqueued work whose network constraint holds (NetworkStateSource) runs once, on a background thread,
// through WorkerWrapper's run of a worker (SuspendWorker's last kind).
// UPDATE goes through WorkManagerImpl's update of a named periodic work (WorkerTask's default kind)
// over the work database of WorkManagerInternals.kt.
package androidx.work

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.work.impl.WorkDatabase
import unnamed.BaseWorkRequest
import unnamed.ForegroundUpdater
import unnamed.NetworkStateSource
import unnamed.Scheduler
import unnamed.SuspendWorker
import unnamed.TaskExecutor
import unnamed.WorkConfiguration
import unnamed.WorkInfoState
import unnamed.WorkManagerImpl
import unnamed.WorkProcessor
import unnamed.WorkSpec
import unnamed.WorkSpecRecord
import unnamed.WorkerTask
import unnamed.WorkerWrapper

class WorkManager private constructor() {
    private class Travail(val nom: String, val demande: PeriodicWorkRequest) {
        val essais = AtomicInteger(0)

        @Volatile
        var enCours = false
    }

    private val travaux = LinkedHashMap<String, Travail>()
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Requests by the id of their spec in the work database. */
    private val demandes = HashMap<String, PeriodicWorkRequest>()
    private var aPlanifier: String? = null

    /** WorkManagerImpl's database and schedulers, for UPDATE (WorkerTask's default kind): the scheduler plans the specs it is given. */
    private val impl = WorkManagerImpl(WorkDatabase(), WorkProcessor(), WorkConfiguration(), listOf(object : Scheduler {
        override fun cancel(id: String) {}

        override fun schedule(specs: List<WorkSpecRecord>) {
            val nom = aPlanifier ?: return
            specs.filter { !it.state.isFinished() }.forEach { spec -> demandes[spec.id]?.let { travaux[nom] = Travail(nom, it) } }
        }
    }))

    @Synchronized
    fun enqueueUniquePeriodicWork(uniqueWorkName: String, policy: ExistingPeriodicWorkPolicy, request: PeriodicWorkRequest) {
        if (policy == ExistingPeriodicWorkPolicy.UPDATE) {
            // The spec already under the name, if any, takes the new request in place.
            val dao = impl.database.workSpecDao()
            (dao.findByName(uniqueWorkName).map { it.id } + request.id.toString()).forEach { demandes[it] = request }
            aPlanifier = uniqueWorkName
            val spec = WorkSpecRecord(request.id.toString(), WorkInfoState.ENQUEUED, request.intervalMillis, request.tags)
            WorkerTask(impl, BaseWorkRequest(spec, LinkedHashSet(request.tags)), 7).invoke()
            return
        }
        if (policy == ExistingPeriodicWorkPolicy.KEEP && travaux.containsKey(uniqueWorkName)) return
        travaux[uniqueWorkName] = Travail(uniqueWorkName, request)
    }

    @Synchronized
    fun cancelUniqueWork(uniqueWorkName: String) {
        travaux.remove(uniqueWorkName)
        oublier(uniqueWorkName)
    }

    @Synchronized
    fun cancelAllWorkByTag(tag: String) {
        travaux.values.filter { tag in it.demande.tags }.forEach { travaux.remove(it.nom); oublier(it.nom) }
    }

    private fun oublier(nom: String) {
        val dao = impl.database.workSpecDao()
        dao.findByName(nom).forEach { dao.deleteById(it.id) }
    }

    /** The names of the work enqueued now. */
    @Synchronized
    fun nomsDesTravaux(): List<String> = travaux.keys.toList()

    @Synchronized
    private fun dus(context: Context): List<Travail> =
        travaux.values.filter { !it.enCours && reseauConvient(context, it.demande) }

    private fun lancer(context: Context, travail: Travail) {
        travail.enCours = true
        val demande = travail.demande
        val parametres = WorkerParameters(demande.id, demande.tags, travail.essais.get())
        val ouvrier = demande.workerClass
            .getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context.applicationContext, parametres) as CoroutineWorker
        portee.launch {
            val resultat = try {
                SuspendWorker(5, ouvrier, ForegroundUpdater { _, _, _ -> }, WorkerWrapper(WorkSpec(demande.workerClass.name, false), context, TaskExecutor(context.mainExecutor))).invoke(this) as ListenableWorker.Result
            } catch (e: Exception) {
                Log.w("WorkManager", "travail ${travail.nom} en échec", e)
                ListenableWorker.Result.failure()
            } finally {
                ouvrier.premierPlan?.let {
                    context.getSystemService(NotificationManager::class.java).cancel(it)
                }
                travail.enCours = false
            }
            // A retry counts the attempt; a run that ends otherwise starts the count again.
            if (resultat is ListenableWorker.Result.Retry) travail.essais.incrementAndGet() else travail.essais.set(0)
        }
    }

    companion object {
        private val instance = WorkManager()

        @JvmStatic
        fun getInstance(context: Context): WorkManager = instance

        @JvmStatic
        @Deprecated("getInstance(Context)")
        fun getInstance(): WorkManager = instance

        /** Runs the work that is due now; says how many were started. */
        @JvmStatic
        fun executerTravauxDus(context: Context): Int {
            val dus = instance.dus(context)
            dus.forEach { instance.lancer(context, it) }
            return dus.size
        }

        /** The work's network constraint holds now, as the network controller (NetworkStateSource) tracks it. */
        private fun reseauConvient(context: Context, demande: PeriodicWorkRequest): Boolean {
            val controleur = NetworkStateSource(context.getSystemService(ConnectivityManager::class.java))
            return !controleur.accepts(demande) || runBlocking { controleur.create(demande.constraints).first() }
        }
    }
}
