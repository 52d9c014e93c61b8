/*
 * Wraps one native Rust object, reached through a 64-bit handle, in a Kotlin class. Each method
 * lowers its arguments, calls a native function with a cloned handle and lifts the result back
 * into Kotlin types. A call counter guards the handle's lifetime: it starts at 1 for the object
 * itself, each call raises it while the call runs, and destroy or close drops that initial 1.
 * Whichever decrement reaches zero runs the registered cleanup that frees the native object.
 * Synchronous methods check a status record before lifting; suspend methods pass a native future
 * to uniffiRustCallAsync with poll, complete and free functions chosen by the return kind.
 */
package uniffi.selsabex_pont

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements both Disposable and AutoCloseable, so it can be released through destroy directly or
 * through close, for example in Kotlin's use block. Being open, any subclass inherits the counter
 * logic below unchanged and must keep its ordering.
 */
open class Selsabex : Disposable, AutoCloseable, SelsabexInterface {
    /**
     * Adopts a handle that already refers to a native object and registers its release at once, so
     * a cleanup action exists from the first moment the object can be called.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The action is given only the handle number, never this object, so the registration does
        // not keep this instance reachable. Calling clean() on the returned cleanable runs that
        // action.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object without a Rust counterpart: the handle is 0 and there is no cleanable.
     */
    constructor(noHandle: NoHandle) {
        // A zero handle marks an object with no native counterpart. uniffiCloneHandle refuses it,
        // so every method call on such an object throws, and UniffiCleanAction returns early
        // instead of freeing anything.
        this.handle = 0L
        // With no cleanable, the final decrement in destroy or callWithHandle has nothing to run,
        // so releasing a NoHandle object has no native effect.
        this.cleanable = null
    }

    /**
     * Owned raw handle. Method calls never receive it directly, because callWithHandle passes a
     * clone. It is released only through UniffiCleanAction when the counter reaches zero.
     */
    val handle: Long
    /**
     * Set once, by the first destroy. It only records that destroy ran, so it can already be true
     * while calls in progress still hold the counter above zero.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts live references: 1 for the object plus one for each call in progress. For example,
     * two concurrent calls on a live object make it 3. After destroy runs and both calls finish,
     * it reaches 0 and cleanup runs exactly once.
     */
    private val callCounter: AtomicLong = AtomicLong(1)
    /**
     * Null only for objects built with NoHandle, which is why each clean() call here goes through
     * `?.`.
     */
    val cleanable: UniffiCleaner.Cleanable?

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight. If a call still holds a count, this
                // decrement stops above zero, and that call's finally block runs the cleanup
                // later.
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets Kotlin's use block release the object. No other member here locks on this object, so
     * the lock only orders concurrent close calls against each other. Repeated releases are
     * already absorbed by destroy's compare-and-set on wasDestroyed.
     */
    override fun close() {
        synchronized(this) { this.destroy() }
    }

    /**
     * Runs block with a cloned handle while holding one count, so the native object cannot be
     * freed during the call. It throws IllegalStateException if the count is already zero or would
     * overflow. For suspend methods the block only starts the native future, so the count is
     * released as soon as the future handle exists, not when the future completes.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is read, then replaced only if it is unchanged. If another thread moves
            // the counter in between, compareAndSet fails and the loop reads again, so no
            // increment is lost and a counter at zero is never raised back to one.
            val c = this.callCounter.get()
            // Zero means the last reference is gone and cleanup has run or is running. Only zero
            // is refused: after destroy, while other calls still hold counts, new calls can start
            // until those finish.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to Long.MIN_VALUE, which would keep every later decrement
            // from ever reaching zero.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiCloneHandle, so the native call receives its
            // own reference rather than the owned one. If cloning throws, the finally block below
            // still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Covers the case where destroy ran during this call. For example, the counter is
                // 2 during the call, destroy drops it to 1, and this decrement takes it to 0, so
                // cleanup runs here.
                cleanable?.clean()
            }
        }
    }

    // Nested class, so the cleaner's action holds no reference to this object.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
    /**
     * Frees the native object that this handle refers to. The status is checked afterwards with
     * UniffiNullRustCallStatusErrorHandler, since freeing maps no ErreurPont variants.
     */
    override fun run() {
        if (handle == 0.toLong()) {
            // Fake object created with `NoHandle`, don't free anything.
            return
        }
        val status = UniffiRustCallStatus()
        UniffiLib.uniffi_selsabex_pont_fn_free_selsabex(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    }

    /**
     * Asks the native side for a second handle to the same object. For a zero handle it throws
     * InternalException instead, and that is how any method call on a NoHandle object fails.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_selsabex_pont_fn_clone_selsabex(handle, status)
        // The status is checked before the cloned value is returned, so a failed clone never
        // reaches the block in callWithHandle.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    /**
     * Reports only whether destroy or close has run. It does not mean the native object is freed
     * yet, because calls in flight may still hold counts.
     */
    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    /**
     * Suspends until the native future completes. The void poll, complete and free functions match
     * a native method with no result, so the lift just yields Unit. Native errors come back as
     * ErreurPont through its ErrorHandler. The file list is lowered by FfiConverterSequenceString
     * before the call starts.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun abandonner(`fichiers`: List<kotlin.String>) {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_abandonner(
                    it,
                    FfiConverterSequenceString.INSTANCE.lower(`fichiers`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun abandonnerLesTentatives(): kotlin.UInt{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_abandonner_les_tentatives(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u32(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u32(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u32(future) },
            // lift function
            { 
    // The lifted value is turned into a Kotlin UInt, so the full unsigned 32-bit range reaches the
    // caller.
    FfiConverterUInt.INSTANCE.liftUInt(
        it
    ).toUInt()
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /** Lire l'adresse du compte local. */
    @kotlin.Throws(ErreurPont::class)
    override fun adresse(): kotlin.String? {
        // Synchronous: the native call runs on the calling thread inside callWithHandle. The
        // optional string is lifted after the block returns, once the count is released and the
        // raw result is already in hand.
        return FfiConverterOptionalString.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_adresse(
                    it,  status,)
                // Checked before result is handed out, so an error status throws ErreurPont
                // instead of lifting whatever result holds after a failure.
                uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
                result
            }
        )
    }

    
    /** Cet appareil est-il déjà inscrit sur le serveur courant ? */
    @kotlin.Throws(ErreurPont::class)
    override fun appareilInscrit(): kotlin.Boolean {
        // Same synchronous pattern as adresse. The status is checked inside the block, and
        // FfiConverterBoolean lifts the raw native value only if the check passed.
        return FfiConverterBoolean.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_appareil_inscrit(
                    it,  status,)
                uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
                result
            }
        )
    }

    
    /** Liste des appareils de ce compte. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun appareils(): List<VueAppareil>{
        // Uses the rust_buffer poll, complete and free functions because the native method returns
        // a serialized buffer. Each suspend method in this class picks its trio by return kind:
        // void, u32, u64, i64 or rust_buffer. The buffer is then lifted into a List<VueAppareil>.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_appareils(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceTypeVueAppareil.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Chercher par une partie du nom, sous `dossier` ou partout ; `curseur` = la page suivante. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun chercher(`dossier`: kotlin.String?, `requete`: kotlin.String, `curseur`: kotlin.String?): PageRecherche{
        // dossier and curseur are lowered as optional strings, so a missing folder or a first page
        // (null) reaches the native side as absent, not as an empty string. The resulting page is
        // lifted by FfiConverterTypePageRecherche, which inventaire also uses.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_chercher(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterString.lower(`requete`),FfiConverterOptionalString.lower(`curseur`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePageRecherche.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Coffre déverrouillé pour cette session ? */
    @kotlin.Throws(ErreurPont::class)
    override fun coffreOuvert(): kotlin.Boolean {
        // Synchronous boolean query on the calling thread. The ErreurPont status is checked inside
        // callWithHandle before FfiConverterBoolean lifts the value.
        return FfiConverterBoolean.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_coffre_ouvert(
                    it,  status,)
                uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
                result
            }
        )
    }

    
    /** Le dossier tient-il chaque fichier attendu (même SHA-256, taille et nom) ? Un booléen par attendu. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun confirmerPresents(`dossier`: kotlin.String, `attendus`: List<Attendu>): List<kotlin.Boolean>{
        // The answer is a single list of booleans lifted from one buffer. The documented contract
        // is one entry per attendu, so callers read it by index in parallel with the list they
        // passed.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_confirmer_presents(
                    it,
                    FfiConverterString.lower(`dossier`),FfiConverterSequenceTypeAttendu.INSTANCE.lower(`attendus`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceBoolean.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Contenu de la corbeille, page par page (`curseur` = la page suivante, null pour la première). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun corbeille(`curseur`: kotlin.String?, `rafraichir`: kotlin.Boolean): PageCorbeille{
        // Paging starts with curseur null. The rafraichir flag crosses the boundary through
        // FfiConverterBoolean, and the page comes back as a buffer lifted into PageCorbeille.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_corbeille(
                    it,
                    FfiConverterOptionalString.lower(`curseur`),FfiConverterBoolean.lower(`rafraichir`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePageCorbeille.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Créer un dossier. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun creerDossier(`parent`: kotlin.String?, `nom`: kotlin.String): kotlin.String{
        // A null parent is lowered as an absent optional string. The new folder's identifier comes
        // back as a buffer lifted by FfiConverterString.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_creer_dossier(
                    it,
                    FfiConverterOptionalString.lower(`parent`),FfiConverterString.lower(`nom`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterString.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** État du compte de ce téléphone au démarrage. */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun demarrer(): Demarrage{
        // Uses UniffiNullRustCallStatusErrorHandler, so like abandonnerLesTentatives it declares
        // only cancellation. Its Demarrage result is lifted by the same converter as inscrire and
        // retaperMotDePasse.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_demarrer(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeDemarrage.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /** Déplacer vers un dossier (`vers` vide = racine). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun deplacer(`de`: kotlin.String?, `vers`: kotlin.String?, `garder`: List<kotlin.String>) {
        // Both ends of the move are optional strings. Per the doc, an empty vers means the root,
        // which is a different value on the wire from a null vers. garder is lowered as a list,
        // and the void trio means nothing comes back.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_deplacer(
                    it,
                    FfiConverterOptionalString.lower(`de`),FfiConverterOptionalString.lower(`vers`),FfiConverterSequenceString.INSTANCE.lower(`garder`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /**
     * Loads a folder view. A null chemin is sent as absent, and rafraichir is passed through as a
     * boolean. Errors surface as ErreurPont, and the buffer is lifted into VueDossier.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun dossier(`chemin`: kotlin.String?, `rafraichir`: kotlin.Boolean): VueDossier{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_dossier(
                    it,
                    FfiConverterOptionalString.lower(`chemin`),FfiConverterBoolean.lower(`rafraichir`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeVueDossier.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /**
     * Envoyer le fichier local `fichier` (chiffré sur le téléphone) et l'inscrire dans `dossier` sous `nom`.
     * `modifie` : sa date de modification en millisecondes (0 : inconnue). `vignette` : son aperçu, facultatif.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)suspend fun envoyer(`dossier`: kotlin.String?, `nom`: kotlin.String, `typeMime`: kotlin.String, `fichier`: kotlin.String, `modifie`: kotlin.ULong, `vignette`: kotlin.ByteArray?, `suivi`: Suivi?): Envoye{
        // modifie.toLong() keeps the 64-bit pattern: values up to Long.MAX_VALUE pass unchanged,
        // and larger ones become negative longs with the same bits, so ULong.MAX_VALUE is sent as
        // -1. This overload has no override modifier; the interface's Long form further down
        // forwards to it.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_envoyer(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterString.lower(`nom`),FfiConverterString.lower(`typeMime`),FfiConverterString.lower(`fichier`),FfiConverterULong.INSTANCE.lowerULong(`modifie`.toLong()),FfiConverterOptionalByteArray.lower(`vignette`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeEnvoye.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /**
     * Envoyer le fichier local `fichier` (chiffré sur le téléphone) sans l'inscrire dans un dossier.
     * `source` : son type MIME, ou l'adresse d'où il vient (le type se déduit alors du nom).
     * `modifie` : sa date de modification en millisecondes (0 : inconnue). `vignette` : son aperçu, facultatif.
     * Retourne la ligne que inscrireFichiers inscrira plus tard.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)suspend fun envoyerSansInscrire(`fichier`: kotlin.String, `nom`: kotlin.String, `source`: kotlin.String, `modifie`: kotlin.ULong, `vignette`: kotlin.ByteArray?, `suivi`: Suivi?): kotlin.String{
        // Same ULong-to-long lowering of modifie as envoyer. The returned string is the line that
        // inscrireFichiers later takes in its fichiers list, so callers keep it until they
        // register the upload.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_envoyer_sans_inscrire(
                    it,
                    FfiConverterString.lower(`fichier`),FfiConverterString.lower(`nom`),FfiConverterString.lower(`source`),FfiConverterULong.INSTANCE.lowerULong(`modifie`.toLong()),FfiConverterOptionalByteArray.lower(`vignette`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterString.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Fermer le pont. */
    @kotlin.Throws(ErreurPont::class)
    override fun fermer() {
        
        // Calls only the native fermer inside callWithHandle. It neither sets wasDestroyed nor
        // releases the handle, so this side still accepts calls afterwards and close is still
        // needed to free the native object.
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_fermer(
                it,  status,)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
        }
    }

    
    /** Inscrire ce téléphone sur ce serveur (la première inscription d'une adresse crée le compte). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrire(`email`: kotlin.String, `serveur`: kotlin.String, `motDePasse`: kotlin.String, `nomAppareil`: kotlin.String): Demarrage{
        // All four arguments are lowered as plain strings in the order the native method expects,
        // so swapping two would go unnoticed at compile time. The account state comes back as
        // Demarrage.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire(
                    it,
                    FfiConverterString.lower(`email`),FfiConverterString.lower(`serveur`),FfiConverterString.lower(`motDePasse`),FfiConverterString.lower(`nomAppareil`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeDemarrage.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Inscrire une extension de l'app, qui garde le compte dans son propre MagasinSecret. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrireExtension(`serveur`: kotlin.String, `magasin`: MagasinSecret, `email`: kotlin.String, `nomAppareil`: kotlin.String): kotlin.String{
        // magasin is lowered through FfiConverterTypeMagasinSecret, so the native side works with
        // the caller's MagasinSecret object. The result is a single string.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire_extension(
                    it,
                    FfiConverterString.lower(`serveur`),FfiConverterTypeMagasinSecret.INSTANCE.lower(`magasin`),FfiConverterString.lower(`email`),FfiConverterString.lower(`nomAppareil`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterString.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Inscrire dans `dossier` les fichiers déjà envoyés (les lignes d'envoyerSansInscrire). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrireFichiers(`dossier`: kotlin.String?, `fichiers`: List<kotlin.String>): List<Envoye>{
        // fichiers holds the lines returned by envoyerSansInscrire. They are registered under
        // dossier (null sends an absent optional), and the Envoye list is lifted from one buffer.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire_fichiers(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterSequenceString.INSTANCE.lower(`fichiers`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceTypeEnvoye.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Inventaire des dossiers et fichiers sous `dossier`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inventaire(`dossier`: kotlin.String?): PageRecherche{
        // Returns the same PageRecherche type as chercher, through the same converter, so one code
        // path can handle both results.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inventaire(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePageRecherche.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Joindre le serveur (sonde). */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun joindreLeServeur(): kotlin.String?{
        // Declares only cancellation because errors use UniffiNullRustCallStatusErrorHandler. The
        // result is an optional string lifted from a buffer, so null is a normal answer rather
        // than a failure.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_joindre_le_serveur(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterOptionalString.lift(
        it
    )
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /**
     * The Int is lowered with FfiConverterInt and passed as is. The measurement comes back as a
     * buffer lifted into Mesure, and failures map to ErreurPont.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun mesurerDescripteur(`descripteur`: kotlin.Int): Mesure{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_mesurer_descripteur(
                    it,
                    FfiConverterInt.lower(`descripteur`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeMesure.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Mettre à la corbeille. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun mettreALaCorbeille(`dossier`: kotlin.String?, `fichiers`: List<kotlin.String>) {
        // dossier may be null and fichiers is lowered as one list. The void trio means success is
        // shown only by returning without throwing ErreurPont.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_mettre_a_la_corbeille(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterSequenceString.INSTANCE.lower(`fichiers`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Cette installation oublie son appareil inscrit. */
    @kotlin.Throws(ErreurPont::class)
    override fun oublierCetAppareil() {
        
        // Synchronous and without a result: the only outcome besides normal return is the
        // ErreurPont thrown by the status check inside callWithHandle.
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_oublier_cet_appareil(
                it,  status,)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
        }
    }

    
    /** Ouvrir un flux de lecture sur le fichier `distant` de `dossier`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun ouvrirFlux(`dossier`: kotlin.String?, `distant`: kotlin.String, `mode`: kotlin.String): Flux{
        // Unlike the buffer methods, this future yields a 64-bit u64 value, which
        // FfiConverterTypeFlux lifts into a Flux. That is why it uses the u64 poll, complete and
        // free functions.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_ouvrir_flux(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterString.lower(`distant`),FfiConverterString.lower(`mode`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u64(future) },
            // lift function
            { 
    FfiConverterTypeFlux.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Parcourir la bibliothèque photos. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun parcourirPhotos(`dossier`: kotlin.String?, `curseur`: kotlin.String?, `rafraichir`: kotlin.Boolean): PagePhotos{
        // Three arguments cross the boundary: two optional strings (folder and page cursor) and
        // the rafraichir boolean. The page is lifted into PagePhotos.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_parcourir_photos(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterOptionalString.lower(`curseur`),FfiConverterBoolean.lower(`rafraichir`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePagePhotos.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Poser le chemin du fichier des tentatives. */
    @Throws(ErreurPont::class)
    override fun poserFichierDesTentatives(`chemin`: kotlin.String) {
        
        // Synchronous. chemin is lowered before the status record is passed, and the status is
        // checked inside callWithHandle, so a rejected path throws ErreurPont before the count is
        // released.
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_poser_fichier_des_tentatives(
                it,
                    FfiConverterString.lower(`chemin`),  status,)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
        }
    }

    
    /** Position du compte dans le journal. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun rangDuJournal(): kotlin.Long{
        // Uses the i64 trio and lifts with FfiConverterLong, so the result is a signed 64-bit
        // value.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_rang_du_journal(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_i64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_i64(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_i64(future) },
            // lift function
            { 
    FfiConverterLong.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Renommer l'élément `distant` de `dossier`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun renommer(`dossier`: kotlin.String?, `distant`: kotlin.String, `nom`: kotlin.String) {
        // The void trio means nothing is returned. The three arguments are the optional folder,
        // the item and its new name, in that order.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_renommer(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterString.lower(`distant`),FfiConverterString.lower(`nom`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Restaurer depuis la corbeille. Retourne le nombre d'éléments qui ne reviennent pas (contenu déjà effacé). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun restaurer(`dossier`: kotlin.String?, `fichiers`: List<kotlin.String>): kotlin.UInt{
        // The result counts items that do not come back. For example, restoring five items where
        // two have already been erased returns 2, and 0 means every item was restored. It is
        // lifted from a u32 into a Kotlin UInt.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_restaurer(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterSequenceString.INSTANCE.lower(`fichiers`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u32(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u32(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u32(future) },
            // lift function
            { 
    FfiConverterUInt.INSTANCE.liftUInt(
        it
    ).toUInt()
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Retaper le mot de passe du compte pour rouvrir le coffre. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retaperMotDePasse(`motDePasse`: kotlin.String): Demarrage{
        // Only the password string is lowered. The refreshed account state comes back as
        // Demarrage, the same type that demarrer and inscrire return.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retaper_mot_de_passe(
                    it,
                    FfiConverterString.lower(`motDePasse`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeDemarrage.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Retirer un appareil de la liste. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retirerAppareil(`appareil`: kotlin.String) {
        // The device is identified by a single string. The void trio means success is shown only
        // by returning without an ErreurPont.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retirer_appareil(
                    it,
                    FfiConverterString.lower(`appareil`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Retirer cet appareil du compte, puis l'oublier. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retirerCetAppareil() {
        // Takes no arguments beyond the cloned handle and returns nothing. Per its doc it both
        // removes and forgets this device, unlike oublierCetAppareil, which only forgets it.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retirer_cet_appareil(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_void(future) },
            // lift function
            { Unit
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Retrouver dans `dossier` le fichier `nom` s'il y est déjà (même contenu que `source`, quand il est donné). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retrouver(`source`: kotlin.String?, `dossier`: kotlin.String, `nom`: kotlin.String): Envoye?{
        // The result is lifted as an optional Envoye, so null means no matching file was found,
        // not an error. source is optional and is sent as absent when not given.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retrouver(
                    it,
                    FfiConverterOptionalString.lower(`source`),FfiConverterString.lower(`dossier`),FfiConverterString.lower(`nom`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterOptionalTypeEnvoye.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Télécharger le fichier `distant` de `dossier` dans `destination`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun telecharger(`dossier`: kotlin.String?, `distant`: kotlin.String, `destination`: kotlin.String, `suivi`: Suivi?): kotlin.ULong{
        // Returns a 64-bit unsigned value through the u64 trio, converted to ULong after
        // liftULong. The optional Suivi is lowered alongside the paths.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_telecharger(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterString.lower(`distant`),FfiConverterString.lower(`destination`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u64(future) },
            // lift function
            { 
    FfiConverterULong.INSTANCE.liftULong(
        it
    ).toULong()
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Bilan de stockage. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun usage(): VueUsage{
        // No arguments besides the handle. The storage summary comes back as a buffer lifted into
        // VueUsage, and failures map to ErreurPont.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_usage(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeVueUsage.INSTANCE.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Version publiée. */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun versionPubliee(): kotlin.String?{
        // Like joindreLeServeur, it uses UniffiNullRustCallStatusErrorHandler and an optional
        // string result, so a null answer is not an error and only cancellation is declared.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_version_publiee(
                    it
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterOptionalString.lift(
        it
    )
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /** Vignettes des fichiers `fichiers` de `dossier`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun vignettes(`dossier`: kotlin.String?, `fichiers`: List<kotlin.String>): List<Vignette>{
        // Requests several thumbnails in one native call. The file list is lowered once, and the
        // reply is one buffer lifted into a List<Vignette>.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_vignettes(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterSequenceString.INSTANCE.lower(`fichiers`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceTypeVignette.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    


    
    // The interface's forms of the two uploads, which take the date as a long.
    override suspend fun envoyer(dossier: String?, nom: String, typeMime: String, fichier: String, modifie: Long, vignette: ByteArray?, suivi: Suivi?): Any =
        envoyer(dossier, nom, typeMime, fichier, modifie.toULong(), vignette, suivi)
    /**
     * Long.toULong reinterprets the bits, so -1L becomes ULong.MAX_VALUE and 1234L stays 1234. A
     * caller passing a Long reaches these overrides, while a ULong argument resolves to the class
     * methods above. The result is typed Any, so callers must cast to Envoye or String.
     */
    override suspend fun envoyerSansInscrire(fichier: String, nom: String, source: String, modifie: Long, vignette: ByteArray?, suivi: Suivi?): Any =
        envoyerSansInscrire(fichier, nom, source, modifie.toULong(), vignette, suivi)

    /**
     * Factory functions that build a Selsabex from a configuration and a secret store, instead of
     * from a raw handle.
     */
    companion object {
        
        /** Préparer le pont. */
        @Throws(ErreurPont::class)
        fun `nouveau`(`cfg`: ConfigPont, `secret`: MagasinSecret): Selsabex {
            // Synchronous construction: the status must be checked before created is used, because
            // a failed constructor leaves no valid handle to adopt.
            val status = UniffiRustCallStatus()
            val created = UniffiLib.uniffi_selsabex_pont_fn_constructor_selsabex_nouveau(
                FfiConverterTypeConfigPont.lower(`cfg`),FfiConverterTypeMagasinSecret.INSTANCE.lower(`secret`),status)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
            // The checked handle is lifted into a Selsabex, which the caller then owns and must
            // release with close or destroy once done.
            return FfiConverterTypeSelsabex.INSTANCE.lift(
                created
            )
        }
        

        
    }

    
}
