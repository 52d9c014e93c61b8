package unnamed

import android.view.View
import androidx.compose.runtime.MutableState

// Stand-ins for the library holders that CleanupTask's kinds 1, 2, 3, 6, 7 and its default kind
// (compose-foundation's WindowInsetsHolder) release: only the members it touches.

/** Either side set: first or second. */
class OptionalPair(@JvmField val first: Any?, @JvmField val second: Any?)

/** The two handles racing for the pair's sides. */
class HandlePair(@JvmField val first: Cancelable, @JvmField val second: Cancelable)

fun interface Cancelable {
    fun cancel()
}

/** An observer bound to a lifecycle owner. */
class ObserverBinding(@JvmField val owner: LifecycleRegistry)

/** A host of listeners. */
class ListenerHost(@JvmField val listeners: MutableList<Any?>)

/** The entry a holder shows now, and its state. */
class ActiveHolder(@JvmField val currentState: MutableState<Any?>) {
    @JvmField var current: HolderEntry? = null
}

class HolderEntry

class EntryRegistry(@JvmField val entries: MutableCollection<RegistryEntry>)

class RegistryEntry

/** A view's window insets, counted by the composables that read them. */
class WindowInsetsHolder(@JvmField val insetsListener: View.OnAttachStateChangeListener) {
    @JvmField var accessors = 0
}
