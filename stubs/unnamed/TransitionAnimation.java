package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/**
 * Stands in for compose-animation-core's pieces that ViewerAction's kind 2 (InfiniteTransition's
 * animateValue side effect) touches: InfiniteTransition.TransitionAnimationState
 * (TransitionAnimation), its transition (refreshNeeded is refreshChildNeeded), TargetBasedAnimation,
 * its AnimationSpec and Float.VectorConverter (AnimationSpec.java, VectorConvertersKt.FloatToVector).
 */
public final class TransitionAnimation {
    public Object initialValue;
    public Object targetValue;
    public TargetBasedAnimation animation;
    public final Transition transition = new Transition();
    public boolean isFinished;
    public boolean startNextFrame;

    public static final class Transition {
        public final MutableState<Object> refreshNeeded = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    }
}

final class TargetBasedAnimation {
    final AnimationSpec spec;
    final Object converter;
    final Object initialValue;
    final Object targetValue;
    final Object initialVelocity;

    TargetBasedAnimation(AnimationSpec spec, Object converter, Object initialValue, Object targetValue, Object initialVelocity) {
        this.spec = spec;
        this.converter = converter;
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.initialVelocity = initialVelocity;
    }
}
