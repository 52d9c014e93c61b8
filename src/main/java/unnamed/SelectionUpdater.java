/*
 * Zero-argument callback that writes a value derived from one ElementFichier into a MutableState,
 * with kind choosing the shape: a toggled id set, a Request2 of id and name, a one-item list of
 * that Request2, or a set of just the id.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function0;
import uniffi.selsabex_pont.ElementFichier;

public final class SelectionUpdater implements Function0<Object> {

    public final byte kind;
    public final ElementFichier file;
    public final MutableState selection;

    public SelectionUpdater(ElementFichier file, MutableState selection, byte kind) {
        this.kind = kind;
        this.file = file;
        this.selection = selection;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;

        if (kind == 0) {
            // Toggles the file's id in the selected set.
            Set<String> current = (Set) selection.getValue();
            String id = file.getId();
            // A null selection counts as empty, so the first toggle yields a one-element set.
            Set<String> checked = current != null ? current : EmptySet.INSTANCE;

            AbstractCollection newSet;
            if (checked.contains(id)) {
                newSet = (AbstractCollection) SetsKt.minus(checked, id);
            } else {
                // Adding copies into a LinkedHashSet sized for one more entry, keeping the
                // existing order and putting the id last: {a, b} plus c gives {a, b, c}, and
                // toggling b then gives {a, c}.
                newSet = new LinkedHashSet(MapsKt.mapCapacity(checked.size() + 1));
                ((Collection) newSet).addAll((Collection) checked);
                ((Collection) newSet).add(id);
            }
            selection.setValue(newSet);

        } else if (kind == 1) {
            selection.setValue(new Request2(file.getId(), file.getNom()));

        } else if (kind == 2) {
            selection.setValue(CollectionsKt.listOf(new Request2(file.getId(), file.getNom())));

        } else if (kind == 3) {
            // Replaces the whole selection with this id alone.
            selection.setValue(SetsKt.setOf(file.getId()));

        } else {
            selection.setValue(new Request2(file.getId(), file.getNom()));
        }

        return result;
    }
}
