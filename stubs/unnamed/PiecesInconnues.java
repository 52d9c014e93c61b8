package unnamed;

/*
 * Stands in for the types that the unidentified first-commit pieces name and that no other file
 * declares (DelayValue, FileListener, FlagPayload, ItemSelector, ServiceHolder,
 * SuspendContinuation, ThrowingActionTask, ColorDefaults): only the members they call.
 */

/** A step that ThrowingActionTask runs before it throws. */
interface Worker {
    void process();
}

/** The suspend function that SuspendContinuation resumes. */
interface SuspendOwner {
    Object continueFrom(kotlin.coroutines.Continuation<Object> continuation);
}

interface DelayBase {
}

final class FileEvent {
}

/** FileListener.DEFAULT: every callback is the interface's no-op. */
final class NoOpListener implements FileListener {
}

interface ItemSource {
}

final class SourceFactory {
    final ItemSource source;

    private SourceFactory(ItemSource source) {
        this.source = source;
    }

    static SourceFactory from(ItemSource source) {
        return new SourceFactory(source);
    }
}

interface Service {
}

interface ServiceProvider {
}

interface Payload {
}

final class TaskDispatcher {
    static final TaskDispatcher DEFAULT = new TaskDispatcher();
}

final class Defaults {
    static final int INDEX = 0;
}
