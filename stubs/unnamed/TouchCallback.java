package unnamed;

/**
 * Stands in for compose-ui's PointerInputModifier (TouchCallback) and the pieces TouchReceiver
 * (PointerInteropFilter) holds: its PointerInputFilter (GestureState) and the
 * RequestDisallowInterceptTouchEvent (GestureListener).
 */
public interface TouchCallback {
}

final class GestureState {
    final TouchReceiver owner;

    GestureState(TouchReceiver owner) {
        this.owner = owner;
    }
}

interface GestureListener {
}
