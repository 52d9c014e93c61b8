package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/*
 * The click lambdas of ScreenLambda's app cases (the Files tab's menu, the Photos tab's top bar,
 * the settings' about), each a lambda class whose kind says which action it is, as the cases
 * build them.
 */

/**
 * Kind 0 (menu, creating): "Nouveau dossier", the menu closes and the new-folder dialog opens.
 * Kind 1 (error, selection): "Sélectionner", a selection starts, empty, and the tab's error goes.
 */
@Suppress("UNCHECKED_CAST")
class NewFolderAction(private val first: MutableState<Any?>, private val second: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        if (kind.toInt() == 0) {
            first.value = false
            second.value = true
        } else {
            first.value = null
            second.value = emptySet<String>()
        }
        return Unit
    }
}

/** Kinds 0 and 1 (launcher, menu): "Importer des fichiers" (any type) and "Importer des photos" (images and videos). */
class ImportAction(private val launcher: ManagedActivityResultLauncher, private val menu: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        menu.value = false
        launcher.launch(if (kind.toInt() == 0) arrayOf("*/*") else arrayOf("image/*", "video/*"))
        return Unit
    }
}

/** Kind 8: "Réglages", the settings screen goes on the back stack. */
class SettingsAction(private val backStack: SnapshotStateList<Route>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        backStack.add(SettingsRoute)
        return Unit
    }
}

/** Kind 17: the state empties ("Terminé" ends a selection). Kind 19: the function that the state holds, called. */
class StateSetter(private val state: MutableState<Any?>, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        if (kind.toInt() == 19) return (state.value as Function0<*>).invoke()
        state.value = null
        return Unit
    }
}

/**
 * Kind 19 (activity, repository, noMail): "Signaler un problème", as TripleAction kind 4.
 * Kind 0 (activity, file, photo): the viewer's "Partager": the file goes to the app the user picks.
 */
class ReportAction(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        if (kind.toInt() == 19) TripleAction(first, second, third, 4).invoke()
        if (kind.toInt() == 0) share(first as android.app.Activity, second as java.io.File, third as PhotoInfo)
        return Unit
    }
}

/** Hands a copy of the viewer's file to another app (ACTION_SEND, readable through the FileProvider). */
private fun share(activity: android.app.Activity, file: java.io.File, photo: PhotoInfo) {
    val copy = Visionneuse.shareCopy(activity, file, photo.nom)
    activity.startActivity(
        android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType(photo.mimeType.ifEmpty { "application/octet-stream" })
            .putExtra(android.content.Intent.EXTRA_STREAM, VaultUtilsKt.getShareUri(activity, copy))
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION),
    )
}
