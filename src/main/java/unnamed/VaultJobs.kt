/*
 * Coroutine job bodies that call the repository or a supplied action, then publish results into
 * Compose state holders for busy or loading flags, errors and data. Several share one rule: a
 * non-empty error message lands in an error state, while an empty one is neither shown nor passed
 * on.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

suspend fun collectItems(
    scope: CoroutineScope,
    flow: Channel<Any?>,
    handler: suspend (Any?) -> ErrorMessage?,
    busyState: MutableState<Any?>,
    errorState: MutableState<Any?>,
) {
    // The loop ends only once the channel is closed and drained.
    for (item in flow) {
        // Prefer an element that is already waiting over the one just received
        val mapped = flow.tryReceive().getOrNull() ?: item
        // If two elements were queued, the first is discarded and only the second is emitted. Each
        // emit runs in its own coroutine, so the loop keeps receiving.
        scope.launch { ProgressEmitter.emit(mapped, handler, busyState, errorState) }
    }
}

suspend fun submitSelection(
    action: suspend (String?, String) -> ErrorMessage?,
    selection: MutableState<*>?,
    text: String,
    onDone: () -> Unit,
    busyState: MutableState<Any?>,
    errorState: MutableState<Any?>,
) {
    val error = action(selection?.value as String?, text)
    // Busy is cleared before the result is inspected, so it resets on success and failure alike.
    busyState.value = false
    if (error == null) {
        onDone()
    } else if (error.message.length > 0) {
        errorState.value = error
    }
}

suspend fun syncNow(
    service: SelsabexRepository,
    config: SnapshotStateList<Any?>,
    dataState: MutableState<Any?>,
    warningState: MutableState<Any?>,
    notifier: Notifier,
    statusState: MutableState<Any?>,
) {
    // Runs the same sync used after a restore, but with true as the last argument.
    runSync(service, config, dataState, warningState, notifier, statusState, true)
}

suspend fun refreshFolder(
    service: SelsabexRepository,
    folder: String?,
    dataState: MutableState<Any?>,
    warningState: MutableState<Any?>,
    statusState: MutableState<Any?>,
    loadingState: MutableState<Any?>,
) {
    FolderActions.reload(service, folder, dataState, warningState, statusState, true)
    // Loading is cleared only after the reload returns.
    loadingState.value = false
}

suspend fun submitName(
    service: SelsabexRepository,
    folder: String,
    entry: Request2,
    scope: CoroutineScope,
    manager: AudioRouteManager,
    name: String,
): ErrorMessage? {
    val error = service.perform { it.renommer(folder, entry.id, name) }
    // On success the scan restarts. A non-empty error is returned to the caller, while an empty
    // one yields null like success, but without the restart.
    if (error == null) {
        FolderActions.restartScan(scope, manager)
    } else if (error.message.length > 0) {
        return error
    }
    return null
}

suspend fun openFileStream(
    service: SelsabexRepository,
    target: FileTarget,
    file: File,
    onDone: () -> Unit,
    fluxState: MutableState<Any?>,
    errorState: MutableState<Any?>,
) {
    when (val result = service.openStream(file, target.folder, target.name)) {
        is Outcome.Success -> fluxState.value = result.value
        is Outcome.Failure -> {
            val error = result.error
            // A failure with an empty message counts as done and calls onDone; a non-empty one is
            // stored and returns without it. Success only stores the stream and never calls
            // onDone.
            if (error.message.length > 0) {
                errorState.value = error
                return
            }
            onDone()
        }
    }
}
