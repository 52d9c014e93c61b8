/*
 * Supplies the body of several settings sections as one Compose content lambda that takes a column
 * scope, the composer and changed flags. kind selects the section and decides how owner, resources
 * and valueState are cast, so a wrong pairing throws ClassCastException. Kind 0 shows the beta
 * warning with a read checkbox and a Continue button, 1 a share button for a previewed file, 2 the
 * phone photo backup switches, 3 the Files app visibility switch, 4 the vault address and usage,
 * and any other kind the Photos tab folder choice. Each section skips its body when the composer
 * allows and wraps its optional parts in replace groups.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import cloud.selsabex.app.MainActivity;

import java.io.File;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import uniffi.selsabex_pont.Selsabex;
import uniffi.selsabex_pont.VueUsage;

public final class SettingsSectionLambda implements Function3<Object, Object, Object, Object> {
    public final byte kind;
    public final Object owner;
    public final Object resources;
    public final Object valueState;

    public SettingsSectionLambda(Object owner, Object resources, Object valueState, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.resources = resources;
        this.valueState = valueState;
    }

    /**
     * Fixes kind 1: the state holds the file to share, and the activity and photo info go into the
     * ReportAction that the share button runs.
     */
    public SettingsSectionLambda(MutableState fileState, MainActivity mainActivity, PhotoInfo photoInfo) {
        this.kind = (byte) 1;
        this.valueState = fileState;
        this.owner = mainActivity;
        this.resources = photoInfo;
    }

    // The kind selects which settings section this lambda renders
    @Override
    public final Object invoke(Object scope, Object composerObject, Object flags) {
        byte b = this.kind;
        Object empty = Composer.EMPTY;
        Modifier emptyModifier = Modifiers.EMPTY;
        Unit unit = Unit.INSTANCE;
        Object valueStateValue = this.valueState;
        Object resourcesValue = this.resources;
        Object ownerValue = this.owner;
        switch (b) {
            case 0: {
                // Here owner is the Continue action, resources the palette and valueState the
                // boolean state recording whether the warning was read.
                Function0<Object> clickAction = (Function0<Object>) ownerValue;
                ThemePalette palette = (ThemePalette) resourcesValue;
                MutableState warningRead = (MutableState) valueStateValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                // When shouldExecute returns false, skipToGroupEnd keeps the previous output of
                // this section instead of emitting it again.
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    DossierScreens.DossierTitle("Version bêta : à lire avant de retirer des photos", composer, 6);
                    // One replace group encloses the loop, so however many warning lines
                    // Versions.warnings holds, they stay inside a single group closed by
                    // end(false).
                    composer.startReplaceGroup(236538711);
                    for (String line : Versions.warnings) {
                        TextAppearance appearance = Typography.style(15, 400);
                        TextViews.Text(line, null, palette.textColor, 0L, 0L, null, 0L, 0, false, 0, 0, appearance, composer, 0, 0, 131066);
                    }
                    composer.end(false);
                    Modifier base = Modifiers.EMPTY;
                    boolean booleanValue = ((Boolean) warningRead.getValue()).booleanValue();
                    Role role = new Role(1);
                    // The toggle lambda is created only while the slot still holds EMPTY, on first
                    // composition, and is reused after that with no change check on warningRead.
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new ToggleLambda(warningRead, (byte) 7);
                        composer.updateRememberedValue(remembered);
                    }
                    // The toggleable modifier goes on the whole row, so a tap on the text or on
                    // the checkbox flips warningRead. The tag string identifies the row.
                    Modifier tagged = TestTags.tag(SwitchItems.toggleable(base, booleanValue, role, (Function1<Object, Object>) remembered), "liberer-avertissement-lu");
                    Object verticalAlignment = UiDefaults.CENTER_VERTICALLY;
                    // The row spaces its children 10 apart, using AlignmentLambda kind 1 for
                    // horizontal placement, and centres them vertically.
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedAligned(10.0f, true, new AlignmentLambda((byte) 1)), verticalAlignment, composer, 54);
                    // The key hash, current locals and resolved modifier are gathered before
                    // startNode because the NodeUpdater.set calls below need them.
                    int hashCode = Long.hashCode(composer.keyHash);
                    CompositionLocalMap localMap = composer.currentLocals();
                    Modifier resolved = ModifierUtils.createModifier(composer, tagged);
                    UiNode.companion.getClass();
                    // Emitting a node follows a fixed order. startNode comes first, then the node
                    // is created when inserting or reused otherwise. The NodeUpdater.set calls come
                    // next, before the children, and end(true) closes the node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(UiNode.CONSTRUCTOR);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(UiDefaults.SET_MEASURE_POLICY, composer, rowPolicy);
                    NodeUpdater.set(UiDefaults.SET_LOCAL_MAP, composer, localMap);
                    NodeUpdater.set(UiDefaults.SET_KEY_HASH, composer, hashCode);
                    NodeUpdater.commitPending(composer);
                    NodeUpdater.set(UiDefaults.SET_MODIFIER, composer, resolved);
                    // The checkbox shows the same warningRead value the row toggles, so both
                    // redraw together when a tap flips it.
                    Strings.checkbox(((Boolean) warningRead.getValue()).booleanValue(), null, false, null, composer, 48);
                    TextAppearance labelAppearance = Typography.style(15, 500);
                    TextViews.Text("J'ai lu, et je commence par quelques photos sans importance.", null, palette.textColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelAppearance, composer, 6, 0, 131066);
                    composer.end(true);
                    // Read again after the row, so the button's fourth argument follows the
                    // checkbox on every recomposition.
                    boolean booleanValue2 = ((Boolean) warningRead.getValue()).booleanValue();
                    boolean changed = composer.changed(clickAction);
                    Object onContinue = composer.rememberedValue();
                    // Rebuilt when clickAction differs from the value the composer last saw, so
                    // the button never runs an outdated action.
                    if (changed || onContinue == empty) {
                        onContinue = new LiberateConfirmLambda(clickAction, (byte) 0);
                        composer.updateRememberedValue(onContinue);
                    }
                    DossierScreens.PrimaryButton("Continuer", null, false, booleanValue2, "liberer-avertissement-accepter", (Function0<Object>) onContinue, composer, 24582, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                State fileState = (MutableState) valueStateValue;
                MainActivity mainActivity = (MainActivity) ownerValue;
                PhotoInfo photoInfo = (PhotoInfo) resourcesValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // A null file gives an empty group keyed 1986709051; a file gives a group
                    // keyed 1986709052 with the share button, so switching between the two
                    // replaces the group.
                    File file = (File) fileState.getValue();
                    if (file == null) {
                        composer.startReplaceGroup(1986709051);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1986709052);
                        IconVector icon = Ensure.icon();
                        // The non-short-circuit | makes all three changedInstance checks run on
                        // every pass instead of stopping at the first change.
                        boolean changed = composer.changedInstance(mainActivity) | composer.changedInstance(file) | composer.changedInstance(photoInfo);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ReportAction(mainActivity, file, photoInfo, (byte) 0);
                            composer.updateRememberedValue(remembered);
                        }
                        Builders.iconButton(icon, "Partager", "apercu-partager", false, (Function0<Object>) remembered, composer, 432, 8);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                // Here owner is the backup manager, resources the sync settings and valueState the
                // navigation back stack.
                Gestionnaire photoBackupManager = (Gestionnaire) ownerValue;
                AutoBackupSettings photoSyncSettings = (AutoBackupSettings) resourcesValue;
                SnapshotStateList backStack = (SnapshotStateList) valueStateValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    DossierScreens.DossierTitle("Photos de ce téléphone", composer, 6);
                    boolean isEnabled = photoBackupManager.isEnabled();
                    // The switch handler is rebuilt when either the settings or the manager
                    // instance changes, since it captures both.
                    boolean changed = composer.changedInstance(photoSyncSettings) | composer.changedInstance(photoBackupManager);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new ToggleHandler(photoSyncSettings, photoBackupManager, (byte) 11);
                        composer.updateRememberedValue(remembered);
                    }
                    // The switch shows isEnabled as read on this pass; its handler is the
                    // remembered ToggleHandler.
                    DossierScreens.SwitchRow("Envoyer les photos de ce téléphone", isEnabled, false, "photos-bascule", (Function1<Object, Object>) remembered, composer, 3078, 4);
                    DossierScreens.HelpText("Chaque photo et chaque vidéo est chiffrée sur ce téléphone, puis envoyée dans le dossier « Photos du téléphone » de votre coffre. L'envoi continue application fermée, quand Android le permet : il choisit le moment.", composer, 6);
                    // isEnabled is asked again, so the extra controls appear on the same pass the
                    // switch turns on; when it is off an empty group with another key stands in.
                    if (photoBackupManager.isEnabled()) {
                        composer.startReplaceGroup(-1015559581);
                        // Wi-Fi-only switch state comes straight from the manager's wifiOnly
                        // value.
                        boolean booleanValue = photoBackupManager.wifiOnly.getValue().booleanValue();
                        boolean managerChanged = composer.changedInstance(photoBackupManager);
                        Object onWifiOnly = composer.rememberedValue();
                        if (managerChanged || onWifiOnly == empty) {
                            // Rebuilt only when the manager instance changes, because that is all
                            // it captures.
                            onWifiOnly = new WifiToggleLambda(photoBackupManager, (byte) 1);
                            composer.updateRememberedValue(onWifiOnly);
                        }
                        DossierScreens.SwitchRow("Sur le Wi-Fi seulement", booleanValue, false, "photos-wifi", (Function1<Object, Object>) onWifiOnly, composer, 3078, 4);
                        // Status line of the backup, drawn by Select.backupStatus from the
                        // manager.
                        Select.backupStatus(photoBackupManager, composer, 8);
                        // Only backStack is checked, because the free-space lambda captures
                        // nothing else.
                        boolean settingsChanged = composer.changed(backStack);
                        Object onFreeSpace = composer.rememberedValue();
                        if (settingsChanged || onFreeSpace == empty) {
                            onFreeSpace = new LiberateLambda(backStack, (byte) 10);
                            composer.updateRememberedValue(onFreeSpace);
                        }
                        // The free-space action runs the remembered LiberateLambda, which acts on
                        // backStack.
                        DossierScreens.ToolbarAction("Libérer de la place sur ce téléphone", null, false, false, "liberer-de-la-place", (Function0<Object>) onFreeSpace, composer, 24582, 14);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1015283774);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) ownerValue;
                ItemList itemList = (ItemList) resourcesValue;
                State visibleState = (MutableState) valueStateValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    DossierScreens.DossierTitle("Dans l'application Fichiers", composer, 6);
                    // The switch reflects visibleState; the ToggleHandler below captures both the
                    // activity and that state.
                    boolean booleanValue = ((Boolean) visibleState.getValue()).booleanValue();
                    // Only mainActivity is checked here, so a new visibleState instance would not
                    // rebuild the handler.
                    boolean changed = composer.changedInstance(mainActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new ToggleHandler(mainActivity, visibleState, (byte) 10);
                        composer.updateRememberedValue(remembered);
                    }
                    DossierScreens.SwitchRow("Montrer mon coffre dans Fichiers", booleanValue, false, "fichiers-bascule", (Function1<Object, Object>) remembered, composer, 3078, 4);
                    DossierScreens.HelpText("Votre coffre apparaît, en lecture seule, dans l'application Fichiers de ce téléphone et dans les fenêtres « Ouvrir » des autres applications. Un fichier ouvert ainsi est déchiffré sur ce téléphone et remis en clair à l'application qui le demande. Pour déposer un fichier, passez par cette application.", composer, 6);
                    // The caption appears only when visibility is on and itemList.lockEnabled() is
                    // true; otherwise an empty group with another key is opened, and the single
                    // end(false) below closes whichever group was started.
                    if (((Boolean) visibleState.getValue()).booleanValue() && itemList.lockEnabled()) {
                        composer.startReplaceGroup(1875617496);
                        DossierScreens.SmallCaption("Tant que le verrouillage est allumé, votre coffre n'apparaît pas dans Fichiers : Cofrix se verrouille dès que vous la quittez.", composer, 6);
                    } else {
                        composer.startReplaceGroup(-1985378624);
                    }
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                SelsabexRepository repository = (SelsabexRepository) ownerValue;
                ThemePalette palette = (ThemePalette) resourcesValue;
                State usageState = (MutableState) valueStateValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    DossierScreens.DossierTitle("Votre coffre", composer, 6);
                    Selsabex c = repository.client;
                    // The address is fetched only when the repository has a client; a null client
                    // or a null address leaves an empty group keyed 1746039214.
                    String adresse = c != null ? repository.adresse() : null;
                    if (adresse == null) {
                        composer.startReplaceGroup(1746039214);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1746039215);
                        // Prefixes the address so the line reads as the vault owner.
                        String addressText = "Coffre de ".concat(adresse);
                        TextAppearance appearance = Typography.style(15, 400);
                        TextViews.Text(addressText, null, palette.secondaryTextColor, 0L, 0L, null, 0L, 0, false, 0, 0, appearance, composer, 0, 0, 131066);
                        composer.end(false);
                    }
                    // A null usage gives an empty group; otherwise an outer group holds an inner
                    // one that picks between the waiting-list caption and the usage summary with
                    // plan line, and each is closed in turn.
                    VueUsage vueUsage = (VueUsage) usageState.getValue();
                    if (vueUsage == null) {
                        composer.startReplaceGroup(1746146474);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(1746146475);
                        // On the waiting list only the caption is shown; usage and quota are not
                        // drawn.
                        if (vueUsage.getListeAttente()) {
                            composer.startReplaceGroup(845704952);
                            DossierScreens.SmallCaption("Votre compte est sur la liste d'attente des coffres offerts. Vous pourrez envoyer vos fichiers dès qu'une place vous sera attribuée.", composer, 6);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(845784126);
                            Select.usageSummary(vueUsage, composer, 0);
                            // The plan line joins a fixed prefix, the quota as formatted by
                            // DateFormats.formatQuota and a fixed suffix.
                            String planText = Formatter.concat("Formule actuelle : ", DateFormats.formatQuota(vueUsage.getQuota()), ". Elle se gère depuis votre compte, sur cofrix.example.");
                            TextAppearance appearance = Typography.style(15, 400);
                            long color = palette.secondaryTextColor;
                            // The tag on the modifier lets this text be found by its test tag,
                            // unlike the untagged address line.
                            TextViews.Text(planText, TestTags.tag(emptyModifier, "formule"), color, 0L, 0L, null, 0L, 0, false, 0, 0, appearance, composer, 48, 0, 131064);
                            composer.end(false);
                        }
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Here owner is the player, which also supplies the state of the chosen gallery
                // folder through getCallbackOrFolder; valueState is the folder-picker state.
                AudioRouteManager player = (AudioRouteManager) ownerValue;
                MutableState folder = (MutableState) player.getCallbackOrFolder();
                ThemePalette palette = (ThemePalette) resourcesValue;
                MutableState pickerState = (MutableState) valueStateValue;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerObject;
                int intValue = ((Integer) flags).intValue();
                columnScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    DossierScreens.DossierTitle("Onglet Photos", composer, 6);
                    // With a saved folder the text names it and its subfolders; with none it says
                    // the whole vault is shown.
                    GalleryFolder savedFolder = (GalleryFolder) folder.getValue();
                    String shownText;
                    if (savedFolder != null) {
                        String folderName = savedFolder.name;
                        // getClass() throws NullPointerException if the saved folder has a null
                        // name, before the text is built.
                        folderName.getClass();
                        shownText = "Il montre le dossier « " + folderName + " » et ses sous-dossiers.";
                    } else {
                        shownText = "Il montre toutes les images et les vidéos de votre coffre.";
                    }
                    TextAppearance appearance = Typography.style(17, 400);
                    long color = palette.textColor;
                    TextViews.Text(shownText, TestTags.tag(emptyModifier, "galerie-montre"), color, 0L, 0L, null, 0L, 0, false, 0, 0, appearance, composer, 48, 0, 131064);
                    // The picker lambda is created once while the slot holds EMPTY and reused
                    // afterwards, with no change check on pickerState.
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new PickFolderLambda(pickerState, (byte) 26);
                        composer.updateRememberedValue(remembered);
                    }
                    DossierScreens.ToolbarAction("Choisir un dossier", null, false, false, "galerie-choisir", (Function0<Object>) remembered, composer, 221190, 14);
                    // The folder is read again, and the show-all action appears only while a
                    // folder is set; the single end(false) below closes whichever group was
                    // opened.
                    if (((GalleryFolder) folder.getValue()) != null) {
                        composer.startReplaceGroup(1506904561);
                        boolean changed = composer.changedInstance(player);
                        Object onShowAll = composer.rememberedValue();
                        if (changed || onShowAll == empty) {
                            // Rebuilt when the player instance changes, since ShowAllLambda
                            // captures it.
                            onShowAll = new ShowAllLambda(player, (byte) 8);
                            composer.updateRememberedValue(onShowAll);
                        }
                        DossierScreens.ToolbarAction("Montrer tout le coffre", null, false, false, "galerie-tout", (Function0<Object>) onShowAll, composer, 24582, 14);
                    } else {
                        composer.startReplaceGroup(-530520061);
                    }
                    composer.end(false);
                    // This help line is drawn whether or not a folder is set.
                    DossierScreens.HelpText("Un réglage de ce téléphone. Il ne change rien à votre coffre, ni à ce que vos autres appareils montrent.", composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
