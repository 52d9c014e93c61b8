/*
 * Action that launches a TrashLaunchBlock for the trash manager on the given scope and returns
 * Unit at once, without waiting for it. Kind 0 passes 0 to the block, and every other kind passes
 * 1.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeLaunchAction implements Function0<Object> {
    public final byte kind;
    public final CoroutineScope scope;
    public final MediaTrashManager manager;

    public ScopeLaunchAction(CoroutineScope scope, MediaTrashManager manager, byte kind) {
        this.kind = kind;
        this.scope = scope;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                Closer.launchCoroutine(scope, null, null, new TrashLaunchBlock(manager, null, (byte) 0), 3);
                break;
            default:
                Closer.launchCoroutine(scope, null, null, new TrashLaunchBlock(manager, null, (byte) 1), 3);
                break;
        }
        return unit;
    }
}
