package unnamed;

import kotlin.jvm.functions.Function0;

/** material3's { state.distanceFraction }: the progress the pull indicator shows. */
public final class IndicatorLambda implements Function0<Object> {
    public final IndicatorState state;

    public IndicatorLambda(IndicatorState state) {
        this.state = state;
    }

    @Override
    public Object invoke() {
        return state.getDistanceFraction();
    }
}
