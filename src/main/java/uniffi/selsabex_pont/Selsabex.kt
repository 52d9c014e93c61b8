package uniffi.selsabex_pont

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class Selsabex : Disposable, AutoCloseable, SelsabexInterface {
    constructor(handle: UniffiWithHandle, nativeHandle: Long) {
        this.handle = nativeHandle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(nativeHandle))
    }

    /**
     * Creates an object without a Rust counterpart: the handle is 0 and there is no cleanable.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1)
    val cleanable: UniffiCleaner.Cleanable?

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        synchronized(this) { this.destroy() }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Nested class, so the cleaner's action holds no reference to this object.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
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

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.uniffi_selsabex_pont_fn_clone_selsabex(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun abandonner(`uris`: List<kotlin.String>) {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_abandonner(
                    it,
                    FfiConverterSequenceString.lower(`uris`),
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
    FfiConverterUInt.lift(
        it
    )
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /** Lire l'adresse du compte local. */
    @kotlin.Throws(ErreurPont::class)
    override fun adresse(): kotlin.String? {
        return FfiConverterOptionalString.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_adresse(
                    it,  status,)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }

    
    /** Cet appareil est-il déjà inscrit sur le serveur courant ? */
    @kotlin.Throws(ErreurPont::class)
    override fun appareilInscrit(): kotlin.Boolean {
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

    
    /** Chercher : `notes` (mots-clés), `etiquette`, ou tout à None => récents. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun chercher(`notes`: kotlin.String?, `dossier`: kotlin.String, `etiquette`: kotlin.String?): PageRecherche{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_chercher(
                    it,
                    FfiConverterOptionalString.lower(`notes`),FfiConverterString.lower(`dossier`),FfiConverterOptionalString.lower(`etiquette`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePageRecherche.lift(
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
        return FfiConverterBoolean.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_coffre_ouvert(
                    it,  status,)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }

    
    /** Certains mots du brouillon sont-ils exactement présents dans l'audio ? (un par index) */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun confirmerPresents(`uri`: kotlin.String, `attendus`: List<Attendu>): List<kotlin.Boolean>{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_confirmer_presents(
                    it,
                    FfiConverterString.lower(`uri`),FfiConverterSequenceTypeAttendu.lower(`attendus`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceBoolean.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Contenu de la corbeille. `seulNotes` = que les notes. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun corbeille(`notes`: kotlin.String?, `seulNotes`: kotlin.Boolean): PageCorbeille{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_corbeille(
                    it,
                    FfiConverterOptionalString.lower(`notes`),FfiConverterBoolean.lower(`seulNotes`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePageCorbeille.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Créer un dossier. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun creerDossier(`parent`: kotlin.String?, `nom`: kotlin.String): kotlin.String{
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

    
    /** Mise à jour silencieuse du compte local au démarrage. */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun demarrer(): Demarrage{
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
    FfiConverterTypeDemarrage.lift(
        it
    )
                 },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    /** Déplacer vers un dossier (`vers` vide = racine). */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun deplacer(`uri`: kotlin.String?, `vers`: kotlin.String?, `dossiers`: List<kotlin.String>) {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_deplacer(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterOptionalString.lower(`vers`),FfiConverterSequenceString.lower(`dossiers`),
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

    
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun dossier(`uri`: kotlin.String?, `sans`: kotlin.Boolean): VueDossier{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_dossier(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterBoolean.lower(`sans`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeVueDossier.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Envoyer vers les autres appareils. Pièce jointe optionnelle : `bytes`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun envoyer(`uri`: kotlin.String?, `titre`: kotlin.String, `corps`: kotlin.String, `cle`: kotlin.String, `duree`: kotlin.ULong, `bytes`: kotlin.ByteArray?, `suivi`: Suivi?): Envoye{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_envoyer(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterString.lower(`titre`),FfiConverterString.lower(`corps`),FfiConverterString.lower(`cle`),FfiConverterULong.lower(`duree`),FfiConverterOptionalByteArray.lower(`bytes`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeEnvoye.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /**
     * Envoyer vers un destinataire qui n'est pas sur ce compte.
     * Retourne l'id du message envoyé.
     */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun envoyerSansInscrire(`uri`: kotlin.String, `titre`: kotlin.String, `corps`: kotlin.String, `duree`: kotlin.ULong, `bytes`: kotlin.ByteArray?, `suivi`: Suivi?): kotlin.String{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_envoyer_sans_inscrire(
                    it,
                    FfiConverterString.lower(`uri`),FfiConverterString.lower(`titre`),FfiConverterString.lower(`corps`),FfiConverterULong.lower(`duree`),FfiConverterOptionalByteArray.lower(`bytes`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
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
        
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_fermer(
                it,  status,)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    
    /** S'inscrire sur ce serveur. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrire(`cle`: kotlin.String, `identifiant`: kotlin.String, `phrase`: kotlin.String, `serveur`: kotlin.String): Demarrage{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire(
                    it,
                    FfiConverterString.lower(`cle`),FfiConverterString.lower(`identifiant`),FfiConverterString.lower(`phrase`),FfiConverterString.lower(`serveur`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeDemarrage.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Initialiser depuis un MagasinSecret. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrireExtension(`cle`: kotlin.String, `secret`: MagasinSecret, `identifiant`: kotlin.String, `serveur`: kotlin.String): kotlin.String{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire_extension(
                    it,
                    FfiConverterString.lower(`cle`),FfiConverterTypeMagasinSecret.lower(`secret`),FfiConverterString.lower(`identifiant`),FfiConverterString.lower(`serveur`),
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

    
    /** Envoyer les fichiers sélectionnés. `dossier` commun optionnel. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inscrireFichiers(`dossier`: kotlin.String?, `chemins`: List<kotlin.String>): List<Envoye>{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_inscrire_fichiers(
                    it,
                    FfiConverterOptionalString.lower(`dossier`),FfiConverterSequenceString.lower(`chemins`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterSequenceTypeEnvoye.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Inventaire des messages. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun inventaire(`dossier`: kotlin.String?): PageRecherche{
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
    FfiConverterTypePageRecherche.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Joindre le serveur (sonde). */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun joindreLeServeur(): kotlin.String?{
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

    
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun mesurerDescripteur(`fd`: kotlin.Int): Mesure{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_mesurer_descripteur(
                    it,
                    FfiConverterInt.lower(`fd`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeMesure.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Mettre à la corbeille. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun mettreALaCorbeille(`uri`: kotlin.String?, `uris`: List<kotlin.String>) {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_mettre_a_la_corbeille(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterSequenceString.lower(`uris`),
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
        
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_oublier_cet_appareil(
                it,  status,)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
        }
    }

    
    /** Ouvrir un flux de lecture. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun ouvrirFlux(`uri`: kotlin.String?, `el`: kotlin.String, `cle`: kotlin.String): Flux{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_ouvrir_flux(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterString.lower(`el`),FfiConverterString.lower(`cle`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u64(future) },
            // lift function
            { 
    FfiConverterTypeFlux.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Parcourir la bibliothèque photos. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun parcourirPhotos(`chemin`: kotlin.String?, `requete`: kotlin.String?, `media`: kotlin.Boolean): PagePhotos{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_parcourir_photos(
                    it,
                    FfiConverterOptionalString.lower(`chemin`),FfiConverterOptionalString.lower(`requete`),FfiConverterBoolean.lower(`media`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypePagePhotos.lift(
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
        
        callWithHandle {
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_poser_fichier_des_tentatives(
                it,
                    FfiConverterString.lower(`chemin`),  status,)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    
    /** Position du compte dans le journal. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun rangDuJournal(): kotlin.Long{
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

    
    /** Renommer un message. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun renommer(`uri`: kotlin.String?, `nom`: kotlin.String, `dossier`: kotlin.String) {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_renommer(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterString.lower(`nom`),FfiConverterString.lower(`dossier`),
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

    
    /** Restaurer depuis la corbeille. Retourne le nombre d'éléments restaurés. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun restaurer(`notes`: kotlin.String?, `uris`: List<kotlin.String>): kotlin.UInt{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_restaurer(
                    it,
                    FfiConverterOptionalString.lower(`notes`),FfiConverterSequenceString.lower(`uris`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u32(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u32(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u32(future) },
            // lift function
            { 
    FfiConverterUInt.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Ajouter un mot de passe au compte. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retaperMotDePasse(`phrase`: kotlin.String): Demarrage{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retaper_mot_de_passe(
                    it,
                    FfiConverterString.lower(`phrase`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_rust_buffer(future) },
            // lift function
            { 
    FfiConverterTypeDemarrage.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Retirer un appareil de la liste. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retirerAppareil(`appareil`: kotlin.String) {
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

    
    /** Retirer cette installation. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retirerCetAppareil() {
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

    
    /** Retrouver un message par id. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun retrouver(`uri`: kotlin.String?, `dossier`: kotlin.String, `id`: kotlin.String): Envoye?{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_retrouver(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterString.lower(`dossier`),FfiConverterString.lower(`id`),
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

    
    /** Télécharger une pièce jointe dans `dest`. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun telecharger(`uri`: kotlin.String?, `uMsg`: kotlin.String, `dest`: kotlin.String, `suivi`: Suivi?): kotlin.ULong{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_telecharger(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterString.lower(`uMsg`),FfiConverterString.lower(`dest`),FfiConverterOptionalTypeSuivi.lower(`suivi`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_selsabex_pont_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_selsabex_pont_rust_future_free_u64(future) },
            // lift function
            { 
    FfiConverterULong.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Bilan de stockage. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun usage(): VueUsage{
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
    FfiConverterTypeVueUsage.lift(
        it
    )
                 },
            // Error FFI converter
            ErreurPont.ErrorHandler,
        )
    }

    
    /** Version publiée. */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun versionPubliee(): kotlin.String?{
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

    
    /** Vignettes pour une liste d'ids. */
    @Throws(ErreurPont::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun vignettes(`uri`: kotlin.String?, `uris`: List<kotlin.String>): List<Vignette>{
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_selsabex_pont_fn_method_selsabex_vignettes(
                    it,
                    FfiConverterOptionalString.lower(`uri`),FfiConverterSequenceString.lower(`uris`),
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

    


    
    companion object {
        
        /** Préparer le pont. */
        @Throws(ErreurPont::class)
        fun `nouveau`(`cfg`: ConfigPont, `secret`: MagasinSecret): Selsabex {
            val status = UniffiRustCallStatus()
            val created = UniffiLib.uniffi_selsabex_pont_fn_constructor_selsabex_nouveau(
                FfiConverterTypeConfigPont.lower(`cfg`),FfiConverterTypeMagasinSecret.lower(`secret`),status)
            uniffiCheckCallStatus(ErreurPont.ErrorHandler, status)
            return FfiConverterTypeSelsabex.lift(
                created
            )
        }
        

        
    }

    
}
