package unnamed

class PlaybackCoroutine(
    private val `$mode`: Byte,
    private val `$this_execute`: PlaybackSession,
    private val `$newPosition`: Long,
) {
    /**
     * Mode 0 runs perform; 1 sends a user-input request; 2 and other values update position, the
     * flag true only for 2.
     */
    suspend fun invoke(): Any? {
        return when (`$mode`) {
            0.toByte() -> PlaybackControl.perform(`$this_execute`.state, `$newPosition`)
            1.toByte() -> {
                `$this_execute`.state.execute(UserInputSource.UserInput, PlaybackRequest(`$newPosition`, null))
                Unit
            }
            2.toByte() -> {
                `$this_execute`.state.update(`$newPosition`,  true)
                Unit
            }
            else -> {
                `$this_execute`.state.update(`$newPosition`, false)
                Unit
            }
        }
    }
}
