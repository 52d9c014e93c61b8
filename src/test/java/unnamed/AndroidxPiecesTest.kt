/*
 * Checks three androidx pieces under Robolectric: the index bounds of a navigation history, the
 * stop reason a worker keeps once its completion callback has run, and the little-endian and
 * deflate encoding used for profiles. Each test builds its objects directly and shares nothing
 * with the others.
 */
package unnamed

import android.app.Application
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The androidx pieces that the first commit carries (navigationevent, WorkManager, profileinstaller), each doing its own rule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidxPiecesTest {
    @Test
    fun navigationHistoryKeepsItsCurrentIndexInBounds() {
        // An empty history has no current entry, so its index is -1. A three-entry history may
        // point at its last item, 2.
        assertEquals(-1, NavigationEventHistory().currentIndex)
        assertEquals(2, NavigationEventHistory(2, listOf("a", "b", "c")).currentIndex)
        assertEquals(NavigationEventHistory(1, listOf("a", "b")), NavigationEventHistory(1, listOf("a", "b")))
        // With three entries the valid indexes are 0..2, so 3 is rejected, and the message names
        // both the index and the bounds.
        val outside = assertThrows(IllegalArgumentException::class.java) { NavigationEventHistory(3, listOf("a", "b", "c")) }
        assertTrue(outside.message!!, outside.message!!.contains("currentIndex = '3', bounds = '0..2'"))
        // An empty list admits no index, not even 0, and a non-empty list does not accept -1.
        assertThrows(IllegalArgumentException::class.java) { NavigationEventHistory(0, emptyList<Any>()) }
        assertThrows(IllegalArgumentException::class.java) { NavigationEventHistory(-1, listOf("a")) }
    }

    @Test
    fun aStoppedWorkerKeepsTheFirstStopReason() {
        val context = RuntimeEnvironment.getApplication()
        val worker = object : ListenableWorker(context, WorkerParameters(UUID.randomUUID(), emptySet(), 0)) {}
        val wrapper = WorkerWrapper(WorkSpec("EnvoiDeFond", false), context, TaskExecutor(Executor { it.run() }))
        val onCompletion = TraceAction(worker, true, "EnvoiDeFond", wrapper, 2.toByte())
        onCompletion.invoke(IllegalStateException())
        assertEquals(-256, worker.stopReason.get())
        // A StopException replaces the value left by the plain exception. Of two stops, only the
        // first (3) stays, and the later 5 is ignored.
        onCompletion.invoke(StopException(3))
        onCompletion.invoke(StopException(5))
        assertEquals(3, worker.stopReason.get())
    }

    @Test
    fun profileInstallerEncodingReadsBack() {
        val out = java.io.ByteArrayOutputStream()
        AppUtils.writeLittleEndian(out, 0x12345678L, 4)
        AppUtils.writeShort(out, 0xBEEF)
        val bytes = java.io.ByteArrayInputStream(out.toByteArray())
        // Both values read back in little-endian order, so writeShort puts its least significant
        // byte first.
        assertEquals(0x12345678L, AppUtils.readLittleEndianLong(bytes, 4))
        assertEquals(0xBEEFL, AppUtils.readLittleEndianLong(bytes, 2))

        val profile = ByteArray(5000) { (it % 7).toByte() }
        val compressed = AppUtils.deflateBytes(profile)
        val file = java.io.File.createTempFile("profil", ".prof")
        file.writeBytes(compressed)
        assertTrue(profile.contentEquals(java.io.FileInputStream(file).use { AppUtils.inflateBytes(it, compressed.size, profile.size) }))
        // Claiming one compressed byte more than the file holds must end in IllegalStateException.
        assertThrows(IllegalStateException::class.java) { java.io.FileInputStream(file).use { AppUtils.inflateBytes(it, compressed.size + 1, profile.size) } }
        file.delete()
    }
}
