/*
 * Holds the snapshot-backed state of one controller together with its editor, clock, config and
 * session. Most flags are MutableState objects with structural equality, so writing a value equal
 * to the current one does not notify readers; the getters and setters read or replace those
 * states, wrapping offsets in TextSpan. The constructor seeds the editor, its buffer and both
 * offset states from the same empty text and zero selection, and builds three ControllerAction
 * objects bound to this controller.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function1;

public final class ScrollController {
    public final HistoryManager snapshotManager;
    public final MutableState isPlaying;
    public final MutableState isMuted;
    public final MutableState isFavorite;
    public final MutableState isHidden;
    public final MutableState isPinned;
    public final MutableState isExpanded;
    public final MutableState isVisible;
    public final MutableState isLoadingState;
    public final MutableState zoomLevel;
    public final MutableState selectedItem;
    public final MutableState sortOrder;
    public final EditorState state;
    public final ScopeRecord scope;
    public final ClockSource clock;
    public RichText viewport;
    public final MutableState startOffset;
    public final MutableState endOffset;
    public ScrollConfig config;
    public FlingAnimator flingAnimator;
    public LayoutHandle currentSession;
    public Function1<Object, Object> onCompleted;
    public final ControllerAction startAction;
    public final ControllerAction stopAction;
    public final ControllerAction cancelAction;
    public long startTimeNanos;
    public boolean isActive;
    public final MetricsHolder metrics;

    public ScrollController(ScrollConfig config, ScopeRecord scope, ClockSource clock) {
        this.config = config;
        this.scope = scope;
        this.clock = clock;
        // The editor's value and its EditBuffer start from the same RichTexts.EMPTY text and
        // TextSpan.ZERO selection, so both agree before any edit.
        EditorState editor = new EditorState((byte) 18, false);
        RichText text;
        long emptySelection;
        TextValue value = new TextValue(text = RichTexts.EMPTY, emptySelection = TextSpan.ZERO, null);
        editor.value = value;
        editor.buffer = new EditBuffer(text, value.selection);
        this.state = editor;
        Boolean b = Boolean.FALSE;
        this.isLoadingState = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.zoomLevel = SnapshotStateKt.mutableStateOf(new Sizes(0.0F), SnapshotStateKt.structuralEqualityPolicy());
        this.selectedItem = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.sortOrder = SnapshotStateKt.mutableStateOf(HandleState.None, SnapshotStateKt.structuralEqualityPolicy());
        this.isPlaying = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.isMuted = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.isFavorite = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.isHidden = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        // isActive and isVisible are the only flags that start true; every other Boolean state
        // starts false.
        this.isActive = true;
        this.isVisible = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        this.snapshotManager = new HistoryManager(clock);
        this.isPinned = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.isExpanded = SnapshotStateKt.mutableStateOf(b, SnapshotStateKt.structuralEqualityPolicy());
        this.onCompleted = new CallbackLambda((byte) 11);
        // The three actions share this controller and differ only in kind 1, 2 or 3.
        this.startAction = new ControllerAction(this, (byte) 1);
        this.stopAction = new ControllerAction(this, (byte) 2);
        this.cancelAction = new ControllerAction(this, (byte) 3);
        this.metrics = Closer.newMetrics();
        this.startTimeNanos = Colors.UNSPECIFIED;
        // Both offsets begin as the empty selection used for the editor, kept as TextSpan wrappers
        // around the raw long.
        this.startOffset = SnapshotStateKt.mutableStateOf(new TextSpan(emptySelection), SnapshotStateKt.structuralEqualityPolicy());
        this.endOffset = SnapshotStateKt.mutableStateOf(new TextSpan(emptySelection), SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * Returns the current session, or null if it is not attached.
     */
    public final LayoutHandle activeSession() {
        LayoutHandle safariSession = this.currentSession;
        // A session that exists but is not attached is treated as absent, so callers need only a
        // null check.
        if (safariSession != null && safariSession.isAttached()) {
            return safariSession;
        }
        return null;

    }

    /**
     * Reading through MutableState inside composition or a snapshot observer registers the read,
     * so later writes to the state are seen by that reader.
     */
    public final LayoutResult getSelectedItem() {
        MutableState $this$getValue$iv = this.selectedItem;
        // The cast expects a LayoutResult or null; selectedItem starts null.
        return (LayoutResult) $this$getValue$iv.getValue();
    }
    public final HandleState getSortOrder() {
        MutableState $this$getValue$iv = this.sortOrder;
        return (HandleState) $this$getValue$iv.getValue();
    }
    public final boolean isLoading() {
        MutableState $this$getValue$iv = this.isLoadingState;
        return ((Boolean) $this$getValue$iv.getValue()).booleanValue();
    }
    /**
     * Each setter boxes the packed long in a new TextSpan; under structural equality an equal span
     * leaves readers unnotified.
     */
    public final void setEndOffset(long newValue) {
        TextSpan s = new TextSpan(newValue);
        MutableState $this$setValue$iv = this.endOffset;
        $this$setValue$iv.setValue(s);
    }
    public final void setStartOffset(long newValue) {
        TextSpan s = new TextSpan(newValue);
        MutableState $this$setValue$iv = this.startOffset;
        $this$setValue$iv.setValue(s);
    }
}
