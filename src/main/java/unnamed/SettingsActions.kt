package unnamed

import android.content.Context
import cloud.selsabex.app.Fournisseur
import android.os.Build
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The click and change actions of the settings and error screens (SettingsContent), each a lambda
 * class whose kind says which action it is, as the screens build them.
 */

/** Kind 0: "Réessayer", the repository starts again. */
class RetryAction(private val scope: CoroutineScope, private val repository: SelsabexRepository, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        scope.launch { repository.start() }
        return Unit
    }
}

/** Kind 5: "Effacer la clé de ce téléphone", this phone forgets its device and its key. */
class SingleAction(private val repository: SelsabexRepository, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        repository.forgetThisDevice()
        return Unit
    }
}

/**
 * Kind 4 (context, repository, noMail): "Signaler un problème", the mail app opens with a message
 * for us; noMail becomes true when the phone has none.
 * Kind 15 (scope, checking, repository): "Vérifier maintenant", asks for the latest version;
 * checking is true while it runs.
 */
class TripleAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        if (kind.toInt() == 4) {
            val context = first as Context
            val repository = second as SelsabexRepository
            val state = repository.uiState.value
            val erreur = if (state is UiState.Erreur) "Erreur ${state.code} : ${state.texte}\n" else ""
            val body = "${erreur}Version ${repository.appVersion}, Android ${Build.VERSION.RELEASE}, ${Build.MODEL}"
            (third as MutableState<Boolean>).value = !ContentBlock.mail(context, body)
        } else {
            val checking = second as MutableState<Boolean>
            val repository = third as SelsabexRepository
            checking.value = true
            (first as CoroutineScope).launch {
                try {
                    repository.checkLatestVersion()
                } finally {
                    checking.value = false
                }
            }
        }
        return Unit
    }
}

/** Kind 27: "Proposer les nouvelles versions", switched on or off and kept in the settings. */
class PairAction(private val updates: UpdateManager, private val repository: SelsabexRepository, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? {
        updates.enabled.value = checked as Boolean
        updates.context.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit().putBoolean("version.proposer", checked).apply()
        return Unit
    }
}

/** A button of a file's gesture menu (kinds 0 to 3: rename, move, select, trash): the menu closes, then the action runs. */
class GestureAction(private val action: () -> Any?, private val menuShown: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        menuShown.value = false
        return action.invoke()
    }
}

/** Kind 1: "Mettre à jour": the new version downloads, is checked, then goes to Android's installer. */
class UpdateAction(private val updates: UpdateManager, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        updates.mettreAJour()
        return Unit
    }
}

// The click and change lambdas of SettingsSectionLambda's sections.

/** Kind 7: the free-space warning's "J'ai lu" box, ticked or not. */
class ToggleLambda(private val state: MutableState<Any?>, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? {
        state.value = checked
        return Unit
    }
}

/** Kind 0: the free-space warning's "Continuer", what the warning was shown for. */
class LiberateConfirmLambda(private val onAccept: () -> Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = onAccept.invoke()
}

/**
 * Kind 11 (settings, engine): "Envoyer les photos de ce téléphone", switched on or off.
 * Kind 10 (activity, visible): "Montrer mon coffre dans Fichiers", switched: the Files app sees the vault or no longer does.
 */
@Suppress("UNCHECKED_CAST")
class ToggleHandler(private val first: Any?, private val second: Any?, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? {
        if (kind.toInt() == 11) (first as AutoBackupSettings).setPhotosEnabled(checked as Boolean)
        else {
            Fournisseur.montrer(first as Context, checked as Boolean)
            (second as MutableState<Any?>).value = checked
        }
        return Unit
    }
}

/** Kind 1: "Sur le Wi-Fi seulement", switched and kept in the settings; the periodic work takes the network. */
class WifiToggleLambda(private val engine: Gestionnaire, private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(checked: Any?): Any? {
        engine.wifiSeulement.value = checked as Boolean
        engine.context.getSharedPreferences("reglages", Context.MODE_PRIVATE).edit().putBoolean("photos.wifi-seulement", checked).apply()
        planifierSauvegarde(engine.context)
        return Unit
    }
}

/** Kind 10: "Libérer de la place sur ce téléphone" opens its screen. */
class LiberateLambda(private val backStack: androidx.compose.runtime.snapshots.SnapshotStateList<Route>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = backStack.add(FreeSpaceRoute)
}

/** Kind 26: "Choisir un dossier", the folder picker opens. */
class PickFolderLambda(private val pickerState: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        pickerState.value = true
        return Unit
    }
}

/** Kind 8: "Montrer tout le coffre", the Photos tab shows the whole vault again. */
class ShowAllLambda(private val gallery: AudioRouteManager, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        gallery.saveFolder(null)
        return Unit
    }
}
