/*
 * Composable body for two folder screens, selected by kind and driven through invoke with a
 * Composer and change flags. Kind 0 shows a lazy list tagged liste-dossier whose content builder,
 * DossierListContent, is remembered and rebuilt whenever a compared input changes. Kind 1 shows a
 * destination picker. The picker loads the subfolders of lookup through a remembered
 * LoadDossierBlock, then emits a row with an optional back button and title, any error, the
 * subfolder list or a reading label, and a hint. Last come either a progress label or confirm and
 * cancel buttons. The folder list, error, path and loading states are passed on to the remembered
 * actions.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import uniffi.selsabex_pont.ElementDossier;

public final class DossierScreen implements Function3<Object, Object, Object, Object> {
    /**
     * 0 for the first constructor and 1 for the second; invoke treats every value other than 0 as
     * the picker.
     */
    public final byte kind;
    /**
     * primary through septenary are untyped slots whose meaning depends on kind. Each constructor
     * fixes what goes where, and invoke casts the slots back to those types.
     */
    public final Object primary;
    public final SelsabexRepository repository;
    public final Object secondary;
    public final ThemePalette palette;
    public final boolean useOverride;
    public final String overrideText;
    public final Object tertiary;
    public final String label;
    public final Object quaternary;
    public final Object quinary;
    public final Object senary;
    public final CoroutineScope scope;
    public final Object septenary;
    /**
     * In kind 1 the picker reads these four fields as follows. folderState is the list of
     * ElementDossier subfolders, null until loaded. childFolderState is an ErrorMessage or null,
     * stack is the navigation path, and loadingState is a Boolean.
     */
    public final MutableState folderState;
    public final MutableState childFolderState;
    public final SnapshotStateList stack;
    public final MutableState loadingState;

    public DossierScreen(CoroutineScope coroutineScope, ThemePalette palette, SelsabexRepository repository,
                         MutableState vueState, MutableState searchErrorState, MutableState searchDoneState,
                         MutableState errorState, MutableState busyState, MutableState selectionState,
                         MutableState renamingState, MutableState movingState, MutableState trashingState, SnapshotStateList backStack,
                         SnapshotStateList searchResults, String searchQuery, String folderId, boolean readOnly) {
        // For kind 0, primary holds searchResults and secondary through septenary hold
        // errorState through trashingState. invoke casts each back to SnapshotStateList or MutableState, so
        // these assignments must keep those types.
        this.kind = (byte) 0;
        this.repository = repository;
        this.stack = backStack;
        this.folderState = vueState;
        this.overrideText = searchQuery;
        this.childFolderState = searchErrorState;
        this.primary = searchResults;
        this.loadingState = searchDoneState;
        this.palette = palette;
        this.secondary = errorState;
        this.scope = coroutineScope;
        this.label = folderId;
        this.tertiary = busyState;
        this.quaternary = selectionState;
        this.useOverride = readOnly;
        this.quinary = renamingState;
        this.senary = movingState;
        this.septenary = trashingState;
    }

    /**
     * Kind 1 slots: primary is the LookupParams, and a null lookup hides the back button.
     * secondary is the selection set and tertiary the label mapper. quaternary and quinary are the
     * loading and confirm texts, senary is the confirm callback and septenary the cancel callback.
     */
    public DossierScreen(LookupParams lookup, SelsabexRepository repository,
                         Set selection, ThemePalette palette, boolean useOverride,
                         String overrideText, Function1<Object, Object> labelMapper, String label, String loadingText,
                         String confirmText, Function3<Object, Object, Object, Object> onConfirm, CoroutineScope scope,
                         Function0<Object> onCancel, MutableState folderState, MutableState
                                 childFolderState, SnapshotStateList path, MutableState loadingState) {
        this.kind = (byte) 1;
        this.primary = lookup;
        this.repository = repository;
        this.secondary = selection;
        this.palette = palette;
        this.useOverride = useOverride;
        this.overrideText = overrideText;
        this.tertiary = labelMapper;
        this.label = label;
        this.quaternary = loadingText;
        this.quinary = confirmText;
        this.senary = onConfirm;
        this.scope = scope;
        this.septenary = onCancel;
        this.folderState = folderState;
        this.childFolderState = childFolderState;
        this.stack = path;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Sentinel that rememberedValue returns when a slot holds nothing yet.
        Object empty = Composer.EMPTY;
        Object septenaryValue = this.septenary;
        Object senaryValue = this.senary;
        Object quinaryValue = this.quinary;
        Object quaternaryValue = this.quaternary;
        Object tertiaryValue = this.tertiary;
        Object secondaryValue = this.secondary;
        Object primaryValue = this.primary;
        switch (kind) {
            case 0:
                SnapshotStateList searchResults = (SnapshotStateList) primaryValue;
                MutableState errorState = (MutableState) secondaryValue;
                MutableState busyState = (MutableState) tertiaryValue;
                MutableState selectionState = (MutableState) quaternaryValue;
                MutableState renamingState = (MutableState) quinaryValue;
                MutableState movingState = (MutableState) senaryValue;
                MutableState trashingState = (MutableState) septenaryValue;
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass here only forces a null check on the scope.
                boxScope.getClass();
                // shouldExecute uses the low flag bit, and whether bits 0 and 4 read something
                // other than 16, to decide if the body must run. If it need not, the composer
                // skips the whole group and keeps the earlier output.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    Modifier listModifier = Modifiers.testTag(Modifiers.EMPTY, "liste-dossier");
                    ScopeHandle scopeHandle = Closer.obtainScope(1);
                    // Single | keeps every changed call running on every pass, so the composer
                    // sees each compared value each time.
                    boolean changed = composer.changedInstance(this.repository) | composer.changed(this.stack)
                            | composer.changed(this.folderState) | composer.changed(this.overrideText) | composer.changed(this.childFolderState)
                            | composer.changed(searchResults) | composer.changed(this.loadingState) | composer.changed(this.palette)
                            | composer.changed(errorState) | composer.changedInstance(this.scope)
                            | composer.changed(this.label) | composer.changed(busyState) | composer.changed(selectionState) | composer.changedBoolean(this.useOverride);
                    Object rememberedValue = composer.rememberedValue();
                    // rememberedValue yields Composer.EMPTY on first composition, so the builder
                    // is created then and again whenever any compared input has changed.
                    if (changed || rememberedValue == empty) {
                        rememberedValue = new DossierListContent(this.scope, this.palette, this.repository,
                                this.folderState, this.childFolderState, this.loadingState, errorState, busyState,
                                selectionState, renamingState, movingState, trashingState, searchResults, this.stack,
                                this.overrideText, this.label, this.useOverride);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ComposeStateUtilsKt.lazyList(390, 506, null, null, null, null, (Function1<Object, Object>) rememberedValue, composer, null, listModifier, scopeHandle, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                LookupParams lookup = (LookupParams) primaryValue;
                Set selection = (Set) secondaryValue;
                Function1<Object, Object> labelMapper = (Function1<Object, Object>) tertiaryValue;
                String loadingText = (String) quaternaryValue;
                String confirmText = (String) quinaryValue;
                Function3<Object, Object, Object, Object> onConfirm = (Function3<Object, Object, Object, Object>) senaryValue;
                Function0<Object> onCancel = (Function0<Object>) septenaryValue;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                // getClass here only forces a null check on the column scope.
                scope.getClass();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // The load block is rebuilt only when the repository, lookup or selection
                    // instance changes.
                    boolean changed2 = composer2.changedInstance(this.repository) | composer2.changed(lookup) | composer2.changedInstance(selection);
                    Object loadBlock = composer2.rememberedValue();
                    if (changed2 || loadBlock == empty) {
                        loadBlock = new LoadDossierBlock(this.repository, lookup, this.folderState, this.childFolderState, selection, null, (byte) 1);
                        composer2.updateRememberedValue(loadBlock);
                    }
                    // Closer.execute receives the load block together with lookup, so a new lookup
                    // arrives with a rebuilt block.
                    Closer.execute((Function2<Object, Object, Object>) loadBlock, composer2, lookup);
                    // Emits a row node centred vertically. startReusableNode comes first, then
                    // createNode while inserting or useNode when recomposing. After that the
                    // measure policy, composition locals, key hash and modifier are written onto
                    // the node.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangements.DEFAULT, UiDefaults.CENTER_VERTICALLY, composer2, 48);
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    CompositionLocalMap currentCompositionLocalMap = composer2.currentCompositionLocalMap();
                    Modifier modifier = ModifierUtils.createModifier(composer2, Modifiers.EMPTY);
                    NodeFactory.COMPANION.getClass();
                    composer2.startReusableNode();
                    boolean inserting = composer2.inserting;
                    Function0<UiNode> nodeConstructor = UiNode.CONSTRUCTOR;
                    if (inserting) {
                        composer2.createNode(nodeConstructor);
                    } else {
                        composer2.useNode();
                    }
                    NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer2, rowPolicy);
                    NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer2, currentCompositionLocalMap);
                    NodeUpdater.set(UiDefaults.SET_KEY_HASH, composer2, Integer.valueOf(hashCode));
                    NodeUpdater.commitPending(composer2);
                    NodeUpdater.set(UiDefaults.SET_MODIFIER, composer2, modifier);
                    SnapshotStateList path = this.stack;
                    // Each branch opens a group with its own key, so switching between having a
                    // lookup and not having one replaces the back button's group rather than
                    // mixing slots.
                    if (lookup != null) {
                        composer2.startReplaceableGroup(-1787318607);
                        IconVector backIcon = Builders.backIcon();
                        Object onBack = composer2.rememberedValue();
                        // onBack is keyed on nothing, so it is built once and keeps the path
                        // instance from the first composition.
                        if (onBack == empty) {
                            onBack = new NavigateBack(path, (byte) 1);
                            composer2.updateRememberedValue(onBack);
                        }
                        Builders.iconButton(backIcon, "Retour", "choix-retour", false, (Function0<Object>) onBack, composer2, 25008, 8);
                        composer2.endReplaceableGroup(false);
                    } else {
                        composer2.startReplaceableGroup(427796055);
                        composer2.endReplaceableGroup(false);
                    }
                    // Title text from label at size 20, in the palette's text colour.
                    TextBlocks.show(this.label, null, this.palette.textColor, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyles.title(20), composer2, 0, 0, 131066);
                    // Closes the row opened above.
                    composer2.endReplaceableGroup(true);
                    ErrorMessage folderError = (ErrorMessage) this.childFolderState.getValue();
                    // The error text is shown whenever childFolderState holds an ErrorMessage,
                    // including alongside a loaded list.
                    if (folderError == null) {
                        composer2.startReplaceableGroup(-1687727813);
                        composer2.endReplaceableGroup(false);
                    } else {
                        composer2.startReplaceableGroup(-1687727812);
                        Strings2.errorText(folderError.text, null, composer2, 0, 2);
                        composer2.endReplaceableGroup(false);
                    }
                    List list = (List) this.folderState.getValue();
                    // While the list is null, the reading label shows only if no error is stored.
                    // Both inner branches open a group that the shared end call then closes.
                    if (list == null) {
                        composer2.startReplaceableGroup(-1439913387);
                        if (((ErrorMessage) this.childFolderState.getValue()) == null) {
                            composer2.startReplaceableGroup(-1439912798);
                            Strings2.progressLabel("Lecture du dossier", null, composer2, 6, 2);
                        } else {
                            composer2.startReplaceableGroup(-1687597829);
                        }
                        composer2.endReplaceableGroup(false);
                        composer2.endReplaceableGroup(false);
                    } else {
                        composer2.startReplaceableGroup(-1687566147);
                        // An empty list shows a message, yet the column below is still emitted,
                        // with no items.
                        if (list.isEmpty()) {
                            composer2.startReplaceableGroup(-1687539952);
                            TextBlocks.show("Aucun sous-dossier ici.", null, this.palette.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyles.body(15, 400), composer2, 6, 0, 131066);
                        } else {
                            composer2.startReplaceableGroup(-1687467877);
                        }
                        composer2.endReplaceableGroup(false);
                        // Column items are spaced by 2.
                        SpacedArrangement spec = new SpacedArrangement(2.0f, true, new AlignmentChoice((byte) 1));
                        ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spec, UiDefaults.START, composer2, 6);
                        int columnKeyHash = Long.hashCode(composer2.compoundKeyHash);
                        CompositionLocalMap columnLocalMap = composer2.currentCompositionLocalMap();
                        Modifier columnModifier = ModifierUtils.createModifier(composer2, Modifiers.EMPTY);
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(nodeConstructor);
                        } else {
                            composer2.useNode();
                        }
                        NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer2, columnPolicy);
                        NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer2, columnLocalMap);
                        Helpers.updateKeyHash(columnKeyHash, composer2, UiDefaults.SET_KEY_HASH, composer2);
                        NodeUpdater.set(UiDefaults.SET_MODIFIER, composer2, columnModifier);
                        composer2.startReplaceableGroup(1104803811);
                        for (ElementDossier dossier : (Iterable<ElementDossier>) list) {
                            IconVector folderIcon = DossierScreens.folderIcon;
                            String nom = dossier.getNom();
                            // Each item's click action is remembered per dossier instance and
                            // selects that dossier onto path. The item's test tag is destination-
                            // followed by the folder name.
                            boolean changed4 = composer2.changedInstance(dossier);
                            Object onSelect = composer2.rememberedValue();
                            if (changed4 || onSelect == empty) {
                                onSelect = new SelectDestination(path, dossier, (byte) 13);
                                composer2.updateRememberedValue(onSelect);
                            }
                            Strings2.listItem(folderIcon, nom, null, (Function0<Object>) onSelect, "destination-" + dossier.getNom(), null, null, composer2, 384, 96);
                        }
                        // Closes the loop group, the column node and the outer non-null-list
                        // group, in that order.
                        composer2.endReplaceableGroup(false);
                        composer2.endReplaceableGroup(true);
                        composer2.endReplaceableGroup(false);
                    }
                    String hintText;
                    // With useOverride the hint is overrideText as given; otherwise labelMapper
                    // turns label into the hint.
                    if (this.useOverride) {
                        hintText = this.overrideText;
                    } else {
                        hintText = (String) labelMapper.invoke(this.label);
                    }
                    TextBlocks.show(hintText, null, this.palette.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyles.body(15, 400), composer2, 0, 0, 131066);
                    // While loadingState is true, the buttons give way to a progress label showing
                    // loadingText.
                    if (((Boolean) this.loadingState.getValue()).booleanValue()) {
                        composer2.startReplaceableGroup(-1687086701);
                        Strings2.progressLabel(loadingText, null, composer2, 0, 2);
                        composer2.endReplaceableGroup(false);
                    } else {
                        composer2.startReplaceableGroup(-1687028297);
                        // Confirm is enabled only when no override is active and the subfolder
                        // list has loaded; an empty list still counts as loaded.
                        boolean canConfirm = !this.useOverride && ((List) this.folderState.getValue()) != null;
                        boolean changed5 = composer2.changedInstance(this.scope) | composer2.changedInstance(onConfirm) | composer2.changed(lookup) | composer2.changed(this.label) | composer2.changed(onCancel);
                        Object onSubmit = composer2.rememberedValue();
                        if (changed5 || onSubmit == empty) {
                            // SubmitAction receives loadingState and childFolderState along with
                            // the confirm and cancel callbacks.
                            onSubmit = new SubmitAction(this.scope, this.loadingState, onConfirm, lookup, this.label, onCancel, this.childFolderState);
                            composer2.updateRememberedValue(onSubmit);
                        }
                        DossierScreens.PrimaryButton(confirmText, null, false, canConfirm, "choix-valider", (Function0<Object>) onSubmit, composer2, 24576, 6);
                        // Cancel calls onCancel directly, with no remembered wrapper.
                        DossierScreens.SecondaryButton("Annuler", null, false, false, null, onCancel, composer2, 6, 30);
                        composer2.endReplaceableGroup(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
