// Stands in for small library helpers under their R8 names: media3's Util (ma3: msToUs, the CRC-8
// table) and Assertions (vh3: checkState; addSuppressed), kotlin.collections (hu: copies of a
// collection), the Default dispatcher (jb0), SnapshotMutableIntStateImpl (p22) and a merged
// object that ExoPlayer.Builder makes and drops (pq).
package unnamed

import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object ma3 {
    @JvmStatic fun B(ms: Long): Long = if (ms == Long.MIN_VALUE + 1 || ms == Long.MIN_VALUE) ms else ms * 1000

    /** CRC-8 (polynomial 0x07) by byte. */
    @JvmField val i = IntArray(256) { b ->
        var crc = b
        repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
        crc and 0xff
    }
}

object vh3 {
    @JvmStatic fun u(message: String, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic fun i(exception: Throwable, suppressed: Throwable) {
        if (exception !== suppressed) exception.addSuppressed(suppressed)
    }
}

object hu {
    @JvmStatic fun W0(items: Iterable<*>): List<Any?> = items.toList()

    @JvmStatic fun Y0(items: Iterable<*>): Set<Any?> = items.toSet()
}

object jb0 {
    @JvmField val a: CoroutineDispatcher = Dispatchers.Default
}

class p22(value: Int) {
    private val state = mutableIntStateOf(value)

    fun h(): Int = state.intValue

    fun i(value: Int) {
        state.intValue = value
    }
}

class pq(@JvmField val kind: Byte)
