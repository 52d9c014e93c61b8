/*
 * Runs one of eight small actions behind a single Function0, choosing it by the kind byte and
 * casting the two stored inputs to whatever that action needs. Some branches only set state, start
 * a job or coroutine, or launch a PendingIntent, and return Unit. The two selection branches
 * compute a packed offset and wrap it in a DurationHolder. Another drops a network constraint
 * callback and tears down the shared callback once none are left. The default branch updates or
 * enqueues the uniquely named periodic work.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.textclassifier.TextClassification;

import androidx.compose.runtime.MutableState;
import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import uniffi.selsabex_pont.VueAppareil;

public final class WorkerTask implements Function0<Object> {
    /**
     * Selects the branch of invoke: 0 to 6 pick a case, and any other value, including negative
     * bytes, falls through to the default work-update branch.
     */
    public final byte kind;
    /**
     * First input for the selected branch; its expected type is fixed by kind, and a mismatch
     * surfaces as a ClassCastException when invoke casts it.
     */
    public final Object first;
    /**
     * Second input for the selected branch, cast in invoke alongside first; for kind 0 it is the
     * MutableState that receives first.
     */
    public final Object second;

    /**
     * kind comes last in the argument list although it is declared first, so callers pass the two
     * inputs before it.
     */
    public WorkerTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Two NaN floats packed into one long
        long offset = 9205357640488583168L;
        // The initial offset is only returned by kinds 2 and 5, and only when their checks do not
        // replace it.
        switch (this.kind) {
            case 0: {
                VueAppareil vueAppareil = (VueAppareil) this.first;
                ((MutableState) this.second).setValue(vueAppareil);
                return Unit.INSTANCE;
            }
            case 1: {
                StateHolder stateHolder = (StateHolder) this.first;
                // Stores a job newly started in the given scope on the default dispatcher; the
                // holder's previous job reference is overwritten here without any call on it.
                stateHolder.job = JobLauncher.start((CoroutineScope) this.second, WorkDispatchers.DEFAULT);
                return Unit.INSTANCE;
            }
            case 2: {
                SelectionHandler selectionHandler = (SelectionHandler) this.first;
                // Reads the packed size from the state; it is passed unchanged to resolveOffset.
                long value = ((PackedSize) ((MutableState) this.second).getValue()).packedValue;
                HandleOffsets handles = selectionHandler.getHandles();
                if (handles != null) {
                    HandleType handleType = selectionHandler.getHandleType();
                    // A null handle type maps to -1, which skips every case and returns the
                    // initial offset; the same happens when no handles are present.
                    int handleCase = handleType == null ? -1 : SelectionHandlerSwitchMap.$SwitchMap$unnamed$HandleType[handleType.ordinal()];
                    if (handleCase != -1) {
                        if (handleCase == 1) {
                            // Case 1 resolves against the start handle and case 2 against the end
                            // handle, both with the packed size read above.
                            offset = Handles.resolveOffset(selectionHandler, value, handles.start);
                        } else if (handleCase == 2) {
                            offset = Handles.resolveOffset(selectionHandler, value, handles.end);
                        } else if (handleCase == 3) {
                            // Case 3 goes to an illegal-state call, and the branch returns null
                            // afterwards instead of a holder.
                            Errors.illegalState("SelectionContainer does not support cursor");
                            return null;
                        } else {
                            // Any other switch-map value goes to FindMatcher.fail, and the branch
                            // returns null.
                            FindMatcher.fail();
                            return null;
                        }
                    }
                }
                return new DurationHolder(offset);
            }
            case 3: {
                ConstraintCallback callback = (ConstraintCallback) this.first;
                ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                // All reads and writes of the shared callback map and its registration fields
                // happen under this lock, so the removal and the empty check see one consistent
                // map.
                Object lock = SharedNetworkCallback.lock;
                synchronized (lock) {
                    Map callbacks = SharedNetworkCallback.callbacks;
                    callbacks.remove(callback);
                    // The shared callback is unregistered only when the map is empty after the
                    // removal, and network and registered are then reset.
                    if (callbacks.isEmpty()) {
                        WorkLogger.get().warn(LogTags.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.networkCallback);
                        SharedNetworkCallback.network = null;
                        SharedNetworkCallback.registered = false;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                TextClassification textClassification = (TextClassification) this.second;
                Context context = (Context) this.first;
                CharSequence text = textClassification.getText();
                // The request code comes from the text's hash, so different texts usually get
                // separate PendingIntents, while a repeat of the same text updates the existing
                // one. Null text uses 0.
                IntentLauncher.launch(PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
                return Unit.INSTANCE;
            }
            case 5: {
                FieldSelectionManager selectionManager = (FieldSelectionManager) this.first;
                // Magnifier size packed as a long; its upper 32 bits, read as an int, give the
                // width used in the distance test below, and a value equal to packed 0 turns that
                // test off.
                long magnifierSize = ((PackedSize) ((MutableState) this.second).getValue()).packedValue;
                DurationHolder cursorOffset = selectionManager.getCursorOffset();
                if (cursorOffset != null) {
                    long cursorPosition = cursorOffset.value;
                    RichText selectedText = selectionManager.getSelectedText();
                    // A missing cursor offset, missing selected text or empty text leaves the
                    // initial offset in place.
                    if (selectedText != null && selectedText.text.length() != 0) {
                        HandleType handleType = (HandleType) selectionManager.handleState.getValue();
                        int handleCase = handleType == null ? -1 : FieldSelectionSwitchMap.$SwitchMap$unnamed$HandleType[handleType.ordinal()];
                        if (handleCase != -1) {
                            long rangeValue;
                            // Cases 1 and 2 take the upper 32 bits of the packed selection and
                            // case 3 the lower 32 bits; for example, 0x0000000500000009 gives 5
                            // for cases 1 and 2 and 9 for case 3. Any other value fails.
                            if (handleCase != 1 && handleCase != 2) {
                                if (handleCase != 3) {
                                    FindMatcher.fail();
                                    return null;
                                }
                                long selection = selectionManager.getRange().selection;
                                int c = SelectionRanges.defaultValue;
                                rangeValue = selection & 0xffffffffL;
                            } else {
                                long selection = selectionManager.getRange().selection;
                                int c = SelectionRanges.defaultValue;
                                rangeValue = selection >> 32;
                            }
                            int textOffset = (int) rangeValue;
                            ScrollController scrollController = selectionManager.scroll;
                            if (scrollController != null) {
                                LayoutResult selectedItem = scrollController.getSelectedItem();
                                if (selectedItem != null) {
                                    ScrollController scrollController2 = selectionManager.scroll;
                                    if (scrollController2 != null) {
                                        RichText annotatedText = scrollController2.config.text;
                                        if (annotatedText != null) {
                                            // The mapped offset is clamped to 0 through the text
                                            // length, so an offset of 12 on a 10-character text
                                            // becomes 10 before the line lookup.
                                            int offsetFor = MathUtil.coerceIn(selectionManager.textLayout.offsetFor(textOffset), 0, annotatedText.text.length());
                                            // The x coordinate is the float stored in the upper 32
                                            // bits of the position for the cursor offset.
                                            float positionX = Float.intBitsToFloat((int) (selectedItem.positionOf(cursorPosition) >> 32));
                                            TextLayout layout = selectedItem.layout;
                                            ParagraphLayout paragraphs = layout.paragraphs;
                                            int line = paragraphs.lineForOffset(offsetFor);
                                            float lineLeft = layout.lineLeft(line);
                                            float lineRight = layout.lineRight(line);
                                            // Clamps x between the line's left and right edges;
                                            // min and max keep the range valid when the left value
                                            // exceeds the right.
                                            float coerceIn = MathUtil.coerceIn(positionX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                            // The offset is replaced only if the size is zero or x
                                            // is no more than half the width from its clamped
                                            // value. For example, width 100 gives 50, and x 260 on
                                            // a line from 0 to 200 clamps to 200, a gap of 60, so
                                            // the initial offset is returned.
                                            if (PackedSize.equalsPacked(magnifierSize, 0L)
                                                    || !(Math.abs(positionX - coerceIn) > (int) (magnifierSize >> 32) / 2)) {
                                                float lineTop = paragraphs.lineTop(line);
                                                // Vertical center of the line: a top of 10 and a
                                                // bottom of 30 give 20.
                                                float centerY = (paragraphs.lineBottom(line) - lineTop) / 2.0F + lineTop;
                                                long xBits = Float.floatToRawIntBits(coerceIn);
                                                // Packs x into the upper 32 bits and y into the
                                                // lower 32 bits; masking y's bits stops a negative
                                                // int from sign-extending over x.
                                                offset = Float.floatToRawIntBits(centerY) & 0xffffffffL | xBits << 32;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return new DurationHolder(offset);
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) this.first;
                Function1<Object, Object> action = (Function1<Object, Object>) this.second;
                // UNDISPATCHED runs the new coroutine on the calling thread up to its first
                // suspension before launch returns, and the empty context adds nothing to the
                // scope's own context.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (kotlin.jvm.functions.Function2) new DelayedActionCoroutine(action));
                return Unit.INSTANCE;
            }
            default: {
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.first;
                BaseWorkRequest workRequest = (BaseWorkRequest) this.second;
                Unit unit = Unit.INSTANCE;
                WorkSpecDao workSpecDao = workManagerImpl.database.workSpecDao();
                // Looks up all work under the fixed unique name; more than one entry means a
                // chain, which this update path refuses.
                List workSpecIdAndStatesForName = workSpecDao.findByName("photos-periodique");
                if (workSpecIdAndStatesForName.size() > 1) {
                    throw new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.");
                }
                WorkSpecInfo workSpecInfo = (WorkSpecInfo) ListUtils.firstOrNull(workSpecIdAndStatesForName);
                // With no existing work, the request is enqueued with KEEP as the only item under
                // the name.
                if (workSpecInfo == null) {
                    List wrap = Select.wrap(workRequest);
                    Operations.enqueue(new WorkContinuationImpl(workManagerImpl, "photos-periodique", ExistingWorkPolicy.KEEP, wrap, 0));
                } else {
                    String existingId = workSpecInfo.id;
                    WorkSpecRecord existingSpec = workSpecDao.findById(existingId);
                    if (existingSpec == null) {
                        Errors.illegalState(Strings.concat("WorkSpec with ", existingId,
                                ", that matches a name \"photos-periodique\", wasn't found"));
                        return null;
                    }
                    // Existing work must be periodic, so the request replaces periodic work with
                    // periodic work.
                    if (!existingSpec.isPeriodic()) {
                        throw new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                    }
                    // Cancelled work is deleted first, and the request is then enqueued fresh
                    // under the same name instead of being updated in place.
                    if (workSpecInfo.state == WorkInfoState.CANCELLED) {
                        workSpecDao.deleteById(existingId);
                        List wrap = Select.wrap(workRequest);
                        Operations.enqueue(new WorkContinuationImpl(workManagerImpl, "photos-periodique", ExistingWorkPolicy.KEEP, wrap, 0));
                    } else {
                        // newSpec is built by the generated copy helper from the request and the
                        // existing entry's id; its id is what the lookup and update below use.
                        WorkSpecRecord newSpec = WorkSpecRecord.copy$default(workRequest.id, workSpecInfo.id, null, null, 0, 0L, 0, 0, 0L, 0, 33554430);
                        WorkProcessor processor = workManagerImpl.processor;
                        WorkDatabase workDatabase = workManagerImpl.database;
                        WorkConfiguration configuration = workManagerImpl.configuration;
                        List schedulers = workManagerImpl.schedulers;
                        LinkedHashSet tags = workRequest.tags;
                        String workSpecId = newSpec.id;
                        WorkSpecRecord currentSpec = workDatabase.workSpecDao().findById(workSpecId);
                        if (currentSpec == null) {
                            FindMatcher.failWith(Strings.concat("Worker with ", workSpecId, " doesn't exist"));
                            return null;
                        }
                        // Work in a finished state is left as it is, and the branch returns Unit
                        // without updating anything.
                        if (!currentSpec.state.isFinished()) {
                            // XOR is true when exactly one of the two specs is periodic, so any
                            // change of worker type is refused.
                            if (currentSpec.isPeriodic() ^ newSpec.isPeriodic()) {
                                throw new UnsupportedOperationException(Strings.appendAll(new StringBuilder("Can't update ")
                                        .append(currentSpec.isPeriodic() ? "Periodic" : "OneTime").append(" Worker to "),
                                        newSpec.isPeriodic() ? "Periodic" : "OneTime",
                                        " Worker. Update operation must preserve worker's type."));
                            }
                            boolean running;
                            // The running check is taken under the processor lock. Its result
                            // decides both the schedulers' cancel and the reschedule below.
                            synchronized (processor.lock) {
                                running = processor.getRunning(workSpecId) != null;
                            }
                            // The schedulers cancel the work before the transaction rewrites the
                            // spec, and only when the work is not currently running.
                            if (!running) {
                                Iterator it = schedulers.iterator();
                                while (it.hasNext()) {
                                    ((Scheduler) it.next()).cancel(workSpecId);
                                }
                            }
                            // The transaction receives both specs, the schedulers, the request's
                            // tags and the running flag taken above.
                            workDatabase.runInTransaction(new UpdateWorkTask(workDatabase, currentSpec, newSpec, schedulers, workSpecId, tags, running));
                            if (!running) {
                                // Rescheduling follows only when the work was not running,
                                // matching the earlier cancel.
                                ReschedulingUtils.reschedule(configuration, workDatabase, schedulers);
                            }
                        }
                    }
                }
                // Every path of the default branch that neither throws nor returns null ends here
                // with Unit.
                return unit;
            }
        }
    }
}
