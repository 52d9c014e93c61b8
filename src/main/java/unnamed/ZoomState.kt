package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/** The viewer's image zoom: scale grows with a pinch (PinchZoomCollector). */
class ZoomState {
    var scale by mutableFloatStateOf(1f)
}
