package unnamed;

public interface DurationProvider extends DurationBase {
    int getDelaySeconds();

    @Override
    default long getDuration(Color2 announce, Color2 stateList, Color2 role) {
        int delay = getDelaySeconds();
        // The sum is widened to long before multiplying; for example, duration 2 and delay 1 give
        // 3 * 1000000 = 3000000. The three arguments are not used.
        return (getDurationSeconds() + delay) * 1000000L;
    }

    int getDurationSeconds();
}
