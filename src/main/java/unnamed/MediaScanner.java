/*
 * Suspend lambda of arity two that gathers media entries through the MediaTrashManager's context.
 * invoke builds a fresh instance through create with the same manager and kind, then runs its
 * invokeSuspend with Unit. invokeSuspend rethrows a failed result, appends the images collection's
 * entries and then the video collection's entries to one list, and returns that list sorted by
 * ListUtils.sortedWith with ComparatorBlock kind 12. Both kind values take the same steps, and the
 * body has no suspension point, so it returns its list on the first call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Lists the images and videos of external media storage, sorted.
public final class MediaScanner extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte kind;
    public final MediaTrashManager manager;

    /**
     * The 2 passed up is the lambda's arity, matching the scope and continuation that invoke
     * receives.
     */
    public MediaScanner(MediaTrashManager manager, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is not kept; only manager, kind and the new continuation carry over.
        switch (kind) {
            case 0:
                return new MediaScanner(manager, continuation, (byte) 0);
            default:
                return new MediaScanner(manager, continuation, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit result = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) first;
        Continuation cont = (Continuation) second;
        switch (kind) {
            case 0:
                return ((MediaScanner) create(scope, cont)).invokeSuspend(result);
            default:
                return ((MediaScanner) create(scope, cont)).invokeSuspend(result);
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        switch (kind) {
            case 0:
                ResultKt.throwOnFailure(outcome);
                Context context = manager.context;
                context.getClass();
                ArrayList items = new ArrayList();
                Uri uripath = MediaStore.Images.Media.getContentUri("external");
                uripath.getClass();
                // Each collectMedia call appends to the same list, tagged "i" for the images URI
                // and "v" for the video URI; the final order comes from the comparator, not from
                // this call order.
                NetworkLimitChecker.collectMedia(context, items, uripath, "i");
                Uri uripath1 = MediaStore.Video.Media.getContentUri("external");
                uripath1.getClass();
                NetworkLimitChecker.collectMedia(context, items, uripath1, "v");
                return ListUtils.sortedWith(items, new ComparatorBlock((byte) 12));
            default:
                ResultKt.throwOnFailure(outcome);
                Context context1 = manager.context;
                context1.getClass();
                ArrayList items1 = new ArrayList();
                Uri uripath2 = MediaStore.Images.Media.getContentUri("external");
                uripath2.getClass();
                NetworkLimitChecker.collectMedia(context1, items1, uripath2, "i");
                Uri uripath3 = MediaStore.Video.Media.getContentUri("external");
                uripath3.getClass();
                NetworkLimitChecker.collectMedia(context1, items1, uripath3, "v");
                return ListUtils.sortedWith(items1, new ComparatorBlock((byte) 12));
        }
    }
}
