package unnamed

/** The vault folder that the Photos tab shows (kept in the "reglages" preferences by AudioRouteManager). */
data class GalleryFolder(@JvmField val location: String, @JvmField val name: String)
