/*
 * Restores one item from the trash, tells the user how many files could not come back, restarts
 * the scan and then runs a sync. The state holders carry the message, warning and busy flag to the
 * UI. Busy is cleared on both the success and the failure path.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import cloud.selsabex.app.MainActivity
import uniffi.selsabex_pont.Jete

suspend fun restoreJob(
    service: SelsabexRepository,
    request: Jete,
    activity: MainActivity,
    messageState: MutableState<Any?>,
    config: SnapshotStateList<Any?>,
    dataState: MutableState<Any?>,
    warningState: MutableState<Any?>,
    notifier: Notifier,
    statusState: MutableState<Any?>,
    busyState: MutableState<Any?>,
) {
    when (val result = service.restoreFromTrash(request.dossier, request.id)) {
        is Outcome.Success -> {
            // The success value is read as a count of files whose content was already gone; any
            // Number subtype is accepted.
            val count = (result.value as Number).toInt()
            // Zero leaves the message untouched; for example, 3 selects the plural text reading "3
            // fichiers ne reviennent pas…".
            if (count > 0) {
                val message =
                    when (count) {
                        1 ->
                            "1 fichier ne revient pas : son contenu avait déjà été effacé de nos serveurs."
                        else ->
                            "$count fichiers ne reviennent pas : leur contenu avait déjà été effacé de nos serveurs."
                    }
                messageState.value = message
            }
            // The scan restarts on every success, whether or not a message was set.
            AudioRouteManager.of(activity).restartScan(false)
        }
        is Outcome.Failure -> {
            val error = result.error
            // An error with an empty message is dropped without showing anything, but busy is
            // still cleared below.
            if (error.message.length > 0) {
                warningState.value = error
            }
            busyState.value = null
            return
        }
    }
    // The sync runs only after a successful restore, once the scan has restarted.
    runSync(service, config, dataState, warningState, notifier, statusState, false)
    busyState.value = null
}
