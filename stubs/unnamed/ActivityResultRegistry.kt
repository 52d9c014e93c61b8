// Stands in for androidx.activity's ActivityResultRegistry, the part that the launchers need: a
// launcher registered with a contract (AppUtils: createIntent, onActivityResult) starts the
// contract's intent for a result, and Android's answer, through the activity's onActivityResult,
// goes to the launcher's callback as the contract reads it.
package unnamed

import android.content.Intent
import android.content.IntentSender
import cloud.selsabex.app.MainActivity

class ActivityResultRegistry(private val activity: ComponentActivity) {
    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    fun register(contract: AppUtils, callback: Function1<Any?, Any?>): ManagedActivityResultLauncher {
        val requestCode = callbacks.size + 1
        callbacks[requestCode] = { resultCode, data -> callback(contract.onActivityResult(data, resultCode)) }
        return ManagedActivityResultLauncher { input -> activity.startActivityForResult(contract.createIntent(activity as MainActivity, input), requestCode) }
    }

    /** androidx's StartIntentSenderForResult launcher: starts [sender]; the answer's result code goes to [callback]. */
    fun startIntentSender(sender: IntentSender, callback: (Int) -> Unit) {
        val requestCode = callbacks.size + 1
        callbacks[requestCode] = { resultCode, _ -> callback(resultCode) }
        activity.startIntentSenderForResult(sender, requestCode, null, 0, 0, 0)
    }

    /** False when no launcher of this registry started the request. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback(resultCode, data)
        return true
    }
}

/**
 * androidx.activity's OpenMultipleDocuments contract: the system's document picker for several
 * files of the MIME types given; the answer is the content URIs chosen, none when it is closed.
 */
class OpenMultipleDocuments : AppUtils() {
    @Suppress("UNCHECKED_CAST")
    override fun createIntent(activity: MainActivity, input: Any?): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, input as Array<String>)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true).setType("*/*")

    override fun onActivityResult(intent: Intent?, resultCode: Int): Any? {
        val clip = intent?.clipData
        return when {
            resultCode != android.app.Activity.RESULT_OK || intent == null -> emptyList<Any>()
            clip != null -> List(clip.itemCount) { clip.getItemAt(it).uri }
            else -> listOfNotNull(intent.data)
        }
    }

    /** Nothing to give back: the contract holds nothing. */
    override fun release() {}
}
