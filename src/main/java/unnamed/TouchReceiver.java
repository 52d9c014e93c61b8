/*
 * TouchCallback that owns a GestureState built with a reference to itself and holds the listener,
 * handler and touch flag that other code assigns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TouchReceiver implements TouchCallback {
    public final GestureState gestureState;
    public GestureListener touchListener;
    public Function1<Object, Object> touchHandler;
    public boolean isTouching;

    public TouchReceiver() {
        this.gestureState = new GestureState(this);
    }

    public final Function1<Object, Object> getTouchHandler() {
        Function1<Object, Object> onTouchEvent = this.touchHandler;
        if (onTouchEvent != null) {
            return onTouchEvent;
        }
        // An unassigned handler throws UninitializedPropertyAccessException naming onTouchEvent,
        // so touchHandler must be set before its first read.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("onTouchEvent");
        throw null;
    }
}
