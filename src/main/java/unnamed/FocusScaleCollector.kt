package unnamed

// Waits on the given pass and returns what the wait yields.
class AwaitOnPassCoroutine(private val pass: PointerPass) : suspend (StateSource) -> Any? {

    override suspend fun invoke(scope: StateSource): Any? = PointerAwaits.await(scope, pass)
}

// Passes the negated check of every initial-pass event to the callback, forever.
class FocusScaleCollector(private val state: (Boolean) -> Unit) : suspend (StateSource) -> Nothing {

    override suspend fun invoke(target: StateSource): Nothing {
        while (true) {
            val event = target.awaitEvent(PointerPass.Initial)
            state(!PointerEvents.matches(event))
        }
    }
}

// Enlarges the zoom by the growth of the spread between the first two pressed pointers, clamped to 1..6.
class PinchZoomCollector(private val zoom: ZoomState) : suspend (StateSource) -> Nothing {

    override suspend fun invoke(scope: StateSource): Nothing {
        while (true) {
            val event = scope.awaitEvent(PointerPass.Main)
            // Events with fewer than two changes cannot form a spread and are skipped.
            if (event.changes.size >= 2) {
                val pressed = event.changes.filter { it.pressed }
                val factor = if (pressed.size >= 2) {
                    val previous = PackedOffset.distance(
                        PackedOffset.minus(pressed[0].previousPosition, pressed[1].previousPosition)
                    )
                    val current = PackedOffset.distance(
                        PackedOffset.minus(pressed[0].position, pressed[1].position)
                    )
                    // If the two pointers previously sat on the same point, the factor is 1, which
                    // avoids dividing by zero.
                    if (previous > 0.0f) current / previous else 1.0f
                } else {
                    1.0f
                }
                // A factor of 1.01 or less is ignored, so pinching in never shrinks the zoom. For
                // example, a spread going from 100 to 105 gives 1.05, and a scale of 2 becomes
                // 2.1.
                if (factor > 1.01f) {
                    zoom.scale = (zoom.scale * factor).coerceIn(1.0f, 6.0f)
                }
            }
        }
    }
}
