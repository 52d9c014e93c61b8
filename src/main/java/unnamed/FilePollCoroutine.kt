/*
 * Watches an image file that may still be growing and publishes a downsampled Bitmap into a
 * Compose state. invoke creates a fresh instance that holds the scope, and invokeSuspend loops:
 * wait 350 ms, read the length, and decode with inSampleSize set to sampleSize once enough new
 * bytes exist. The state byte records which suspension is being resumed: 1 after the delay, 2
 * after the main-thread state update. lastSize is saved before each suspension so the threshold
 * survives it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class FilePollCoroutine(
    @JvmField val imageFile: File,
    @JvmField val sampleSize: Int,
    @JvmField val target: MutableState<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * File length at the last decode attempt; it starts at 0, so the first decode needs a length
     * above 131072 bytes.
     */
    @JvmField
    var lastSize: Long = 0L

    @JvmField
    var state: Byte = 0

    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val coroutine = FilePollCoroutine(imageFile, sampleSize, target, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as FilePollCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val scope = this.scope as CoroutineScope
        val state = this.state
        val suspended = COROUTINE_SUSPENDED
        var lastSize: Long
        var delayDone: Boolean
        // State 1 resumes with delayDone true, so the delay is not repeated and the file is read
        // straight away; state 2 resumes at the top of the loop with the active check and a new
        // delay.
        if (state.toInt() != 0) {
            if (state.toInt() == 1) {
                lastSize = this.lastSize
                ResultKt.throwOnFailure(result)
                delayDone = true
            } else {
                if (state.toInt() != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                lastSize = this.lastSize
                ResultKt.throwOnFailure(result)
                delayDone = false
            }
        } else {
            ResultKt.throwOnFailure(result)
            lastSize = 0L
            delayDone = false
        }
        // Polls the file every 350 ms while the scope is active.
        while (true) {
            if (!delayDone) {
                // Returns Unit as soon as isActive reports false for the scope; the file is not read
                // again.
                if (!scope.isActive) {
                    return Unit
                }
                this.scope = scope
                this.lastSize = lastSize
                this.state = 1
                if (suspend { delay(350L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            delayDone = false
            val length = imageFile.length()
            // Decode again only once the file has grown by more than 128 KiB.
            if (length > 131072L + lastSize) {
                val bitmap: Bitmap? = BitmapFactory.decodeFile(imageFile.path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
                if (bitmap != null) {
                    val update: suspend () -> Unit = { target.value = bitmap }
                    this.scope = scope
                    this.lastSize = length
                    this.state = 2
                    // target.value is written on Dispatchers.Main, while the decode above ran on
                    // whatever dispatcher this coroutine runs on.
                    if (suspend { withContext(Dispatchers.Main) { update() } }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                // lastSize moves to the new length even when decodeFile returned null, so the next
                // attempt needs another 131072 bytes of growth; e.g. after 200000 the next decode
                // happens only above 331072.
                lastSize = length
            }
        }
    }
}
