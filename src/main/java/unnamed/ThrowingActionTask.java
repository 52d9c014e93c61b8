/*
 * Runs the worker's process and then throws KotlinNothingValueException; any Exception, including
 * that one, is rethrown unchecked through a generic cast without wrapping.
 */
package unnamed;

public final class ThrowingActionTask implements Runnable {
    public final Worker task;

    public ThrowingActionTask(Worker task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            task.process();
            throw new kotlin.KotlinNothingValueException();
        } catch (Exception e) {
            rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Exception throwable) throws T {
        throw (T) throwable;
    }
}
