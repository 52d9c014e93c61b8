/*
 * Draws the activity's whole screen from repository.uiState and, once the vault is open, stacks an
 * update banner and the import progress above one main area. That area shows the open file if
 * there is one, else the top route of backStack, else the Photos and Fichiers tabs. The back
 * handler registered in init steps through the same order: it closes the file, then pops a route,
 * then finishes the activity. The forms share two helpers. submit raises busy, clears the error,
 * runs a suspend action on repository.scope and stores the message it returns. errorAndButton
 * shows that message and, while busy is set, puts a progress label where the button was.
 * Navigation and selection are kept in repository values (viewedFile, mediaFile, backStack,
 * selectedTab, pendingUpdate, changeCount) that are read while composing, so these methods only
 * write them.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import cloud.selsabex.app.Fournisseur
import cloud.selsabex.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uniffi.selsabex_pont.Trouve
import uniffi.selsabex_pont.VueAppareil
import uniffi.selsabex_pont.VueDossier
import uniffi.selsabex_pont.VueUsage

/**
 * The root screen, MainActivity's content: what the account's state (repository.uiState) calls
 * for. Sign-up, the password, offline, error, removed and unknown-account screens; once the vault
 * is open, the update banner, then the file being opened, else the screen on top of the back stack
 * (settings, trash, a folder) with its back button, else the Photos and Fichiers tabs. Composed by
 * ComposableLambdaImpl as (Composer, changed).
 */
class ContentBlock(private val repository: SelsabexRepository, private val activity: Activity) : Function2<Any?, Any?, Any?> {

    /**
     * The handler is registered only when the activity is a ComponentActivity; with any other
     * Activity nothing is added here.
     */
    init {
        // Android's back closes the file, else pops the back stack, else leaves the app.
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.add(Runnable {
            when {
                // Both fields are cleared because vault() shows whichever one is non-null, trying
                // viewedFile first; clearing only one could leave the other file on screen.
                repository.viewedFile.value != null || repository.mediaFile.value != null -> {
                    repository.viewedFile.value = null
                    repository.mediaFile.value = null
                }
                // Only the top route is removed, so leaving settings that were opened from a
                // folder returns to that folder rather than to the tabs.
                repository.backStack.isNotEmpty() -> repository.backStack.removeLastOrNull()
                else -> activity.finish()
            }
        })
    }

    /**
     * uiState is read inside the column's content, so the chosen screen is decided again on every
     * composition of this lambda; the Function2 result is null.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = Composer.of(composer)
        Ui.column(c, null) { cc, _ ->
            screen(Composer.of(cc), repository.uiState.value)
            null
        }
        return null
    }

    /**
     * Each state gets its own group key, so a change of state replaces the subtree and the fields
     * remembered by one form are not matched to another screen's.
     */
    private fun screen(c: Composer, state: UiState) {
        when (state) {
            is UiState.Inscription -> Ui.group(c, 1) { signUp(c) }
            is UiState.MotDePasse -> Ui.group(c, 2) { password(c, state.adresse) }
            is UiState.HorsLigne -> Ui.group(c, 3) {
                DossierScreens.DossierTitle("Hors ligne", c, 0)
                DossierScreens.HelpText(state.texte, c, 0)
                // The retry only relaunches repository.start; this screen stays up until uiState
                // moves to another case.
                DossierScreens.PrimaryButton("Réessayer", null, false, true, "reessayer", { retry() }, c, 0, 0)
            }
            is UiState.Erreur -> Ui.group(c, 4) { error(c, state) }
            is UiState.Retire -> Ui.group(c, 5) {
                DossierScreens.DossierTitle("Appareil retiré", c, 0)
                DossierScreens.HelpText("Ce téléphone a été retiré de votre coffre depuis un autre appareil. Pour y revenir, inscrivez-le de nouveau.", c, 0)
                // Retire and Inconnu share the same action; here forgetThisDevice's return value
                // is dropped, while settings shows its text.
                DossierScreens.PrimaryButton("Inscrire ce téléphone", null, false, true, "reinscrire", { forget() }, c, 0, 0)
            }
            is UiState.Inconnu -> Ui.group(c, 6) {
                DossierScreens.DossierTitle("Compte inconnu", c, 0)
                DossierScreens.HelpText("Le serveur ne connaît pas le compte de ce téléphone. Il a peut-être été supprimé.", c, 0)
                DossierScreens.PrimaryButton("Inscrire ce téléphone", null, false, true, "reinscrire", { forget() }, c, 0, 0)
            }
            is UiState.Coffre -> Ui.group(c, 7) { vault(c) }
            is UiState.Idle -> Ui.group(c, 8) {
                // No fraction is passed here, unlike the upload bar, which gives
                // progress.floatValue.
                Ui.progress(c, null, Modifiers.testTag(null, "chargement"))
                DossierScreens.HelpText("Ouverture de votre coffre…", c, 0)
            }
        }
    }

    private fun retry() {
        repository.scope.launch { repository.start() }
    }

    private fun forget() {
        repository.forgetThisDevice()
    }

    /** An action of a form: busy while it runs, then its error (null when it went through). */
    private fun submit(busy: MutableState<Boolean>, error: MutableState<String?>, action: suspend () -> ErrorMessage?) {
        // busy is set before the coroutine starts, so errorAndButton swaps the button for the
        // progress label at once and a second tap can't reach it. For example, a wrong password
        // sets busy true and error null; the action returns an ErrorMessage, whose text lands in
        // error; finally resets busy and the button reappears under the message.
        busy.value = true
        error.value = null
        repository.scope.launch {
            try {
                // A null from the action leaves error null, which is how success shows: no
                // message, and the button returns.
                error.value = action()?.text
            } finally {
                busy.value = false
            }
        }
    }

    /**
     * All four fields and the form's flags are remembered per composition of this screen. The
     * device name starts as Build.MODEL, or empty when that is null.
     */
    private fun signUp(c: Composer) {
        val email = Ui.state(c, "")
        val server = Ui.state(c, "")
        val password = Ui.state(c, "")
        val device = Ui.state(c, Build.MODEL ?: "")
        val busy = Ui.state(c, false)
        val error = Ui.state<String?>(c, null)
        DossierScreens.DossierTitle("Inscrire ce téléphone", c, 0)
        DossierScreens.HelpText("Ce téléphone rejoint votre coffre. Vos fichiers sont chiffrés sur ce téléphone avant de partir.", c, 0)
        // Fields are disabled while busy, so their values can't change under a request in flight.
        DossierScreens.InputField("Adresse e-mail", email.value, "inscription-email", false, !busy.value, { email.value = it }, c)
        DossierScreens.InputField("Adresse du serveur", server.value, "inscription-serveur", false, !busy.value, { server.value = it }, c)
        DossierScreens.InputField("Mot de passe", password.value, "inscription-mot-de-passe", true, !busy.value, { password.value = it }, c)
        DossierScreens.InputField("Nom de cet appareil", device.value, "inscription-appareil", false, !busy.value, { device.value = it }, c)
        errorAndButton(c, busy, error, "Inscription…") {
            DossierScreens.PrimaryButton("Inscrire ce téléphone", null, false, true, "inscription-valider", {
                // The field values are read when the button is tapped, not when the lambda was
                // built, so the latest typing is sent.
                submit(busy, error) { repository.registerDevice(email.value, server.value, password.value, device.value) }
            }, c, 0, 0)
        }
    }

    /**
     * adresse is optional: without it the help text names no account.
     */
    private fun password(c: Composer, adresse: String?) {
        val password = Ui.state(c, "")
        val busy = Ui.state(c, false)
        val error = Ui.state<String?>(c, null)
        DossierScreens.DossierTitle("Mot de passe", c, 0)
        DossierScreens.HelpText(
            if (adresse != null) "Retapez le mot de passe de votre coffre sur $adresse." else "Retapez le mot de passe de votre coffre.", c, 0,
        )
        DossierScreens.InputField("Mot de passe", password.value, "mot-de-passe", true, !busy.value, { password.value = it }, c)
        errorAndButton(c, busy, error, "Déverrouillage…") {
            DossierScreens.PrimaryButton("Déverrouiller", null, false, true, "deverrouiller", {
                submit(busy, error) { repository.unlock(password.value) }
            }, c, 0, 0)
        }
    }

    /**
     * noMail is remembered here, so the mail section keeps its flag across recompositions of the
     * error screen.
     */
    private fun error(c: Composer, state: UiState.Erreur) {
        val noMail = Ui.state(c, false)
        DossierScreens.DossierTitle("Le coffre ne s'ouvre pas", c, 0)
        DossierScreens.WarningText(state.texte, c, 0)
        // Retry, clear the key (for the codes that call for it), report a problem by mail.
        SettingsContent(repository.scope, repository, ErrorMessage(state.code, state.texte, state.action), activity, noMail)
            .invoke(ColumnScope.INSTANCE, c, 0)
    }

    /**
     * The layout is built in a fixed order: update banner, upload status, then exactly one of file
     * viewer, route, or tabs.
     */
    private fun vault(c: Composer) {
        val update = repository.pendingUpdate.value
        // pendingUpdate holds the version text shown in the banner; null means no banner.
        if (update != null) {
            Ui.group(c, 30) {
                Ui.row(c, Modifiers.testTag(null, "maj-bandeau")) { r, _ ->
                    val rc = Composer.of(r)
                    DossierScreens.HelpText("La version $update est prête.", rc, 0)
                    // "Voir" pushes settings onto the back stack, so the update section opens with
                    // a back button to the tabs.
                    DossierScreens.SecondaryButton("Voir", null, false, true, "maj-bandeau-voir", { repository.backStack.add(SettingsRoute) }, rc, 0, 0)
                    DossierScreens.SecondaryButton("Plus tard", null, false, true, "maj-bandeau-ecarter", {
                        // The dismissed version is stored under "version.ecartee" in the private
                        // "reglages" preferences; apply updates the in-memory preferences before
                        // returning and writes to disk later. updateVersionBanner then runs to
                        // recompute the banner.
                        activity.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit().putString("version.ecartee", update).apply()
                        repository.updateVersionBanner()
                    }, rc, 0, 0)
                    null
                }
            }
        } else {
            // The empty group in the other branch keeps the same group structure whether or not
            // the banner is shown.
            Ui.group(c, 31) {}
        }
        // Uploads are composed for every vault screen, so shared files are imported and their
        // progress shown even while a route or a file is open.
        uploads(c)
        // viewedFile wins over mediaFile when both are set; the back handler clears both together.
        val file = repository.viewedFile.value ?: repository.mediaFile.value
        val route = repository.backStack.lastOrNull()
        if (file != null) {
            Ui.group(c, 37) { Visionneuse(repository, activity as MainActivity).show(c, file) }
        } else if (route != null) {
            Ui.group(c, 32) {
                // This button pops the same single route that Android's back pops.
                DossierScreens.IconTextButton("Retour", IconVector("ArrowBack"), "retour", { repository.backStack.removeLastOrNull() }, c, 0, 0)
                when (route) {
                    is SettingsRoute -> Ui.group(c, 33) { settings(c) }
                    is FreeSpaceRoute -> Ui.group(c, 70) { freeSpace(c) }
                    is TrashRoute -> Ui.group(c, 34) { TrashScreen(repository, activity).show(c) }
                    is FileRoute -> Ui.group(c, 35) { files(c, route.id, route.nom.ifEmpty { "Dossier" }) }
                }
            }
        } else {
            // With no file and an empty back stack, the tabs fill the main area.
            Ui.group(c, 36) { tabs(c) }
        }
    }

    /**
     * Files shared to the app go to the vault's root, as the picker's go to a folder
     * (ListActionHandler); then the import's progress and its error.
     */
    private fun uploads(c: Composer) {
        // One upload manager is obtained per activity, the same one the folder pickers pass to
        // ListActionHandler, so both sources feed the same progress line.
        val envois = PendingUploadManager.getInstance(activity)
        val partages = (activity as? MainActivity)?.pendingUris
        // uris is null when the activity is not a MainActivity, and then the import below does
        // nothing.
        val uris = partages?.value as List<*>?
        val importer: suspend CoroutineScope.() -> Unit = {
            if (!uris.isNullOrEmpty()) {
                // The root is read without a refresh, only to learn its id as the import's
                // destination.
                val racine = repository.fetchVue(null, false)
                // Nothing is cleared unless the root was read, so a failed read leaves the shared
                // files pending. On success the list is emptied and the Fichiers tab selected
                // before the upload starts.
                if (racine is Outcome.Success) {
                    partages.value = emptyList<Any>()
                    repository.selectedTab.value = Tab.FICHIERS
                    // Kind 0 is the same value the folder menu's first picker passes.
                    ListActionHandler(repository.scope, envois, racine.value.id, 0).invoke(uris)
                }
            }
        }
        Closer.execute(importer as Function2<*, *, *>, c, uris)
        // While running, the line reads, for example, "Envoi de « a.jpg » (2 sur 5)" with a bar
        // below it driven by the manager's progress fraction.
        if (envois.isRunning.value) Ui.group(c, 38) {
            DossierScreens.HelpText("Envoi de « ${envois.currentFileName.value} » (${envois.processedCount.intValue} sur ${envois.pendingCount.intValue})", c, 0)
            Ui.progress(c, envois.progress.progress.floatValue, Modifiers.testTag(null, "envoi-progression"))
        } else Ui.group(c, 39) {}
        // The upload error is shown whether or not an upload is running; nothing in this method
        // clears it.
        val erreur = envois.errorState.value
        if (erreur != null) Ui.group(c, 42) { DossierScreens.WarningText(erreur.text, c, 0) } else Ui.group(c, 43) {}
    }

    /**
     * selectedTab decides both the highlighted tab and the content below the row.
     */
    private fun tabs(c: Composer) {
        val tab = repository.selectedTab.value
        Ui.row(c, Modifiers.testTag(null, "onglets")) { r, _ ->
            val rc = Composer.of(r)
            Ui.tab(rc, "Photos", Modifiers.testTag(null, "onglet-photos"), tab == Tab.PHOTOS) { repository.selectedTab.value = Tab.PHOTOS }
            Ui.tab(rc, "Fichiers", Modifiers.testTag(null, "onglet-fichiers"), tab == Tab.FICHIERS) { repository.selectedTab.value = Tab.FICHIERS }
            // The settings button appears only on the Fichiers tab; the Photos tab's own screen is
            // composed instead.
            if (tab != Tab.PHOTOS) DossierScreens.IconTextButton("Réglages", IconVector("Settings"), "reglages", { repository.backStack.add(SettingsRoute) }, rc, 0, 0)
            null
        }
        if (tab == Tab.PHOTOS) {
            // The Photos tab: AppUtils.photosScreen (its top bar, the grid by month, selection, trash and move).
            val main = activity as? MainActivity
            // Without a MainActivity the Photos tab shows only its title.
            if (main != null) Ui.group(c, 40) { AppUtils.photosScreen(main, repository, repository.backStack, c, 0) }
            else Ui.group(c, 42) { DossierScreens.DossierTitle("Photos", c, 0) }
        } else {
            // A null folder id means the vault's root.
            Ui.group(c, 41) { files(c, null, "Fichiers") }
        }
    }

    /**
     * A folder of the vault (the root when folderId is null): its title, its menu, and
     * its list (DossierScreen) in a box that refreshes it. Each folder keeps its own states.
     */
    private fun files(c: Composer, folderId: String?, title: String) {
        // The movable group is keyed by folder id (the root as an empty string). Going straight
        // from one folder's route to another's therefore starts with fresh states instead of
        // showing the previous folder's vue, selection or dialogs.
        c.startMovableGroup(50, folderId ?: "")
        val vue = Ui.state<VueDossier?>(c, null)
        val searchError = Ui.state<ErrorMessage?>(c, null)
        val searchDone = Ui.state(c, true)
        val error = Ui.state<ErrorMessage?>(c, null)
        val busy = Ui.state(c, false)
        val selection = Ui.state<Set<String>?>(c, null)
        val renaming = Ui.state<Request2?>(c, null)
        val moving = Ui.state<List<Request2>?>(c, null)
        val trashing = Ui.state<Any?>(c, null)
        // Search results are a snapshot list, so DossierScreen can add and clear items and the
        // list recomposes.
        val results = Ui.remember(c) { mutableStateListOf<Trouve>() }
        val creating = Ui.state(c, false)
        // This initial load passes refresh false; the reloads after gestures, a new folder or a
        // retry pass true.
        val load: suspend CoroutineScope.() -> Unit = { loadFolder(repository, folderId, false, vue, error, busy) }
        // Read again when the vault changes (an import registered, say).
        Closer.execute(load as Function2<*, *, *>, c, Pair(folderId, repository.changeCount.intValue))
        DossierScreens.DossierTitle(title, c, 0)
        // The folder's menu (ScreenLambda case 2): new folder, and the pickers, whose files go here.
        val pickers = Ui.remember(c) {
            // Launchers are remembered, so they are registered once per composition of this folder
            // rather than on every recomposition.
            val registry = (activity as? ComponentActivity)?.activityResultRegistry
            val uploads = PendingUploadManager.getInstance(activity)
            // Two launchers are made, for kinds 0 and 1, and each passes its kind to
            // ListActionHandler. Files go to the loaded folder's id, else folderId; at the root
            // before the first load both are null, and the chosen files are not uploaded.
            List(2) { kind ->
                registry?.register(OpenMultipleDocuments()) { uris ->
                    (vue.value?.id ?: folderId)?.let { ListActionHandler(repository.scope, uploads, it, kind.toByte()).invoke(uris) }
                } ?: ManagedActivityResultLauncher {} // no activity-result registry in a plain Activity
            }
        }
        // The menu's new-folder entry sets creating, which opens the dialog below.
        ScreenLambda(pickers[0], pickers[1], Ui.state<Any?>(c, false), creating, 2).invoke(ColumnScope.INSTANCE, c, 0)
        if (creating.value) Ui.group(c, 51) { newFolder(c, folderId, creating, vue, error, busy) } else Ui.group(c, 52) {}
        val selected = selection.value
        // A non-null selection is selection mode, even when the set is empty.
        if (selected != null) Ui.group(c, 53) {
            DossierScreens.HelpText("${selected.size} sélectionné(s)", c, 0)
            DossierScreens.SecondaryButton("Terminé", null, false, true, "selection-terminer", { selection.value = null }, c, 0, 0)
            // The items are taken at tap time from the current vue, folders before files, keeping
            // only selected ids. For example, a selection {f2, d1} over folders [d1] and files
            // [f1, f2] gives [d1, f2].
            val chosen = { vue.value?.run { dossiers.map { Request2(it.id, it.nom) } + fichiers.map { Request2(it.id, it.nom) } }.orEmpty().filter { it.id in selected } }
            // Both actions are disabled while nothing is selected; they only fill moving or
            // trashing, which FileGestures turns into dialogs.
            DossierScreens.SecondaryButton("Déplacer", null, false, selected.isNotEmpty(), "selection-deplacer", { moving.value = chosen() }, c, 0, 0)
            DossierScreens.SecondaryButton("Mettre à la corbeille", null, true, selected.isNotEmpty(), "selection-corbeille", { trashing.value = chosen() }, c, 0, 0)
        } else Ui.group(c, 54) {}
        // After a gesture completes, the folder is re-read with refresh true.
        FileGestures(repository, activity, folderId, vue, selection) { loadFolder(repository, folderId, true, vue, error, busy) }
            .show(c, renaming, moving, trashing)
        // The folder counts as read-only whenever vue reports any lectureSeule value; it is false
        // while vue is still null.
        val list = DossierScreen(
            repository.scope, ThemePalette.DEFAULT, repository, vue, searchError, searchDone, error, busy, selection,
            renaming, moving, trashing, repository.backStack, results, "", folderId, vue.value?.lectureSeule != null,
        )
        // Pulling to refresh launches refreshFolder on repository.scope; the switch row reflects
        // busy.
        @Suppress("UNCHECKED_CAST")
        SwitchRows.SwitchRow(busy.value, {
            repository.scope.launch { refreshFolder(repository, folderId, vue as MutableState<Any?>, error as MutableState<Any?>, busy as MutableState<Any?>, busy as MutableState<Any?>) }
        },
            Modifiers.testTag(null, "rafraichir"), null, null, { _, _, _ -> null }, list, c, 0)
        // This closes the group opened at the top of the method; there is no early return between
        // them, so the two pair up.
        c.endMovableGroup()
    }

    /** The dialog that names a new folder in folderId (submitSelection), then reads the folder again. */
    private fun newFolder(
        c: Composer, folderId: String?, creating: MutableState<Boolean>,
        vue: MutableState<VueDossier?>, error: MutableState<ErrorMessage?>, busy: MutableState<Boolean>,
    ) {
        // The name and the dialog's own busy and failure flags are separate from the folder's busy
        // and error, so a failing creation does not show as a folder error.
        val name = Ui.state(c, "")
        val working = Ui.state(c, false)
        val failure = Ui.state<String?>(c, null)
        // Dismissing the dialog sets creating false, which removes it on the next composition.
        Ui.popup(c, "dialog", Modifiers.testTag(null, "nouveau-dossier-dialogue"), { creating.value = false }) { d, _ ->
            val dc = Composer.of(d)
            DossierScreens.DossierTitle("Nouveau dossier", dc, 0)
            DossierScreens.InputField("Nom du dossier", name.value, "nouveau-dossier-nom", false, !working.value, { name.value = it }, dc)
            errorAndButton(dc, working, failure, "Création…") {
                // The button stays disabled for a blank name, and the name is trimmed before it is
                // sent, so "  Photos " creates "Photos".
                DossierScreens.PrimaryButton("Créer", null, false, name.value.isNotBlank(), "nouveau-dossier-creer", {
                    submit(working, failure) {
                        // refused receives submitSelection's error. The folder is re-read only
                        // when creating has gone false, that is once the close callback passed to
                        // submitSelection has run.
                        val refused = mutableStateOf<Any?>(null)
                        @Suppress("UNCHECKED_CAST")
                        submitSelection({ parent, nom -> (repository.createFolder(parent, nom) as? Outcome.Failure)?.error }, mutableStateOf(folderId),
                            name.value.trim(), { creating.value = false }, working as MutableState<Any?>, refused)
                        if (!creating.value) loadFolder(repository, folderId, true, vue, error, busy)
                        // refused's value becomes the action's result, so submit puts its text
                        // into failure, or null when the folder was made.
                        refused.value as ErrorMessage?
                    }
                }, dc, 0, 0)
                DossierScreens.SecondaryButton("Annuler", null, false, true, "nouveau-dossier-annuler", { creating.value = false }, dc, 0, 0)
            }
            null
        }
    }

    /**
     * The settings route, through the first-commit sections: "Votre coffre" (SettingsSectionLambda 4),
     * the phone's photos (2), the Photos tab's folder (5), the Files app (3), "Vos appareils"
     * (ScreenLambda 4: a tap selects a device, WorkerTask kind 0, and its removal is confirmed),
     * this device, the updates (SettingsContent 3), "À propos" (ScreenLambda 5).
     */
    /**
     * "Libérer de la place": the beta warning (SettingsSectionLambda 0, whose "Continuer" looks for the
     * photos the vault holds), then where MediaTrashManager stands; Android's trash request is
     * launched for the user to answer, and the answer comes back through the activity's result.
     */
    private fun freeSpace(c: Composer) {
        // The manager is obtained per activity, so its state survives leaving and reopening this
        // route.
        val manager = MediaTrashManager.getInstance(activity)
        val read = Ui.state(c, false)
        // Kind 0 of ScopeLaunchAction is the warning's continue action; read is remembered here
        // for that section.
        SettingsSectionLambda(ScopeLaunchAction(repository.scope, manager, 0), ThemePalette.DEFAULT, read, 0).invoke(ColumnScope.INSTANCE, c, 0)
        fun taille(stats: TrashStats) = "${stats.count} photo(s), ${DateFormats.formatQuota(stats.bytes)}"
        // Each manager state becomes one line of text. For example, 5 photos of 3670016 bytes
        // ready gives "À retirer : 5 photo(s), 3,5 Mo." (3670016 / 1024 / 1024 = 3.5, with a comma
        // in the French locale).
        val texte = when (val etat = manager.uiState) {
            UiIdle -> null
            UiScanning -> "Recherche des photos déjà dans votre coffre…"
            UiNoPermission -> "L'application n'a pas accès aux photos de ce téléphone."
            UiLocationDenied -> "Android ne donne pas à l'application les photos telles quelles : rien ne sera retiré."
            is UiProgress -> "Le serveur vérifie votre coffre : ${etat.done} sur ${etat.total}."
            UiTrashReady -> "Android vous demande de confirmer."
            is UiScanDone -> if (etat.stats.count == 0) "Rien à libérer : aucune photo de ce téléphone n'est déjà dans votre coffre." else "À retirer : ${taille(etat.stats)}."
            // Fewer than the scan planned: the request was held back, nothing left the phone.
            is UiTrashDone -> (if (etat.stats.count < etat.stats.planned) "Rien n'a été retiré de ce téléphone."
                else "Dans la corbeille d'Android : ${taille(etat.stats)}.") +
                (if (etat.stats.unreadable > 0) " ${etat.stats.unreadable} absente(s) du coffre, gardée(s)." else "") +
                (if (etat.stats.changed > 0) " ${etat.stats.changed} changée(s) depuis l'envoi, gardée(s)." else "")
            is UiError -> etat.error.text
        }
        // UiIdle yields null, so no state line is drawn before a scan.
        if (texte != null) Ui.text(c, texte, Modifiers.testTag(null, "liberer-etat"))
        // The removal button needs a finished scan that found at least one photo; kind 1 of
        // ScopeLaunchAction runs it.
        val aRetirer = manager.uiState
        if (aRetirer is UiScanDone && aRetirer.stats.count > 0) {
            DossierScreens.PrimaryButton("Retirer ces photos du téléphone", null, false, true, "liberer-retirer", ScopeLaunchAction(repository.scope, manager, 1), c, 0, 0)
        }
        // trashRequest is cleared before launching, so a recomposition while Android's dialog is
        // up does not launch the same request again. RESULT_OK reports true to trashResult; any
        // other result reports false.
        manager.trashRequest?.let { demande ->
            manager.trashRequest = null
            (activity as ComponentActivity).activityResultRegistry.startIntentSender(demande.intentSender) { manager.trashResult(it == Activity.RESULT_OK) }
        }
    }

    /**
     * All of settings' state is remembered here and handed to the section lambdas, which read and
     * write it.
     */
    private fun settings(c: Composer) {
        val busy = Ui.state(c, false)
        val error = Ui.state<String?>(c, null)
        val usage = Ui.state<VueUsage?>(c, null)
        val devices = Ui.state<List<VueAppareil>>(c, emptyList())
        val devicesError = Ui.state<ErrorMessage?>(c, null)
        val selected = Ui.state<VueAppareil?>(c, null)
        val checking = Ui.state(c, false)
        val noMail = Ui.state(c, false)
        val picking = Ui.state(c, false)
        // Whether the Files app entry is visible is read from Fournisseur once, when this state is
        // first created.
        val filesVisible = Ui.state(c, Fournisseur.visible(activity))
        // The block is remembered, so usage and then the devices load once while settings stays
        // composed, not on every recomposition.
        Ui.remember(c) {
            repository.scope.launch {
                usage.value = repository.fetchUsage()
                loadDevices(devices, devicesError)
            }
        }
        val palette = ThemePalette.DEFAULT
        DossierScreens.DossierTitle("Réglages", c, 0)
        SettingsSectionLambda(repository, palette, usage, 4).invoke(ColumnScope.INSTANCE, c, 0)
        SettingsSectionLambda(Gestionnaire.obtenir(activity), AutoBackupSettings.instance(activity), repository.backStack, 2).invoke(ColumnScope.INSTANCE, c, 0)
        SettingsSectionLambda(AudioRouteManager.of(activity), palette, picking, 5).invoke(ColumnScope.INSTANCE, c, 0)
        // The gallery picker is a dialog over settings, opened by the Photos section through
        // picking.
        if (picking.value) Ui.group(c, 65) { galleryFolderPicker(c, picking) } else Ui.group(c, 66) {}
        SettingsSectionLambda(activity, ItemList.instance(activity), filesVisible, 3).invoke(ColumnScope.INSTANCE, c, 0)
        ScreenLambda(repository, devicesError, devices, palette, selected).invoke(ColumnScope.INSTANCE, c, 0)
        val device = selected.value
        // A device tapped in the devices section opens the removal dialog until selected is
        // cleared.
        if (device != null) Ui.group(c, 63) { removeDialog(c, device, devices, devicesError, selected) } else Ui.group(c, 64) {}
        DossierScreens.SectionTitle("Cet appareil", c, 0)
        errorAndButton(c, busy, error, "Un instant…") {
            DossierScreens.SecondaryButton("Se déconnecter", null, false, true, "se-deconnecter", {
                submit(busy, error) { repository.signOut() }
            }, c, 0, 0)
            DossierScreens.SecondaryButton("Oublier cet appareil", null, true, true, "oublier-appareil", {
                // Forgetting the device runs at once, without busy; its message, if any, appears
                // through the same error slot as sign-out.
                error.value = repository.forgetThisDevice()?.text
            }, c, 0, 0)
        }
        SettingsContent(UpdateManager.instance(activity), repository, repository.scope, Palette.DEFAULT, checking)
            .invoke(ColumnScope.INSTANCE, c, 0)
        // The update status is read while composing, right after the update section.
        updateStatus(c, UpdateManager.instance(activity).status())
        ScreenLambda(repository, palette, activity, noMail, 5.toByte()).invoke(ColumnScope.INSTANCE, c, 0)
    }

    /** Where the update stands, under the update section. */
    private fun updateStatus(c: Composer, state: UpdateState?) {
        // A null state shows nothing. Downloading at percent 42 reads "Téléchargement de la
        // nouvelle version : 42 %".
        val text = when (state) {
            null -> null
            UpdateState.Available -> "Une nouvelle version est publiée."
            is UpdateState.UpToDate -> state.message
            is UpdateState.Error -> state.message
            is UpdateState.Downloading -> "Téléchargement de la nouvelle version : ${state.percent} %"
            UpdateState.Verifying -> "Vérification du fichier téléchargé…"
            UpdateState.Installing -> "Android installe la nouvelle version…"
            Installed -> "La nouvelle version est installée."
            is InstallCancelled -> state.message
        }
        // The line carries the test tag "maj-etat" and is drawn only when there is text.
        if (text != null) Ui.group(c, 42) { Ui.text(c, text, Modifiers.testTag(null, "maj-etat")) } else Ui.group(c, 43) {}
    }

    /** "Choisir un dossier" of the Photos tab: the folder picker (DossierScreen kind 1); the folder shown is the tab's (AudioRouteManager.saveFolder). */
    private fun galleryFolderPicker(c: Composer, picking: MutableState<Boolean>) {
        // path is the picker's stack of opened folders; its last entry is the folder shown, and an
        // empty stack means the root (lookup null).
        val path = Ui.remember(c) { mutableStateListOf<Any?>() }
        val folders = Ui.state<Any?>(c, null)
        val failure = Ui.state<Any?>(c, null)
        val loading = Ui.state(c, false)
        // choose saves the folder it is handed, if any, then closes the picker in every case; with
        // a null folder nothing is saved.
        val lookup = path.lastOrNull() as LookupParams?
        val choose: (Any?, Any?, Any?) -> Any? = { at, _, _ ->
            (at as LookupParams?)?.let { AudioRouteManager.of(activity).saveFolder(GalleryFolder(it.id, it.nom)) }
            picking.value = false
            null
        }
        // Dismissing, cancelling or choosing all end with picking false, which removes this dialog
        // from settings.
        Ui.popup(c, "dialog", Modifiers.testTag(null, "galerie-dossiers"), { picking.value = false }) { d, _ ->
            DossierScreen(
                lookup, repository, emptySet<String>(), ThemePalette.DEFAULT, lookup == null, "Ouvrez le dossier que l'onglet Photos doit montrer.",
                { "L'onglet Photos montrera « $it »." }, lookup?.nom ?: "Choisir un dossier", "Un instant…", "Montrer ce dossier",
                choose, repository.scope, { picking.value = false }, folders, failure, path, loading,
            ).invoke(ColumnScope.INSTANCE, Composer.of(d), 0)
        }
    }

    /**
     * The dialog works on the device captured when it opened; the list is re-read only after a
     * successful removal.
     */
    private fun removeDialog(c: Composer, device: VueAppareil, devices: MutableState<List<VueAppareil>>,
                             devicesError: MutableState<ErrorMessage?>, selected: MutableState<VueAppareil?>) {
        val busy = Ui.state(c, false)
        val error = Ui.state<String?>(c, null)
        // The title names the device by nom, else modele, else plateforme.
        val name = device.nom ?: device.modele ?: device.plateforme
        Ui.popup(c, "dialog", Modifiers.testTag(null, "appareil-dialogue"), { selected.value = null }) { d, _ ->
            val dc = Composer.of(d)
            // The current device is not removed through the server: its button signs out instead.
            if (device.courant) {
                DossierScreens.DossierTitle("« $name » est ce téléphone", dc, 0)
                DossierScreens.HelpText("Pour le retirer de votre coffre, déconnectez-le : il revient à l'inscription.", dc, 0)
            } else {
                DossierScreens.DossierTitle("Retirer « $name » ?", dc, 0)
                DossierScreens.HelpText("Cet appareil ne pourra plus ouvrir votre coffre. Pour y revenir, il devra s'inscrire de nouveau.", dc, 0)
            }
            errorAndButton(dc, busy, error, "Un instant…") {
                DossierScreens.PrimaryButton(if (device.courant) "Se déconnecter" else "Retirer cet appareil", null, true, true, "appareil-retirer", {
                    submit(busy, error) {
                        if (device.courant) {
                            repository.signOut()
                        } else {
                            // On failure the error is shown in the dialog and the device stays
                            // selected; on success the selection is cleared, which closes the
                            // dialog, and the list is reloaded.
                            val result = repository.call { it.retirerAppareil(device.aid) }
                            if (result is Outcome.Failure) {
                                result.error
                            } else {
                                selected.value = null
                                loadDevices(devices, devicesError)
                                null
                            }
                        }
                    }
                }, dc, 0, 0)
                DossierScreens.SecondaryButton("Annuler", null, false, true, "appareil-annuler", { selected.value = null }, dc, 0, 0)
            }
            null
        }
    }

    /**
     * On failure the previous device list is kept and only devicesError is set; success clears
     * that error.
     */
    private suspend fun loadDevices(devices: MutableState<List<VueAppareil>>, devicesError: MutableState<ErrorMessage?>) {
        when (val result = repository.call { it.appareils() }) {
            is Outcome.Success -> {
                devices.value = result.value
                devicesError.value = null
            }
            is Outcome.Failure -> devicesError.value = result.error
        }
    }

    companion object {
        const val CONTACT = "contact@nimbo.example"
        /** Opens the mail app with a message for us; false when the phone has none. */
        fun mail(context: Context, body: String): Boolean {
            // ACTION_SENDTO with a mailto URI asks only for apps that handle mail links, with the
            // subject and body filled in.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$CONTACT"))
                .putExtra(Intent.EXTRA_SUBJECT, "Un problème avec l'application")
                .putExtra(Intent.EXTRA_TEXT, body)
            // When no app resolves the intent, false is returned before startActivity, which would
            // otherwise fail.
            if (intent.resolveActivity(context.packageManager) == null) return false
            context.startActivity(intent)
            return true
        }
    }
}

/** A form's error if any, then its buttons, or a progress line while it works (ContentBlock's forms, FileGestures' dialogs). */
internal fun errorAndButton(c: Composer, busy: MutableState<Boolean>, error: MutableState<String?>, working: String, button: () -> Unit) {
    // The error is drawn above the action. While busy, a progress label with the working text
    // replaces the button, so a form with an error and a request in flight shows the old message
    // and "Déverrouillage…", for example.
    val text = error.value
    if (text != null) Ui.group(c, 10) { DossierScreens.WarningText(text, c, 0) } else Ui.group(c, 11) {}
    if (busy.value) Ui.group(c, 12) { Strings2.progressLabel(working, null, c, 0, 2) } else Ui.group(c, 13) { button() }
}
