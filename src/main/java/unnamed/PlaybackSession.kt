package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * The viewer's playback of one audio or video file on the player: where it stands (state), the
 * seeks (PlaybackCoroutine), and the resume at the position where this file was left the last time
 * it was open (PlaybackSeekCoroutine: pendingSeek, seekHandler, restored).
 */
class PlaybackSession(@JvmField val mediaId: String, @JvmField val player: ExoPlayerImpl) {
    @JvmField val state = PlaybackState(this)

    /** True once the resume has run; from then on the position is kept for the next opening. */
    @JvmField var restored = false

    @JvmField val seekHandler: SeekHandler? = SeekHandler(this)

    /** Suspends (a suspend call spelled with its continuation) until the player is ready. */
    fun awaitReady(continuation: Continuation<Any?>): Any? =
        suspend { while (player.playbackInfo.playbackState != 3) delay(10) }.startCoroutineUninterceptedOrReturn(continuation)

    /** The file and the position it was left at, if it was played before. */
    fun pendingSeek(): Pair<String, Long>? = positions[mediaId]?.let { Pair(mediaId, it) }

    companion object {
        private val positions = HashMap<String, Long>()
    }

    /** Where playback stands, as the viewer shows it. */
    class PlaybackState(private val session: PlaybackSession) {
        @JvmField val position = mutableStateOf(0L)
        @JvmField val playing = mutableStateOf(false)

        fun update(position: Long, playing: Boolean) {
            this.position.value = position
            this.playing.value = playing
            if (session.restored) positions[session.mediaId] = position
        }

        /** A seek asked for by the user (source) or the resume. */
        fun execute(source: UserInputSource, request: PlaybackRequest) {
            session.player.seekTo(request.position.coerceAtLeast(0))
            update(session.player.getCurrentPosition(), session.player.isPlaying())
        }
    }
}

/** Seeks the session's player when the file is the session's (a suspend call spelled with its continuation). */
class SeekHandler(private val session: PlaybackSession) {
    fun seekTo(mediaId: String, position: Long, continuation: Continuation<Any?>): Any? =
        if (mediaId != session.mediaId) Unit
        else suspend { PlaybackCoroutine(0, session, position).invoke() }.startCoroutineUninterceptedOrReturn(continuation)
}

object PlaybackControl {
    /** The resume's seek. */
    @JvmStatic
    fun perform(state: PlaybackSession.PlaybackState, position: Long): Any? {
        state.execute(UserInputSource.Resume, PlaybackRequest(position, null))
        return Unit
    }
}

enum class UserInputSource { UserInput, Resume }

/** A seek: the position in milliseconds and the file, when it is another. */
class PlaybackRequest(@JvmField val position: Long, @JvmField val mediaId: String?)
