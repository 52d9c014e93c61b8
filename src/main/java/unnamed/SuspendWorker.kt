package unnamed

import android.os.Build
import androidx.compose.foundation.MutatePriority
import androidx.work.ListenableWorker
import cloud.selsabex.app.Fournisseur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class SuspendWorker(
    val kind: Byte,
    val primary: Any?,
    val secondary: Any?,
    val extra: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 0 to 4 pick a branch; any other value, including negatives, runs runWorkerStart.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind.toInt()) {
        0 -> runGuarded(scope)
        1 -> runFournisseur(scope)
        2 -> runPhotoBackup(scope)
        3 -> runDelayed(scope)
        4 -> runWorkerCallbacks(scope)
        else -> runWorkerStart(scope)
    }

    private suspend fun runGuarded(scope: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        val longPressActive = primary as MutableStateFlow<Boolean>
        val tooltip = secondary as TooltipState
        // The finally block runs even when c throws or the coroutine is cancelled, so tooltip.b()
        // is always rechecked; while shown, the tooltip goes when the long press ends.
        try {
            longPressActive.value = true
            tooltip.c(MutatePriority.PreventUserInput)
        } finally {
            if (tooltip.b()) {
                longPressActive.collectLatest { if (!it) tooltip.a() }
            }
        }
        return Unit
    }

    private suspend fun runFournisseur(scope: CoroutineScope): Any? {
        val fournisseur = primary as Fournisseur
        val latest = fournisseur.repository().latestRevision()
        // An unknown revision always counts as a change.
        val modified = latest == null || latest != fournisseur.lastRevision
        // Stored before listing, so the next call compares against this revision, even when it is
        // null.
        fournisseur.lastRevision = latest
        val result = fournisseur.repository().fetchVue(secondary as String?, modified)
        return fournisseur.buildResult(result)
    }

    private suspend fun runPhotoBackup(scope: CoroutineScope): Any? {
        val manager = secondary as Gestionnaire
        // The outer finally clears manager.travail even if acquiring the lock throws.
        try {
            val lock = manager.verrou
            lock.lock()
            // The inner finally releases the lock even if manager.synchroniser throws.
            try {
                manager.synchroniser()
            } finally {
                lock.unlock(null)
            }
        } finally {
            manager.travail = null
        }
        return Unit
    }

    private suspend fun runDelayed(scope: CoroutineScope): Any? {
        val deferred = primary as Job
        // deferred.join() always runs before the chained block.
        deferred.join()
        @Suppress("UNCHECKED_CAST")
        val chain = secondary as suspend CoroutineScope.() -> Any?
        scope.chain()
        return Unit
    }

    private suspend fun runWorkerCallbacks(scope: CoroutineScope): Any? {
        val callbacks = primary as AroundCallbacks
        // callbacks.after runs even if callbacks.before or the AroundStep call throws; a null before or after is skipped.
        try {
            callbacks.before?.invoke()
            (secondary as AroundStep).run(callbacks)
        } finally {
            callbacks.after?.invoke()
        }
        return Unit
    }

    private suspend fun runWorkerStart(scope: CoroutineScope): Any? {
        val worker = primary as ListenableWorker
        val task = extra as WorkerWrapper
        val spec = task.workSpec
        val context = task.appContext
        val updater = secondary as ForegroundUpdater
        val executors = task.workTaskExecutor
        // The updater only runs when spec.expedited is set and the SDK is below 31, on the dispatcher
        // built from executors.mainThreadExecutor.
        if (spec.expedited && Build.VERSION.SDK_INT < 31) {
            withContext(executors.mainThreadExecutor.asCoroutineDispatcher()) { updater.workForeground(context, spec, worker) }
        }
        WorkLogger.get().debug(TAG, "Starting work for " + spec.workerClassName)
        return awaitWithin(worker.startWork(), worker)
    }
}
