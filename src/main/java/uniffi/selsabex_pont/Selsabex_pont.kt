/*
 * Supports the generated calls across the native boundary: it picks the library name, checks the
 * contract version and turns each returned call status into a result or an exception. Synchronous
 * calls pass a UniffiRustCallStatus and check it with uniffiCheckCallStatus. Asynchronous calls go
 * through uniffiRustCallAsync, which parks each poll's continuation in uniffiContinuationHandleMap
 * until the native callback removes and resumes it. Values cross either directly (Int, Long,
 * Boolean as a byte) or serialized into a RustBuffer, where each converter's write, read and
 * allocationSize must agree on one big-endian layout. Lifting takes the buffer and frees it.
 */
package uniffi.selsabex_pont

// The bindings' runtime: the checks, the call status, the async call, the handle map and the
// converters that the generated files call and that were not among them.

import com.sun.jna.Callback
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A system property named uniffi.component.<componentName>.libraryOverride wins; otherwise the
 * name is fixed, whatever componentName is.
 */
fun findLibraryName(componentName: String): String {
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return "selsabex_pont"
}

/** The contract version of these bindings, which UniffiLib also answers. */
internal const val UNIFFI_CONTRACT_VERSION = 30

/**
 * Any difference between UNIFFI_CONTRACT_VERSION and the number the native library reports aborts
 * with RuntimeException.
 */
fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    val scaffoldingContractVersion = lib.ffi_selsabex_pont_uniffi_contract_version()
    if (UNIFFI_CONTRACT_VERSION != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * The checksums guard a native library built apart from these bindings. The core here is UniffiLib,
 * compiled with these very files, so there is no second build whose interface could have drifted.
 */
@Suppress("UNUSED_PARAMETER")
fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
}

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        // The buffer is freed unread so it does not leak; its content is dropped and a generic
        // InternalException takes its place.
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

/**
 * Tests success, then error, then panic, then falls through to an unknown code; only the error
 * case uses errorHandler, so only it yields the method's own exception type E.
 */
internal fun <E : Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.error_buf)
    } else if (status.isPanic()) {
        // The error buffer holds the panic's text when there is one.
        if (status.error_buf.len > 0) {
            // FfiConverterString.lift frees the buffer after decoding it.
            throw InternalException(FfiConverterString.lift(status.error_buf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

/** Marks the constructor that wraps a handle the other side gave. */
object UniffiWithHandle

interface Disposable {
    fun destroy()
}

/**
 * Objects of this side that the other side holds by handle. Handles are odd, so that a handle with
 * the low bit clear is always one of the other side's objects.
 */
class UniffiHandleMap<T : Any> {
    /**
     * A concurrent map, because insert and remove may come from different threads.
     */
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    val size: Int
        get() = map.size

    fun insert(obj: T): Long {
        // getAndAdd(2) from a start of 1 hands out 1, 3, 5 and so on, since the value returned is
        // the one before the add.
        val handle = counter.getAndAdd(2)
        map[handle] = obj
        return handle
    }

    /**
     * Stores the same object under a second handle, so each of the two handles has to be removed
     * on its own.
     */
    fun clone(handle: Long): Long = insert(get(handle))

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    /**
     * Removing a handle twice throws, since the first remove already emptied its entry.
     */
    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

/**
 * READY ends the polling loop in uniffiRustCallAsync; any other result, WAKE included, makes it
 * poll again.
 */
internal const val UNIFFI_RUST_FUTURE_POLL_READY = 0.toByte()
internal const val UNIFFI_RUST_FUTURE_POLL_WAKE = 1.toByte()

internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

/**
 * Shared by every async call: each poll parks its continuation here under the handle passed to the
 * native side as callback data.
 */
internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

internal object uniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        // Removing before resuming ties one callback to one continuation; a second callback with
        // the same data finds no entry and throws InternalException.
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}

/**
 * Drives one native future to its result: poll until ready, complete, check the status, lift, and
 * free the future.
 */
internal suspend fun <T, F, E : Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    try {
        do {
            // Each turn suspends until the callback resumes the continuation with a poll result;
            // for example, a first poll answered with WAKE and a second with READY make two turns
            // before completion.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(rustFuture, uniffiRustFutureContinuationCallbackImpl, uniffiContinuationHandleMap.insert(continuation))
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)
        val status = UniffiRustCallStatus()
        // completeFunc runs only after READY, and its status is checked with the method's
        // errorHandler before the raw result is lifted.
        val result = completeFunc(rustFuture, status)
        uniffiCheckCallStatus(errorHandler, status)
        return liftFunc(result)
    } finally {
        // The finally frees the future whether the call returned, threw on an error status or was
        // cancelled while suspended.
        freeFunc(rustFuture)
    }
}

// The result structs of foreign futures: a value and the call's status.
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU8(
    @JvmField var returnValue: Byte = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    /**
     * The nested ByValue subclass is the form JNA passes and returns by value rather than through
     * a pointer; FieldOrder fixes the memory order of returnValue, then callStatus.
     */
    class UniffiByValue : UniffiForeignFutureResultU8(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI8(
    @JvmField var returnValue: Byte = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI8(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU16(
    @JvmField var returnValue: Short = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultU16(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI16(
    @JvmField var returnValue: Short = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI16(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultU32(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI32(
    @JvmField var returnValue: Int = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI32(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultU64(
    @JvmField var returnValue: Long = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultU64(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultI64(
    @JvmField var returnValue: Long = 0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultI64(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF32(
    @JvmField var returnValue: Float = 0f,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultF32(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultF64(
    @JvmField var returnValue: Double = 0.0,
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultF64(), Structure.ByValue
}
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureResultRustBuffer(
    @JvmField var returnValue: RustBuffer.ByValue = RustBuffer.ByValue(),
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultRustBuffer(), Structure.ByValue
}
/**
 * The void case has no value, only the call status.
 */
@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureResultVoid(
    @JvmField var callStatus: UniffiRustCallStatus.ByValue = UniffiRustCallStatus.ByValue(),
) : Structure() {
    class UniffiByValue : UniffiForeignFutureResultVoid(), Structure.ByValue
}

/**
 * Moves a value of KotlinType over the boundary as FfiType.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    /**
     * Has to count every byte that write puts, since lowerIntoRustBuffer allocates exactly this
     * many before writing.
     */
    fun allocationSize(value: KotlinType): Long

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value).toULong())
        try {
            // Big-endian is set here so that every write into this buffer follows one byte order.
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            // len records the bytes actually written, which may be fewer than the allocated
            // capacity.
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            // On a failed write the native allocation is freed before rethrowing, so it is not
            // leaked.
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            // Bytes left after read mean the Kotlin and native layouts disagree, so this is
            // treated as an error, not ignored.
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            // The buffer is freed whether reading succeeds or throws, and the caller must not use
            // it afterwards.
            RustBuffer.free(rbuf)
        }
    }
}

interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)

    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

object FfiConverterInt : FfiConverter<Int, Int> {
    override fun lift(value: Int): Int = value
    override fun read(buf: ByteBuffer): Int = buf.getInt()
    override fun lower(value: Int): Int = value
    override fun allocationSize(value: Int) = 4L
    override fun write(value: Int, buf: ByteBuffer) {
        buf.putInt(value)
    }
}

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value
    override fun read(buf: ByteBuffer): Long = buf.getLong()
    override fun lower(value: Long): Long = value
    override fun allocationSize(value: Long) = 8L
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    /**
     * Any nonzero byte lifts to true, while lower writes only 0 or 1.
     */
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean) = 1L
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

/** A string alone is its UTF-8 bytes; inside a buffer it is an i32 length, then the bytes. */
object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    /**
     * At top level the buffer holds the string's bytes alone, so len bytes are read with no length
     * prefix, unlike read below.
     */
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer.ByValue {
        val byteArr = value.toByteArray(Charsets.UTF_8)
        // Allocates exactly the UTF-8 byte count, with no length prefix.
        val rbuf = RustBuffer.alloc(byteArr.size.toULong())
        rbuf.asByteBuffer()!!.put(byteArr)
        return rbuf
    }

    /**
     * Counts UTF-8 bytes, not characters: héllo has 5 characters but 6 bytes, so it needs 4 + 6 =
     * 10.
     */
    override fun allocationSize(value: String): Long = 4L + value.toByteArray(Charsets.UTF_8).size

    override fun write(value: String, buf: ByteBuffer) {
        val byteArr = value.toByteArray(Charsets.UTF_8)
        buf.putInt(byteArr.size)
        buf.put(byteArr)
    }
}

/**
 * A 3-byte array takes 4 + 3 = 7 bytes in a buffer; at top level it goes through
 * FfiConverterRustBuffer, so lift expects this same prefixed form filling a whole buffer, unlike
 * FfiConverterString.
 */
object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr
    }
    override fun allocationSize(value: ByteArray): Long = 4L + value.size
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** An optional value: a tag byte, 0 for none, 1 followed by the value. */
open class FfiConverterOptional<T : Any>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    /**
     * Any tag other than 0 is read as present.
     */
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)

    /**
     * For example, null takes 1 byte, and the string ab takes 1 + 4 + 2 = 7.
     */
    override fun allocationSize(value: T?): Long = if (value == null) 1L else 1L + inner.allocationSize(value)

    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

/** A list: an i32 count, then the values. */
open class FfiConverterSequence<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> {
        val len = buf.getInt()
        // Reads exactly len items in order; a negative count makes List throw
        // IllegalArgumentException.
        return List(len) { inner.read(buf) }
    }

    /**
     * For example, the list [a, bc] of strings takes 4 + (4 + 1) + (4 + 2) = 15 bytes.
     */
    override fun allocationSize(value: List<T>): Long = 4L + value.sumOf { inner.allocationSize(it) }

    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { inner.write(it, buf) }
    }
}

/**
 * Each named object binds a generic converter to one element type, so generated code can refer to
 * it as a single object.
 */
object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
object FfiConverterOptionalByteArray : FfiConverterOptional<ByteArray>(FfiConverterByteArray)
object FfiConverterOptionalTypeCopie : FfiConverterOptional<Copie>(FfiConverterTypeCopie)
object FfiConverterOptionalTypeEnvoye : FfiConverterOptional<Envoye>(FfiConverterTypeEnvoye.INSTANCE)
@Suppress("UNCHECKED_CAST")
object FfiConverterOptionalTypeSuivi : FfiConverterOptional<Suivi>(FfiConverterTypeSuivi.INSTANCE as FfiConverter<Suivi, Long>)
object FfiConverterSequenceTypeVueAppareil : FfiConverterSequence<VueAppareil>(FfiConverterTypeVueAppareil.INSTANCE)
object FfiConverterSequenceTypeVignette : FfiConverterSequence<Vignette>(FfiConverterTypeVignette.INSTANCE)
object FfiConverterSequenceTypeTrouve : FfiConverterSequence<Trouve>(FfiConverterTypeTrouve.INSTANCE)

object FfiConverterTypeCopie : FfiConverterRustBuffer<Copie> {
    /**
     * read takes the fields in the order write puts them, le and then the optional pays; changing
     * one side requires the same change on the other.
     */
    override fun read(buf: ByteBuffer) = Copie(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))
    override fun allocationSize(value: Copie) =
        FfiConverterString.allocationSize(value.le) + FfiConverterOptionalString.allocationSize(value.pays)
    override fun write(value: Copie, buf: ByteBuffer) {
        FfiConverterString.write(value.le, buf)
        FfiConverterOptionalString.write(value.pays, buf)
    }
}

object FfiConverterTypeConfigPont : FfiConverterRustBuffer<ConfigPont> {
    override fun read(buf: ByteBuffer) = ConfigPont(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))
    override fun allocationSize(value: ConfigPont) =
        FfiConverterString.allocationSize(value.version) + FfiConverterOptionalString.allocationSize(value.urlLocale)
    override fun write(value: ConfigPont, buf: ByteBuffer) {
        FfiConverterString.write(value.version, buf)
        FfiConverterOptionalString.write(value.urlLocale, buf)
    }
}

object FfiConverterTypeAttendu : FfiConverterRustBuffer<Attendu> {
    /**
     * taille is an unsigned 64-bit value carried in a signed long's bits: ULong.MAX_VALUE goes out
     * as -1L, and toULong restores it.
     */
    override fun read(buf: ByteBuffer) = Attendu(FfiConverterString.read(buf), buf.getLong().toULong(), FfiConverterString.read(buf))
    override fun allocationSize(value: Attendu) =
        FfiConverterString.allocationSize(value.empreinte) + 8L + FfiConverterString.allocationSize(value.nom)
    override fun write(value: Attendu, buf: ByteBuffer) {
        FfiConverterString.write(value.empreinte, buf)
        buf.putLong(value.taille.toLong())
        FfiConverterString.write(value.nom, buf)
    }
}

object FfiConverterTypeBilanFlux : FfiConverterRustBuffer<BilanFlux> {
    override fun read(buf: ByteBuffer) =
        BilanFlux(buf.getInt().toUInt(), buf.getInt().toUInt(), buf.getLong().toULong(), buf.getLong().toULong())
    /**
     * The size is fixed whatever the values: 4 + 4 + 8 + 8 = 24.
     */
    override fun allocationSize(value: BilanFlux) = 24L
    override fun write(value: BilanFlux, buf: ByteBuffer) {
        // toInt keeps the bits: a jetons of 4000000000 is written as a negative Int and read back
        // unchanged through toUInt.
        buf.putInt(value.jetons.toInt())
        buf.putInt(value.lectures.toInt())
        buf.putLong(value.blocs.toLong())
        buf.putLong(value.blocsPresents.toLong())
    }
}
