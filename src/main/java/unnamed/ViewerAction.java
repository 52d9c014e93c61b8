/*
 * Zero-argument callback whose kind picks one of six actions from four captured arguments: opening
 * a file in another app, starting a busy-guarded confirmation task, retargeting a float transition
 * animation, replacing a sheet's animation specs, dismissing a sheet, and moving a running work
 * item into the foreground. Each case casts arg0 to arg3 back to the types it needs; all but the
 * last return Unit.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.compose.runtime.MutableState;
import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundService;

import cloud.selsabex.app.MainActivity;

import java.io.File;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class ViewerAction implements Function0<Object> {

    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ViewerAction(Object arg0, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Opens the file in an external viewer.
                Context ctx = (MainActivity) this.arg0;
                File file = (File) this.arg1;
                String mime = (String) this.arg2;
                Notifier notifier = (Notifier) this.arg3;
                // An empty mime type falls back to application/octet-stream.
                // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the shared URI.
                Intent intent = new Intent("android.intent.action.VIEW")
                        .setDataAndType(VaultUtilsKt.getShareUri(ctx, file),
                                mime.length() == 0 ? "application/octet-stream" : mime)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.getClass();
                try {
                    // When no installed app accepts the intent, the failure is passed to notifier
                    // with code 1 instead of propagating.
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    notifier.report(1);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) this.arg0;
                MutableState busy = (MutableState) this.arg1;
                Function1<Object, Object> confirm = (Function1<Object, Object>) this.arg2;
                Function0<Object> fail = (Function0<Object>) this.arg3;
                // busy is set before the task launches, so it is already true when the coroutine
                // starts; the SuspendTask receives busy along with confirm and fail.
                busy.setValue(Boolean.TRUE);
                Closer.launch(coroutineScope, null, null, new SuspendTask(confirm, fail, busy, null, (byte) 10), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                Float initialValue = (Float) this.arg0;
                TransitionAnimation transitionAnimation = (TransitionAnimation) this.arg1;
                Float targetValue = (Float) this.arg2;
                AnimationSpec spec = (AnimationSpec) this.arg3;
                // The animation is rebuilt only when an endpoint differs by Float equality:
                // repeating 0.0 to 1.0 leaves the running animation alone, while 0.0 to 0.5
                // replaces it.
                if (!initialValue.equals(transitionAnimation.initialValue) || !targetValue.equals(transitionAnimation.targetValue)) {
                    transitionAnimation.initialValue = initialValue;
                    transitionAnimation.targetValue = targetValue;
                    transitionAnimation.animation = new TargetBasedAnimation(spec, DossierScreens.floatConverter,
                            initialValue, targetValue, null);
                    // After a rebuild the transition is flagged for refresh and the animation is
                    // marked unfinished and set to start on the next frame.
                    transitionAnimation.transition.refreshNeeded.setValue(Boolean.TRUE);
                    transitionAnimation.isFinished = false;
                    transitionAnimation.startNextFrame = true;
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SheetController sheet = (SheetController) this.arg0;
                AnimatedFloatSpec showSpec = (AnimatedFloatSpec) this.arg1;
                AnimatedFloatSpec hideSpec = (AnimatedFloatSpec) this.arg2;
                AnimatedFloatSpec snapSpec = (AnimatedFloatSpec) this.arg3;
                // All three specs are replaced together, each taken from the matching argument.
                sheet.showSpec = showSpec;
                sheet.hideSpec = hideSpec;
                sheet.snapSpec = snapSpec;
                return Unit.INSTANCE;
            }
            case 4: {
                SheetController animationJob = (SheetController) this.arg0;
                CoroutineScope coroutineScope = (CoroutineScope) this.arg1;
                Animatable onResult = (Animatable) this.arg2;
                Function0<Object> onDone = (Function0<Object>) this.arg3;
                SheetPosition currentState = animationJob.anchoredState.currentValue.getValue();
                // This path needs both an Expanded current value and a PartiallyExpanded anchor;
                // if either is absent, control falls through to the second path.
                if (currentState == SheetPosition.Expanded
                        && animationJob.anchoredState.getAnchors().positions.containsKey(SheetPosition.PartiallyExpanded)) {
                    // collapse then notify
                    Closer.launch(coroutineScope, null, null, new HideTask(onResult, null, (byte) 10), 3);
                    // HideTask on onResult and SheetTask kind 0 are launched as separate
                    // coroutines, so they run concurrently rather than in sequence.
                    Closer.launch(coroutineScope, null, null, new SheetTask(animationJob, null, (byte) 0), 3);
                    return Unit.INSTANCE;
                }
                // onDone is attached only to this job, and invokeOnCompletion also fires if the
                // job is cancelled or fails.
                Closer.launch(coroutineScope, null, null, new SheetTask(animationJob, null, (byte) 1), 3)
                        .invokeOnCompletion(new CompletionLambda(onDone, (byte) 1));
                return Unit.INSTANCE;
            }
            default: {
                // Moves running work to the foreground and posts its notification.
                WorkForegroundUpdater manager = (WorkForegroundUpdater) this.arg0;
                UUID workInfoId = (UUID) this.arg1;
                ForegroundInfo foregroundInfo = (ForegroundInfo) this.arg2;
                Context context = (Context) this.arg3;
                String id = workInfoId.toString();
                // The spec is looked up by the UUID's string form; only an existing, unfinished
                // spec goes on.
                WorkSpecRecord spec = manager.specDao.getWorkSpec(id);
                if (spec != null && !spec.state.isFinished()) {
                    WorkProcessor processor = manager.processor;
                    synchronized (processor.lock) {
                        WorkLogger.get().info(WorkProcessor.TAG, "Moving WorkSpec (" + id + ") to the foreground");
                        // Under processor.lock the worker moves from the enqueued map to the
                        // foreground map; if it is not enqueued, nothing in this block happens but
                        // the notify intent below is still sent.
                        WorkerHandle worker = processor.enqueuedWorkers.remove(id);
                        if (worker != null) {
                            // A wake lock is created and acquired only when none is held, so
                            // repeated moves share one lock.
                            if (processor.wakeLock == null) {
                                (processor.wakeLock = WakeLocks.newWakeLock(processor.context)).acquire();
                            }
                            processor.foregroundWorkers.put(id, worker);
                            Intent intent = SystemForegroundDispatcher.createStartForegroundIntent(
                                    processor.context, WorkerUtils.generationalId(worker.spec), foregroundInfo);
                            processor.context.startForegroundService(intent);
                        }
                    }
                    WorkGenerationalId workSpecId = WorkerUtils.generationalId(spec);
                    String action = SystemForegroundDispatcher.TAG;
                    // ACTION_NOTIFY carries the notification, its id, the service type and the
                    // spec's id and generation to SystemForegroundService.
                    Intent intent = new Intent(context, SystemForegroundService.class);
                    intent.setAction("ACTION_NOTIFY");
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId);
                    intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType);
                    intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification);
                    intent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId);
                    intent.putExtra("KEY_GENERATION", workSpecId.generation);
                    context.startService(intent);
                } else {
                    // A null or finished spec is reported through ErrorThrower.fail.
                    ErrorThrower.fail(
                            "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    );
                }
                return null;
            }
        }
    }
}
