/*
 * Draws one folder row in a lazy list. invoke receives the item scope, row index, composer and a
 * changed-flags int, and fills in the flag groups left empty. It then either builds six action
 * objects and draws the row through ElementRows.elementRow, or calls composer.Q(). All actions
 * close over the back stack and MutableState objects handed in by the list, so any writes they
 * make reach the list's shared state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import uniffi.selsabex_pont.ElementDossier;

/**
 * Draws one folder row of $items, and index must be within $items. Order matters:
 * DossierListContent passes its selected-file, selected-dossier, locked-dossier and error-dossier
 * states as $selectionState, $renamingState, $movingState and $trashingState.
 */
public final class DossierItemContent implements Function4<Object, Object, Object, Object, Object> {
    public final SnapshotStateList $backStack;
    public final MutableState $movingState;
    public final boolean $readOnly;
    public final MutableState $renamingState;
    public final MutableState $trashingState;
    public final List<ElementDossier> $items;
    public final MutableState $selectionState;

    public DossierItemContent(final List<ElementDossier> $items, final boolean $readOnly, final SnapshotStateList $backStack, final MutableState $selectionState, final MutableState $renamingState, final MutableState $movingState, final MutableState $trashingState) {
        this.$items = $items;
        this.$readOnly = $readOnly;
        this.$backStack = $backStack;
        this.$selectionState = $selectionState;
        this.$renamingState = $renamingState;
        this.$movingState = $movingState;
        this.$trashingState = $trashingState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final ItemScope itemScope = (ItemScope)o;
        final int index = ((Number)o2).intValue();
        final Composer composer = (Composer)o3;
        final int changed = ((Number)o4).intValue();
        int n;
        // A flag group already set in changed is kept as it is, and only an empty group is filled.
        // The 0x6 group gets 4 or 2 from composer.f(itemScope), and the 0x30 group gets 32 or 16
        // from composer.d(index). For example, changed 0 with f true and d false gives n = 4 | 16
        // = 20.
        if ((changed & 0x6) == 0x0) {
            n = (composer.f(itemScope) ? 4 : 2) | changed;
        }
        else {
            n = changed;
        }
        if ((changed & 0x30) == 0x0) {
            n |= (composer.d(index) ? 32 : 16);
        }
        // The second argument is false only when n & 0x93 equals 0x92. With changed 0x92 both
        // groups are already non-zero, so n stays 0x92 and the argument is false. With n = 20, n &
        // 0x93 is 0x10 and it is true.
        if (composer.N(n & 0x1, (n & 0x93) != 0x92)) {
            final ElementDossier elementDossier = this.$items.get(index);
            // This call is matched by composer.p(false) at the end of the drawing branch. The else
            // branch makes neither call.
            composer.V(-648615443);
            final IconVector icon = DossierScreens.folderIcon;
            final String nom = elementDossier.getNom();
            final MutableState $selectionState = this.$selectionState;
            // The selection set is read from state on each call and may be null. It is passed to
            // the row unchanged, next to the dossier id.
            final Set set = (Set)$selectionState.getValue();
            final String id = elementDossier.getId();
            final SnapshotStateList $backStack = this.$backStack;
            final boolean changedA = composer.f($backStack) | composer.h(elementDossier);
            Object onOpen = composer.K();
            final Object empty = Composer.EMPTY;
            // Each action is rebuilt only when a compared value changed or its slot still holds
            // Composer.EMPTY. The last four compare only elementDossier, so they keep the state
            // objects they first captured.
            if (changedA || onOpen == empty) {
                onOpen = new DossierOpenAction($backStack, elementDossier, (byte)0);
                composer.e0(onOpen);
            }
            // Toggle and select both capture $selectionState and differ only by kind, 0 versus 3.
            final boolean changedB = composer.f($selectionState) | composer.h(elementDossier);
            Object onToggle = composer.K();
            if (changedB || onToggle == empty) {
                onToggle = new StateClickAction(elementDossier, $selectionState, (byte)0);
                composer.e0(onToggle);
            }
            final boolean changedC = composer.h(elementDossier);
            Object onRename = composer.K();
            if (changedC || onRename == empty) {
                onRename = new StateClickAction(elementDossier, this.$renamingState, (byte)1);
                composer.e0(onRename);
            }
            final boolean changedD = composer.h(elementDossier);
            Object onMove = composer.K();
            if (changedD || onMove == empty) {
                onMove = new StateClickAction(elementDossier, this.$movingState, (byte)2);
                composer.e0(onMove);
            }
            final boolean changedE = composer.f($selectionState) | composer.h(elementDossier);
            Object onSelect = composer.K();
            if (changedE || onSelect == empty) {
                onSelect = new StateClickAction(elementDossier, $selectionState, (byte)3);
                composer.e0(onSelect);
            }
            final boolean changedF = composer.h(elementDossier);
            Object onTrash = composer.K();
            if (changedF || onTrash == empty) {
                onTrash = new StateClickAction(elementDossier, this.$trashingState, (byte)4);
                composer.e0(onTrash);
            }
            final boolean $readOnly = this.$readOnly;
            // The action arguments run in the order open, toggle, rename, move, select, trash.
            // $readOnly and the trailing 384 are passed through unchanged.
            ElementRows.elementRow(icon, nom, null, set, id, $readOnly, (Function0<Object>)onOpen, (Function0<Object>)onToggle, (Function0<Object>)onRename, (Function0<Object>)onMove, (Function0<Object>)onSelect, (Function0<Object>)onTrash, composer, 384);
            composer.p(false);
        }
        else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
