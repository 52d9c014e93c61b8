/*
 * Runs one action on session.state chosen by mode: 0 goes through PlaybackControl.perform, 1
 * executes a PlaybackRequest as user input, 2 updates with true, and any other byte updates with
 * false.
 */
package unnamed

class PlaybackCoroutine(
    private val mode: Byte,
    private val session: PlaybackSession,
    private val newPosition: Long,
) {
    suspend fun invoke(): Any? {
        return when (mode) {
            0.toByte() -> PlaybackControl.perform(session.state, newPosition)
            1.toByte() -> {
                session.state.execute(UserInputSource.UserInput, PlaybackRequest(newPosition, null))
                Unit
            }
            2.toByte() -> {
                session.state.update(newPosition,  true)
                Unit
            }
            else -> {
                session.state.update(newPosition, false)
                Unit
            }
        }
    }
}
