package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeLaunchAction implements Function0<Object> {
    public final byte kind;
    public final CoroutineScope scope;
    public final MediaTrashManager node;

    public ScopeLaunchAction(CoroutineScope coroutineScope, MediaTrashManager mediaTrashManager, byte kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.node = mediaTrashManager;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MediaTrashManager mediaTrashManager = this.node;
        CoroutineScope appRepository = this.scope;
        // kind 0 launches TrashLaunchBlock with its own kind 0. Every other kind launches it with
        // kind 1. Scope, null arguments and the trailing 3 are identical in both branches.
        switch (kind) {
            case 0:
                Closer.launchCoroutine(appRepository, null, null, new TrashLaunchBlock(mediaTrashManager, null, (byte) 0), 3);
                break;
            default:
                Closer.launchCoroutine(appRepository, null, null, new TrashLaunchBlock(mediaTrashManager, null, (byte) 1), 3);
                break;
        }
        return unit;
    }
}
