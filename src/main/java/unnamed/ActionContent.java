/*
 * Stores every argument of one DossierScreens.ItemCard call and replays that call each time it is
 * invoked with a Composer and an Integer, then returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2<Object, Object, Object> {
    public final String title;
    public final String subtitle;
    public final Function1<Object, Object> onClick;
    public final Modifier modifier;
    public final String tag;
    public final boolean enabled;
    public final byte kind;
    public final String label;
    public final Function0<Object> action;
    public final int changed;
    public final short flags;

    public ActionContent(
            String title,
            String subtitle,
            Function1<Object, Object> onClick,
            Modifier modifier,
            String tag,
            boolean enabled,
            int kind,
            String label,
            Function0<Object> action,
            int changed,
            int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.tag = tag;
        this.enabled = enabled;
        // Narrowing keeps only the low 8 bits, so a kind of 300 is stored as 44; callers must pass
        // values that fit in a byte.
        this.kind = (byte) kind;
        this.label = label;
        this.action = action;
        this.changed = changed;
        // Likewise only the low 16 bits of flags survive, so 70000 becomes 4464.
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored changed mask gets its lowest bit set before updateChangedFlags converts it.
        // The Integer argument is only null-checked on the line above, and its value is not passed
        // on.
        DossierScreens.ItemCard(title, subtitle, onClick, modifier, tag, enabled, kind, label, action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
        return kotlin.Unit.INSTANCE;
    }
}
