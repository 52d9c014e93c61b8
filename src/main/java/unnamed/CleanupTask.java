/*
 * Runs one of several cleanup routines when Compose disposes an effect, picked by the kind byte
 * given at construction. The two Object fields carry whatever that routine needs, and dispose
 * casts them to the types its branch expects, so a mismatched pair fails with ClassCastException
 * only when dispose runs. Most branches catch any Throwable and hand it to rethrow, which throws
 * it again unchanged, checked exceptions included. The branches share no state beyond the task's
 * own three fields.
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Surface;
import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import android.util.Log;
import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function1;
import uniffi.selsabex_pont.Flux;

public final class CleanupTask implements DisposableEffectResult {
    /**
     * Selects the branch in dispose. Values 0 through 8 each have their own case, and every other
     * byte value, negatives included, falls to the window-insets branch.
     */
    public final byte kind;
    /**
     * The required type depends on kind. For example kind 0 expects a PdfRenderer or null here,
     * and kind 5 expects an ExoPlayer that is also an ExoPlayerImpl.
     */
    public final Object first;
    public final Object second;

    public CleanupTask(final Object first, final Object second, final byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0: {
                try {
                    // The renderer may be null and is then skipped, but the descriptor in second
                    // is closed on every call and must be non-null. The renderer is closed before
                    // the descriptor.
                    final PdfRenderer pdfRenderer = (PdfRenderer)this.first;
                    if (pdfRenderer != null) {
                        pdfRenderer.close();
                    }
                    ((ParcelFileDescriptor)this.second).close();
                }
                catch (Throwable t) {
                    throw rethrow(t);
                }
                break;
            }
            case 1: {
                // The mapping is crossed: a non-null pair.first cancels handles.second, otherwise
                // a non-null pair.second cancels handles.first. If both are set only
                // handles.second is cancelled, and if neither is set ErrorThrower.fail is called.
                final OptionalPair pair = (OptionalPair)this.first;
                final HandlePair handles = (HandlePair)this.second;
                if (pair.first != null) {
                    handles.second.cancel();
                    break;
                }
                if (pair.second != null) {
                    handles.first.cancel();
                    break;
                }
                ErrorThrower.fail("Unreachable");
                break;
            }
            case 2: {
                final ObserverBinding binding = (ObserverBinding)this.first;
                final LifecycleObserver observer = (LifecycleObserver)this.second;
                try {
                    binding.owner.removeObserver(observer);
                }
                catch (Throwable t2) {
                    throw rethrow(t2);
                }
                break;
            }
            case 3: {
                try {
                    ((ListenerHost)this.first).listeners.remove(this.second);
                }
                catch (Throwable t3) {
                    throw rethrow(t3);
                }
                break;
            }
            case 4: {
                try {
                    // The state is read twice. fermer is called on the first value, then close on
                    // whatever the state holds after that, and either read may be null and is
                    // skipped. The File is deleted last, and File.delete reports failure only
                    // through a boolean that is not checked.
                    final MutableState fluxState = (MutableState)this.second;
                    final Flux flux = (Flux)fluxState.getValue();
                    if (flux != null) {
                        flux.fermer();
                    }
                    final Flux fluxAgain = (Flux)fluxState.getValue();
                    if (fluxAgain != null) {
                        fluxAgain.close();
                    }
                    ((File)this.first).delete();
                }
                catch (Throwable t4) {
                    throw rethrow(t4);
                }
                break;
            }
            case 5: {
                // The listener is detached first, then the player is torn down step by step. Both
                // casts of first must hold.
                final ExoPlayer exoPlayer = (ExoPlayer)this.first;
                final PlayerEventListener listener = (PlayerEventListener)this.second;
                try {
                    ((ExoPlayerImpl)exoPlayer).removeListener(listener);
                    final ExoPlayerImpl player = (ExoPlayerImpl)this.first;
                    // The log line names the player by its identity hash in hex, then device info,
                    // then the module list read under the MediaLibraryInfo class lock.
                    final StringBuilder sb = new StringBuilder("Release ");
                    sb.append(Integer.toHexString(System.identityHashCode(player)));
                    sb.append(" [AndroidXMedia3/1.8.0] [");
                    sb.append(MediaUtil.DEVICE_DEBUG_INFO);
                    sb.append("] [");
                    final HashSet modules = MediaLibraryInfo.registeredModules;
                    final String moduleNames;
                    synchronized (MediaLibraryInfo.class) {
                        moduleNames = MediaLibraryInfo.registeredModulesString;
                    }
                    sb.append(moduleNames);
                    sb.append("]");
                    Log.i("ExoPlayerImpl", sb.toString());
                    player.verifyApplicationThread();
                    player.audioFocusManager.release();
                    player.wakeLockManager.setStayAwake(false);
                    player.wifiLockManager.setStayAwake(false);
                    final ExoPlayerImplInternal internalPlayer = player.internalPlayer;
                    boolean released;
                    // The internal player is released at most once and only while its playback
                    // thread is alive. released is set before the message is sent so a later call
                    // skips this path, and the caller waits at most 500 ms on the condition. A
                    // timeout leaves released false and sends the listener event below. A player
                    // that is already released or has a dead thread counts as released.
                    if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                        internalPlayer.released = true;
                        final ConditionVariable condition = new ConditionVariable(internalPlayer.clock);
                        internalPlayer.handler.obtainMessage(7, condition).sendToTarget();
                        released = condition.block(500L);
                    }
                    else {
                        released = true;
                    }
                    if (!released) {
                        player.listeners.sendEvent(10, new ListenerEvent((byte)7));
                    }
                    // The timeout event is sent before the listener set is released, and pending
                    // playback-info callbacks are dropped after that.
                    player.listeners.release();
                    player.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null);
                    final DefaultBandwidthMeter bandwidthMeter = player.bandwidthMeter;
                    final DefaultAnalyticsCollector analyticsCollector = player.analyticsCollector;
                    // Entries whose listener is the analytics collector are marked released and
                    // removed. CopyOnWriteArrayList iterates over a snapshot, so removing inside
                    // the loop does not throw ConcurrentModificationException.
                    final CopyOnWriteArrayList listeners = (CopyOnWriteArrayList)bandwidthMeter.eventDispatcher.listeners;
                    for (HandlerAndListener entry : (CopyOnWriteArrayList<HandlerAndListener>)listeners) {
                        if (entry.listener == analyticsCollector) {
                            entry.released = true;
                            listeners.remove(entry);
                        }
                    }
                    // A state sleeping for offload is first swapped for a copy with an estimated
                    // position. It is then masked with state value 1 and given its own period as
                    // loading period. Finally its buffered position is set to the current
                    // position, with zero total buffered duration.
                    PlaybackInfo playbackInfo = player.playbackInfo;
                    if (playbackInfo.sleepingForOffload) {
                        playbackInfo = playbackInfo.copyWithEstimatedPosition();
                        player.playbackInfo = playbackInfo;
                    }
                    final PlaybackInfo masked = ExoPlayerImpl.maskPlaybackState(playbackInfo, 1);
                    player.playbackInfo = masked;
                    final PlaybackInfo loading = masked.copyWithLoadingMediaPeriodId(masked.periodId);
                    player.playbackInfo = loading;
                    loading.bufferedPositionUs = loading.positionUs;
                    player.playbackInfo.totalBufferedDurationUs = 0L;
                    final DefaultAnalyticsCollector collector = player.analyticsCollector;
                    final HandlerWrapper handler = collector.handler;
                    // The collector's handler must be non-null, and the kind 12 task is posted to
                    // it rather than run here.
                    IntChecks.checkNotNull(handler);
                    handler.post(new RunnableTask(collector, (byte)12));
                    player.removeSurfaceCallbacks();
                    final Surface surface = player.ownedSurface;
                    // Only a surface the player owns is released and then cleared. The cue group
                    // is reset last.
                    if (surface != null) {
                        surface.release();
                        player.ownedSurface = null;
                    }
                    player.currentCueGroup = CueGroup.EMPTY_TIME_ZERO;
                    break;
                }
                catch (Throwable t5) {
                    throw rethrow(t5);
                }
            }
            case 6: {
                final ActiveHolder holder = (ActiveHolder)this.first;
                // This is an identity check, so the holder is cleared only while it still points
                // at this task's entry. Disposing an older entry after a newer one was set leaves
                // the newer one in place. Both the plain field and the observable state are
                // nulled.
                if (holder.current == (HolderEntry)this.second) {
                    holder.current = null;
                    holder.currentState.setValue(null);
                    break;
                }
                break;
            }
            case 7: {
                final EntryRegistry registry = (EntryRegistry)this.first;
                final RegistryEntry entry = (RegistryEntry)this.second;
                try {
                    registry.entries.remove(entry);
                }
                catch (Throwable t6) {
                    throw rethrow(t6);
                }
                break;
            }
            case 8: {
                try {
                    ((Function1<Object, Object>)this.first).invoke(null);
                    FilesKt.deleteRecursively((File)this.second);
                }
                catch (Throwable t7) {
                    throw rethrow(t7);
                }
                break;
            }
            default: {
                final WindowInsetsHolder insetsHolder = (WindowInsetsHolder)this.first;
                final View view = (View)this.second;
                try {
                    // The listeners stay attached until the count reaches zero. For example, with
                    // accessors at 2 the first dispose leaves 1 and does nothing else. The second
                    // dispose reaches 0 and clears the insets listener, the animation callback and
                    // the attach-state listener.
                    if (--insetsHolder.accessors == 0) {
                        final WeakHashMap viewMap = ViewTags.tags;
                        view.setOnApplyWindowInsetsListener(null);
                        view.setWindowInsetsAnimationCallback(null);
                        view.removeOnAttachStateChangeListener(insetsHolder.insetsListener);
                    }
                }
                catch (Throwable t8) {
                    throw rethrow(t8);
                }
                break;
            }
        }
    }

    /**
     * Throws the given Throwable as it is, with its type erased to T so checked exceptions need no
     * declaration. It never returns. The RuntimeException return type lets callers write throw
     * rethrow(t) so the branch ends for the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
        throw (T)throwable;
    }
}
