// Holds the name of AudioRouteManager (src/main/java/unnamed/AudioRouteManager.kt, not in the build
// yet) for UploadJob's submitName. When that file comes into the build, this one goes.
package unnamed

class AudioRouteManager {
    /** The gallery's rescan, in the real class. */
    suspend fun restartScan(restart: Boolean) {}
}
