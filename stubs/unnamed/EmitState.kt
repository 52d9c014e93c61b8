// Stands in for the types that the unidentified Kotlin pieces ArrayEmitJob.kt (emitArray) and
// SyncJob.kt (awaitCreated, awaitUpdated) name: what each entry asks (EmitState; ArrayEmitJob's
// ItemState, renamed since ScreenLambda's ItemState is another thing), where it goes (ItemSink,
// ItemChannel), and a controller whose holder is created (a Deferred) and updated (a Job).
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

enum class EmitState { PASS, SINGLE, BATCH }

interface ItemChannel

interface ItemSink {
    suspend fun emitItem(channel: ItemChannel, index: Int)

    suspend fun emitBatch(channel: ItemChannel, index: Int)
}

class Controller(@JvmField val holder: ControllerHolder)

class ControllerHolder(@JvmField val created: Deferred<*>, @JvmField val updated: Job)
