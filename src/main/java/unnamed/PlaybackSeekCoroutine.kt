/*
 * Restores a saved playback position. It waits for player.awaitReady; then, if pendingSeek returns
 * a pair and a seekHandler is set, it seeks to that media id and position. state is 1 while
 * waiting and 2 while seeking, and every path that returns Unit sets player.restored, with or
 * without a seek.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PlaybackSeekCoroutine(
    @JvmField val player: PlaybackSession,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), (Any?) -> Any? {
    /**
     * 0 before the first run; a value other than 0, 1 or 2 makes a resume throw.
     */
    @JvmField
    var state: Byte = 0

    override fun invoke(p1: Any?): Any? = (create(p1 as Continuation<Any?>) as PlaybackSeekCoroutine).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any?>): Continuation<Any?> = PlaybackSeekCoroutine(player, completion)

    override fun invokeSuspend(result: Any?): Any? {
        val state = this.state
        val player = this.player
        val suspended = COROUTINE_SUSPENDED
        if (state.toInt() != 0) {
            if (state.toInt() != 1) {
                if (state.toInt() == 2) {
                    ResultKt.throwOnFailure(result)
                    player.restored = true
                    return Unit
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            this.state = 1
            if (player.awaitReady(this) === suspended) {
                return suspended
            }
        }
        val pending = player.pendingSeek()
        // A missing pending pair or a missing handler skips the seek but still marks the session
        // restored.
        if (pending != null) {
            val mediaId = pending.first
            val position = pending.second
            val handler = player.seekHandler
            if (handler != null) {
                this.state = 2
                val outcome = handler.seekTo(mediaId, position, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        player.restored = true
        return Unit
    }
}
