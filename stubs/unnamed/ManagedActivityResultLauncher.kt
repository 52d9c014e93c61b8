// Stands in for androidx.activity.compose's ManagedActivityResultLauncher: launch(input) starts the
// picker that the launcher was registered for.
package unnamed

fun interface ManagedActivityResultLauncher {
    fun launch(input: Any?)
}
