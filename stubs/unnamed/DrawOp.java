package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for compose-runtime's change-list machinery as PaintOpWrapper (Operation.ApplyChangeList)
 * calls it: an operation (DrawOp) run with its arguments (Context3) against the applier (Paint2; an
 * OffsetApplier is Layer), the slot writer (SlotWriter; PaintOpWrapper's Bounds, renamed since
 * Bounds is the screens' TextRange), the remember manager (Path2) and the error context (Clip; with
 * the current stack trace, StackTraceContext: PaintOpWrapper's Callback3, renamed since Callback3
 * was ProgressiveDownloader's data source); the index it reads (Size, an IntRef) and the change list
 * (Drawer) that runs its pending operations and forgets them.
 */
public abstract class DrawOp {
    final int code;
    final int ints;
    final int objects;

    protected DrawOp(int code, int ints, int objects) {
        this.code = code;
        this.ints = ints;
        this.objects = objects;
    }

    public abstract void draw(Context3 arguments, Paint2 applier, SlotWriter slots, Path2 rememberManager, Clip errorContext);
}

final class Context3 {
    private final Object[] arguments;

    Context3(Object... arguments) {
        this.arguments = arguments;
    }

    Object get(int index) {
        return arguments[index];
    }
}

class Paint2 {
}

final class Layer extends Paint2 {
    Paint2 paint;
    int size;
}

final class SlotWriter {
}

final class Path2 {
}

class Clip {
}

final class StackTraceContext extends Clip {
    final Clip parent;
    final SlotWriter slots;

    StackTraceContext(Clip parent, SlotWriter slots, byte kind) {
        this.parent = parent;
        this.slots = slots;
    }
}

final class Size {
    int width;
}

final class Drawer {
    final List<DrawOp> operations = new ArrayList<>();
    final List<Context3> arguments = new ArrayList<>();

    void drawWith(Paint2 applier, SlotWriter slots, Path2 rememberManager, Clip errorContext) {
        for (int i = 0; i < operations.size(); i++) {
            operations.get(i).draw(arguments.get(i), applier, slots, rememberManager, errorContext);
        }
        operations.clear();
        arguments.clear();
    }
}
