package unnamed

import uniffi.selsabex_pont.Selsabex

class SelsabexQueryTask(
    val query: String?,
    val sourceName: String,
    val targetName: String?,
    val kind: Byte,
) : suspend (Selsabex) -> Any? {

    /**
     * Kind 0 returns the search result; any other kind renames and returns Unit.
     */
    override suspend fun invoke(selsabex: Selsabex): Any? = when (kind.toInt()) {
        0 -> selsabex.chercher(query, sourceName, targetName)
        else -> {
            selsabex.renommer(query, sourceName, targetName!!)
            Unit
        }
    }
}
