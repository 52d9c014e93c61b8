package unnamed

/** A screen put on the back stack above the tabs (SelsabexRepository.backStack). */
sealed interface Route

/** The settings screen. */
data object SettingsRoute : Route

/** "Libérer de la place sur ce téléphone" (MediaTrashManager). */
data object FreeSpaceRoute : Route

/** The trash screen. */
data object TrashRoute : Route

/** A folder of the vault, by its id; [nom] is its name when known, else "". */
data class FileRoute(@JvmField val id: String, @JvmField val nom: String) : Route
