package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for compose-ui's PointerInputModifier (TouchCallback) and the pieces TouchReceiver
 * (PointerInteropFilter) holds: its PointerInputFilter (GestureState), the
 * RequestDisallowInterceptTouchEvent (GestureListener) and the (MotionEvent) -> Boolean handler
 * (TouchHandler).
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

interface TouchHandler extends Function1<Object, Object> {
}
