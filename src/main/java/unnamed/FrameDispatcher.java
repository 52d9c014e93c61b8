/*
 * Coroutine dispatcher that keeps submitted blocks in a deque guarded by lock and drains them in
 * runTasks. dispatch appends a block and, only when isDispatchScheduled is false, posts
 * postRunnable to the handler, and also to the choreographer as a frame callback if
 * isFrameScheduled is still false. Both flags are read and written only under lock, so a burst of
 * dispatches before a drain leads to a single post. runTasks clears isDispatchScheduled once the
 * queue stays empty, which lets the next dispatch post again.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameDispatcher extends kotlinx.coroutines.CoroutineDispatcher {

    public static final LazyHolder mainDispatcher$delegate =
            new LazyHolder(new ProviderLambda((byte) 9));

    public static final FrameCompanion emptyScheduler =
            new FrameCompanion((byte) 0);

    public final Choreographer choreographer;
    public final Handler handler;

    public final Object lock = new Object();
    public final kotlin.collections.ArrayDeque taskQueue = new kotlin.collections.ArrayDeque();

    public ArrayList frontQueue = new ArrayList();
    public ArrayList backQueue = new ArrayList();

    public boolean isDispatchScheduled;
    public boolean isFrameScheduled;

    public final DispatchCallback postRunnable =
            new DispatchCallback(this);

    public final FrameClock frameRunnable;

    public FrameDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.frameRunnable = new FrameClock(choreographer, this);
    }

    /**
     * Tasks run outside the lock so other threads can enqueue while one runs; the emptiness check
     * and the clearing of isDispatchScheduled share one lock, so a block added after the last poll
     * is either caught by the recheck or makes dispatch post afresh.
     */
    public final void runTasks() {
        while (true) {
            Runnable task;

            // === Drain queue ===
            while (true) {
                synchronized (lock) {
                    task = (Runnable) (taskQueue.isEmpty() ? null : taskQueue.removeFirst());
                }
                if (task == null) break;
                task.run();
            }

            // === Stop once the queue stays empty ===
            boolean shouldContinue;
            synchronized (lock) {
                if (taskQueue.isEmpty()) {
                    shouldContinue = false;
                    isDispatchScheduled = false;
                } else {
                    shouldContinue = true;
                }
            }

            if (!shouldContinue) {
                return;
            }
        }
    }

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        synchronized (lock) {
            taskQueue.addLast(block);

            if (!isDispatchScheduled) {
                isDispatchScheduled = true;
                handler.post(postRunnable);

                if (!isFrameScheduled) {
                    isFrameScheduled = true;
                    choreographer.postFrameCallback(postRunnable);
                }
            }
        }
    }

}
