package unnamed

import uniffi.selsabex_pont.Selsabex

class SelsabexQueryTask(
    val folder: String?,
    val text: String,
    val cursorOrName: String?,
    val kind: Byte,
) : suspend (Selsabex) -> Any? {

    /**
     * Kind 0 returns the search result (text the pattern, cursorOrName the page's cursor); any
     * other kind renames item text to cursorOrName and returns Unit.
     */
    override suspend fun invoke(selsabex: Selsabex): Any? = when (kind.toInt()) {
        0 -> selsabex.chercher(folder, text, cursorOrName)
        else -> {
            selsabex.renommer(folder, text, cursorOrName!!)
            Unit
        }
    }
}
