@file:JvmName("Versions")

package unnamed

/**
 * Whether [candidate] is a later version than [current]: dotted numbers compared one by one, a
 * missing number counting as 0; anything after a '-' is left out ("0.1.6-beta" compares as "0.1.6").
 */
@JvmName("isNewer")
fun newer(candidate: String, current: String): Boolean {
    val a = candidate.substringBefore('-').split('.').map { it.trim().toIntOrNull() ?: 0 }
    val b = current.substringBefore('-').split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
        val x = a.getOrElse(i) { 0 }
        val y = b.getOrElse(i) { 0 }
        if (x != y) return x > y
    }
    return false
}

/** The free-space warning's lines (SettingsSectionLambda case 0). */
@JvmField
val warnings: List<String> = listOf(
    "Les photos et vidéos de ce téléphone déjà dans votre coffre vont dans la corbeille d'Android, qui les garde trente jours.",
    "Avant, le serveur confirme que votre coffre contient chacune d'elles, à l'identique. Android vous demande ensuite votre accord.",
    "Cette fonction est en version bêta.",
)

/** An enum's entries that the settings' cases read and do not use. */
@JvmField
val entries: List<Tab> = Tab.entries
