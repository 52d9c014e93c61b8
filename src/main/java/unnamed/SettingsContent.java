/*
 * Draws one of four settings Compose bodies, chosen by kind, when invoked with a scope, a Composer
 * and a changed mask. Kind 0 shows an adaptive grid of items, kind 1 shows retry, key-clearing and
 * report buttons for an error, kind 2 shows four gesture buttons, and any other kind shows update
 * settings. Each branch first asks the composer whether to execute and otherwise skips its group.
 * Its callbacks come from remembered slots and are rebuilt only when their inputs change. The
 * shared state flag is captured by callbacks in every kind and read by kinds 1 and 3.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cloud.selsabex.app.MainActivity;

import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Composable bodies of the settings screens; {@link #kind} selects which one is drawn.
 */
public final class SettingsContent implements Function3<Object, Object, Object, Object> {
    /**
     * Values 0, 1 and 2 select their own branch; every other value, including the 3 set by the
     * update constructor, falls to the default branch.
     */
    public final byte kind;
    /**
     * The four slots are untyped, and each branch casts them differently: first is an ItemList in
     * kind 0, a CoroutineScope in kind 1, a rename callback in kind 2 and an UpdateManager
     * otherwise. A wrong type throws ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;
    /**
     * Boolean flag shared with the callbacks. Kind 1 shows a warning while it is true, and the
     * update branch disables its check button while it is true.
     */
    public final MutableState state;

    /**
     * Builds kind 1, the error view.
     */
    public SettingsContent(CoroutineScope first, SelsabexRepository second, ErrorMessage third, Context fourth, MutableState state) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MutableState state = this.state;
        Unit unit = Unit.INSTANCE;
        // A remembered value equal to Composer.EMPTY means nothing is stored yet, so every
        // remember step below also builds its callback on first use.
        Object empty = Composer.EMPTY;
        switch (kind) {
            case 0: {
                ItemList model = (ItemList) first;
                Palette palette = (Palette) third;
                MainActivity activity = (MainActivity) fourth;
                SelsabexRepository repository = (SelsabexRepository) second;
                BoxScope scope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                // The Integer is unboxed here, so a null mask throws NullPointerException.
                int changed = (Integer) obj3;
                // Rejects a null scope with NullPointerException before anything is drawn.
                scope.getClass();
                // When shouldExecute is false, nothing in this branch is composed and
                // skipCurrentGroup is called instead; every branch opens with this same check.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    AdaptiveCells cells = new AdaptiveCells();
                    if (DpMath.compare(104.0F, 0.0F) <= 0) {
                        Checks.fail("Provided min size should be larger than zero.");
                    }
                    Modifier modifier = VaultUtilsKt.testTag(SizeModifiers.fill, "grille");
                    SpacedArrangement firstSpacing = new SpacedArrangement(2.0F, true, new AlignmentChoice((byte) 1));
                    SpacedArrangement secondSpacing = new SpacedArrangement(2.0F, true, new AlignmentChoice((byte) 1));
                    // The single | evaluates all four changed calls every time rather than
                    // stopping at the first one that returns true.
                    boolean contentChanged = composer.changed(model) | composer.changedInstance(palette)
                            | composer.changed(activity) | composer.changed(repository);
                    // The grid content lambda is reused while none of its four inputs changed; it
                    // is rebuilt and stored back when any input changes or the slot is empty.
                    Object content = composer.rememberedValue();
                    if (contentChanged || content == empty) {
                        GridContentLambda lambda = new GridContentLambda(model, palette, activity, repository, this.state, (byte) 3);
                        composer.updateRememberedValue(lambda);
                        content = lambda;
                    }
                    LazyGrids.verticalGrid(cells, modifier, null, null, secondSpacing, firstSpacing, null, false, null,
                            (Function1<Object, Object>) content, composer, 1769520);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) first;
                SelsabexRepository repository = (SelsabexRepository) second;
                ErrorMessage error = (ErrorMessage) third;
                Context context = (Context) fourth;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The retry action is keyed only on the scope and repository; the error and
                    // context do not affect it.
                    boolean retryChanged = composer.changed(coroutineScope) | composer.changed(repository);
                    Object retry = composer.rememberedValue();
                    if (retryChanged || retry == empty) {
                        retry = new RetryAction(coroutineScope, repository, (byte) 0);
                        composer.updateRememberedValue(retry);
                    }
                    DossierScreens.PrimaryButton("R\u00e9essayer", null, false, false, null, (Function0<Object>) retry, composer, 6, 30);
                    ErrorMessage codedError = error;
                    // Only the error codes "effacer-cle" and "oublie" add the key-clearing button.
                    // Any other code opens and closes an empty replace group with a different key,
                    // so both paths place a group here.
                    if (!Intrinsics.areEqual(codedError.code, "effacer-cle")
                            && !Intrinsics.areEqual(codedError.code, "oublie")) {
                        composer.startReplaceGroup(2094392854);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(2094296754);
                        boolean forgetChanged = composer.changed(repository);
                        Object forget = composer.rememberedValue();
                        if (forgetChanged || forget == empty) {
                            forget = new SingleAction(repository, (byte) 5);
                            composer.updateRememberedValue(forget);
                        }
                        DossierScreens.SecondaryButton("Effacer la cl\u00e9 de ce t\u00e9l\u00e9phone", null, true, false, null,
                                (Function0<Object>) forget, composer, 390, 26);
                        composer.endGroup(false);
                    }
                    // The report action also captures the state flag, but it is rebuilt only when
                    // the context or repository changes.
                    boolean reportChanged = composer.changed(context) | composer.changed(repository);
                    Object report = composer.rememberedValue();
                    if (reportChanged || report == empty) {
                        report = new TripleAction(context, repository, state, (byte) 4);
                        composer.updateRememberedValue(report);
                    }
                    DossierScreens.SecondaryButton("Signaler un probl\u00e8me", null, false, false, "signaler-probleme",
                            (Function0<Object>) report, composer, 24582, 14);
                    // Both branches open a replace group with their own key and share the endGroup
                    // below; only the true branch draws the warning.
                    if ((Boolean) state.getValue()) {
                        composer.startReplaceGroup(344660810);
                        DossierScreens.WarningText(
                                "Aucune messagerie sur ce t\u00e9l\u00e9phone. \u00c9crivez-nous \u00e0 contact@nimbo.example.",
                                composer, 6);
                    } else {
                        composer.startReplaceGroup(2094579350);
                    }
                    composer.endGroup(false);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            case 2: {
                // Here first, second, third and fourth hold the rename, trash, move and select
                // callbacks. The general constructor takes them in first, third, fourth, second
                // order.
                Function0<Object> rename = (Function0<Object>) first;
                Function0<Object> move = (Function0<Object>) third;
                Function0<Object> select = (Function0<Object>) fourth;
                Function0<Object> trash = (Function0<Object>) second;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    IconVector editIcon = Rename.editIcon();
                    // Each button wraps its callback and the state flag in a GestureAction whose
                    // byte is 0 to 3 in button order. Only the callback is checked for change, so
                    // the action is rebuilt only when a different callback arrives.
                    boolean renameChanged = composer.changedInstance(rename);
                    Object onRename = composer.rememberedValue();
                    if (renameChanged || onRename == empty) {
                        onRename = new GestureAction(rename, state, (byte) 0);
                        composer.updateRememberedValue(onRename);
                    }
                    DossierScreens.IconTextButton("Renommer", editIcon, "geste-renommer", (Function0<Object>) onRename, composer, 390, 0);
                    IconVector moveIcon = Move.moveIcon;
                    boolean moveChanged = composer.changedInstance(move);
                    Object onMove = composer.rememberedValue();
                    if (moveChanged || onMove == empty) {
                        onMove = new GestureAction(move, state, (byte) 1);
                        composer.updateRememberedValue(onMove);
                    }
                    DossierScreens.IconTextButton("Déplacer", moveIcon, "geste-deplacer", (Function0<Object>) onMove, composer, 390, 0);
                    IconVector selectIcon = Select.selectIcon();
                    boolean selectChanged = composer.changedInstance(select);
                    Object onSelect = composer.rememberedValue();
                    if (selectChanged || onSelect == empty) {
                        onSelect = new GestureAction(select, state, (byte) 2);
                        composer.updateRememberedValue(onSelect);
                    }
                    DossierScreens.IconTextButton("Sélectionner", selectIcon, "geste-selectionner", (Function0<Object>) onSelect, composer, 390, 0);
                    IconVector deleteIcon = VaultUtilsKt.deleteIcon();
                    boolean trashChanged = composer.changedInstance(trash);
                    Object onTrash = composer.rememberedValue();
                    if (trashChanged || onTrash == empty) {
                        onTrash = new GestureAction(trash, state, (byte) 3);
                        composer.updateRememberedValue(onTrash);
                    }
                    DossierScreens.IconTextButton("Mettre à la corbeille", deleteIcon, "geste-corbeille", (Function0<Object>) onTrash, composer, 390, 0);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
            default: {
                UpdateManager updates = (UpdateManager) first;
                SelsabexRepository repository = (SelsabexRepository) second;
                CoroutineScope coroutineScope = (CoroutineScope) fourth;
                Palette palette = (Palette) third;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    DossierScreens.SectionTitle("Mises \u00e0 jour", composer, 6);
                    // The switch shows the current enabled value; toggling goes through a
                    // PairAction keyed on the update manager and repository.
                    boolean enabled = updates.enabled.getValue();
                    boolean toggleChanged = composer.changed(updates) | composer.changed(repository);
                    Object toggle = composer.rememberedValue();
                    if (toggleChanged || toggle == empty) {
                        toggle = new PairAction(updates, repository, (byte) 27);
                        composer.updateRememberedValue(toggle);
                    }
                    DossierScreens.SwitchRow("Proposer les nouvelles versions", enabled, false, "maj-bascule",
                            (Function1<Object, Object>) toggle, composer, 3078, 4);
                    DossierScreens.HelpText(
                            "Au lancement, l'application demande \u00e0 nimbo.example le num\u00e9ro de la derni\u00e8re version, sans rien dire de vous. Rien ne s'installe sans votre accord : Android vous demande toujours de confirmer. Coup\u00e9, l'application ne demande plus rien d'elle-m\u00eame.",
                            composer, 6);
                    Context context = repository.context;
                    String currentVersion = repository.appVersion;
                    // Throws if the app version is null, before preferences are read.
                    currentVersion.getClass();
                    // The last seen version is read from the private "reglages" preferences under
                    // "version.vue". It is kept only when Versions.isNewer(stored, current) holds,
                    // so a missing key, or a stored value for which isNewer is false, leaves
                    // seenVersion null and draws nothing.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("reglages", Context.MODE_PRIVATE);
                    String seenVersion = null;
                    String storedVersion = sharedPreferences.getString("version.vue", null);
                    if (storedVersion != null && Versions.isNewer(storedVersion, currentVersion)) {
                        seenVersion = storedVersion;
                    }
                    if (seenVersion == null) {
                        composer.startReplaceGroup(-793308200);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(-793308199);
                        List fallbacks = TextDefaults.fallbacks;
                        String message = Formatter.concat("La version ", seenVersion, " de Nimbo existe.");
                        FontSet base = Typography.base;
                        TextAppearance style = Typography.style(15, 500);
                        long color = palette.mutedText;
                        TextViews.Text(message, VaultUtilsKt.testTag(Modifiers.EMPTY, "reglages-version"), color, 0L, 0L,
                                null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131064);
                        // status() is called up to three times. The install button is disabled
                        // while any call reports Downloading, Verifying or Installing.
                        boolean busy = updates.status() instanceof UpdateState.Downloading
                                || updates.status() instanceof UpdateState.Verifying
                                || updates.status() instanceof UpdateState.Installing;
                        // The install action is keyed on the update manager alone.
                        boolean installChanged = composer.changed(updates);
                        Object install = composer.rememberedValue();
                        if (installChanged || install == empty) {
                            install = new UpdateAction(updates, (byte) 1);
                            composer.updateRememberedValue(install);
                        }
                        DossierScreens.PrimaryButton("Mettre \u00e0 jour", null, false, !busy, "reglages-maj-installer",
                                (Function0<Object>) install, composer, 24582, 6);
                        composer.endGroup(false);
                    }
                    // The check button is enabled only while the state flag is false.
                    boolean idle = !(Boolean) state.getValue();
                    boolean checkChanged = composer.changed(coroutineScope) | composer.changed(repository);
                    Object check = composer.rememberedValue();
                    if (checkChanged || check == empty) {
                        check = new TripleAction(coroutineScope, state, repository, (byte) 15);
                        composer.updateRememberedValue(check);
                    }
                    DossierScreens.SecondaryButton("V\u00e9rifier maintenant", null, false, idle, "maj-verifier",
                            (Function0<Object>) check, composer, 24582, 6);
                } else {
                    composer.skipCurrentGroup();
                }
                return unit;
            }
        }
    }

    /**
     * For kind 3. The palette is stored in third and the coroutine scope in fourth.
     */
    public SettingsContent(UpdateManager first, SelsabexRepository second, CoroutineScope fourth, Palette third, MutableState state) {
        kind = 3;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.state = state;
    }

    /**
     * The only constructor that takes kind, and so the only way to build kinds 0 and 2. Its
     * parameters come in first, third, fourth, second order.
     */
    public SettingsContent(Object first, Object third, Object fourth, Object second, MutableState state, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.state = state;
    }
}
