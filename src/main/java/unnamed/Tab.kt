package unnamed

/** The vault's two tabs. */
enum class Tab { PHOTOS, FICHIERS }
