package unnamed;

import java.util.Set;

/** Stands in for WorkManager's WorkSpec: its id, state, period (0 for one-time work) and tags. */
public final class WorkSpecRecord {
    public final String id;
    public final WorkInfoState state;
    public final long intervalMillis;
    public final Set<?> tags;

    public WorkSpecRecord(String id, WorkInfoState state, long intervalMillis, Set<?> tags) {
        this.id = id;
        this.state = state;
        this.intervalMillis = intervalMillis;
        this.tags = tags;
    }

    public boolean isPeriodic() {
        return intervalMillis != 0L;
    }

    WorkSpecRecord withState(WorkInfoState state, Set<?> tags) {
        return new WorkSpecRecord(id, state, intervalMillis, tags);
    }

    /** The data class's copy with its defaults: only id is given here (mask bit 0 clear), the rest is kept. */
    public static WorkSpecRecord copy$default(WorkSpecRecord spec, String id, Object state, Object workerClass, int a, long b,
                                              int c, int d, long e, int f, int mask) {
        return new WorkSpecRecord((mask & 1) == 0 ? id : spec.id, spec.state, spec.intervalMillis, spec.tags);
    }
}
