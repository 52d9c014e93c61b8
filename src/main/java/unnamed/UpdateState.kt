package unnamed

/** Where the self-update stands, as the settings and the banner show it. */
sealed class UpdateState {
    /** A later version is published. */
    data object Available : UpdateState()

    data class UpToDate(val message: String) : UpdateState()

    /** The check or the update failed; [retry] says whether trying again may help. */
    data class Error(val message: String, val retry: Boolean) : UpdateState()

    /** The new version's APK is downloading; [percent] of it has arrived. */
    data class Downloading(val percent: Int) : UpdateState()

    /** The downloaded APK's size and SHA-256 are being checked. */
    data object Verifying : UpdateState()

    /** Android is installing the downloaded version. */
    data object Installing : UpdateState()
}

/** Android installed the new version (ResultatDInstallation, status 0). */
data object Installed : UpdateState()

/** The user turned the install down at Android's confirmation (status 3). */
data class InstallCancelled(val message: String) : UpdateState()
