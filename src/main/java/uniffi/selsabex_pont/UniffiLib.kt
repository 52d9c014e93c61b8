/*
 * Serves the bindings' entry points in-process. Arguments arrive as RustBuffers or handles and are
 * lifted with the FfiConverter objects. Each call is handed to a Coeur or FluxCoeur taken from the
 * handle table, and its result is lowered back into a buffer. Synchronous entry points run inside
 * appel, so a throwable becomes a status code and error buffer instead of escaping. Async entry
 * points return a future number from lancer, which the caller then polls, completes and frees, in
 * that order. Even handles come from one shared map, while odd handles are the app's and are
 * wrapped in MagasinDistant or SuiviDistant, which call back through the stored vtables.
 */
package uniffi.selsabex_pont

import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong

/**
 * The library behind the bindings. There is no native library: the functions that the bindings
 * call are written here, in Kotlin, on the same contract. Buffers are real memory (JNA Memory);
 * objects of this side (Selsabex, Flux) are held by even handles, and each method consumes the
 * cloned handle it is given; the app's callbacks (MagasinSecret, Suivi) are reached through the
 * vtables that uniffiCallbackInterface*.register installs; async methods run their work on a
 * background thread and complete through the poll callback. The work itself is done by Coeur.
 */
internal object UniffiLib {
    /**
     * Uses JavaLangRefCleaner when the runtime has the java.lang.ref.Cleaner class. Otherwise
     * Class.forName throws ClassNotFoundException and UniffiJnaCleaner is used instead.
     */
    val CLEANER: UniffiCleaner = try {
        Class.forName("java.lang.ref.Cleaner")
        JavaLangRefCleaner()
    } catch (e: ClassNotFoundException) {
        UniffiJnaCleaner()
    }

    /**
     * Volatile, so a vtable stored by the registering thread is seen by worker threads that call
     * back through MagasinDistant or SuiviDistant. Each stays null until stored, and those classes
     * throw InternalException while it is null.
     */
    @Volatile var vtableMagasin: UniffiVTableCallbackInterfaceMagasinSecret? = null
    @Volatile var vtableSuivi: UniffiVTableCallbackInterfaceSuivi? = null

    /**
     * Runs once, when the object is first used, so the app's callback vtables are set before any
     * entry point can need them.
     */
    init {
        uniffiCallbackInterfaceMagasinSecret.INSTANCE.register(this)
        uniffiCallbackInterfaceSuivi.INSTANCE.register(this)
    }

    /**
     * Returns the constant itself, so the bindings' contract check compares against the value they
     * were built with.
     */
    fun ffi_selsabex_pont_uniffi_contract_version(): Int = UNIFFI_CONTRACT_VERSION

    /**
     * A later call replaces the stored vtable. Calls already made keep using the earlier one, and
     * calls made afterwards use the new one.
     */
    fun uniffi_selsabex_pont_fn_init_callback_vtable_magasinsecret(vtable: UniffiVTableCallbackInterfaceMagasinSecret.UniffiByValue) {
        vtableMagasin = vtable
    }

    fun uniffi_selsabex_pont_fn_init_callback_vtable_suivi(vtable: UniffiVTableCallbackInterfaceSuivi.UniffiByValue) {
        vtableSuivi = vtable
    }

    // Buffers. The memory stays reachable here until the buffer is freed.
    private val memoires = ConcurrentHashMap<Long, Memory>()

    /**
     * JNA's Memory rejects a size of zero, so at least one byte is allocated. Capacity and length
     * are still the requested size. For example, size 0 gives a 1-byte block whose buffer reports
     * capacity 0 and length 0.
     */
    fun ffi_selsabex_pont_rustbuffer_alloc(size: Long, status: UniffiRustCallStatus): RustBuffer.ByValue {
        val memoire = Memory(maxOf(size, 1L))
        // Keyed by native address so free can find the block again. The map also keeps the Memory
        // strongly reachable, so its native memory is not released while the buffer is still in
        // use.
        memoires[Pointer.nativeValue(memoire)] = memoire
        return RustBuffer.create(size.toULong(), size.toULong(), memoire)
    }

    fun ffi_selsabex_pont_rustbuffer_free(buf: RustBuffer.ByValue, status: UniffiRustCallStatus) {
        // A buffer with no data, such as an empty default ByValue, needs no release and returns at
        // once.
        val data = buf.data ?: return
        // An address that is not in the map, for example one already freed, is ignored rather than
        // closed twice.
        memoires.remove(Pointer.nativeValue(data))?.close()
    }

    // Objects of this side, by handle.
    private val objets = ConcurrentHashMap<Long, Any>()
    /**
     * Starts at 2 and steps by 2, so this side's handles are always even (2, 4, 6...). That leaves
     * the low bit to mark the app's handles, which magasin and suiviDe test.
     */
    private val prochaine = AtomicLong(2)

    /**
     * Every call yields a fresh handle, even for an object already in the table, so one object can
     * sit under several handles at once.
     */
    fun inserer(objet: Any): Long {
        val handle = prochaine.getAndAdd(2)
        objets[handle] = objet
        return handle
    }

    /**
     * Adds a second handle for the same object and leaves the original in place. An unknown handle
     * throws inside appel, which reports code 2 in the status and returns 0.
     */
    private fun cloner(handle: Long, status: UniffiRustCallStatus): Long =
        appel(status, 0L) { inserer(objets[handle] ?: throw InternalException("poignée inconnue : $handle")) }

    /**
     * Removes the handle as it reads it, so each handle serves exactly one call; a second use
     * fails as unknown. The reified cast throws ClassCastException if the handle holds an object
     * of another type.
     */
    private inline fun <reified T> prendre(handle: Long): T =
        (objets.remove(handle) ?: throw InternalException("poignée inconnue : $handle")) as T

    /**
     * Only when no other handle still maps to the same instance (compared by identity) is the
     * object told to release what it holds. For example, with one Coeur under handles 2 and 4,
     * freeing 2 does nothing more and freeing 4 calls liberer. The check scans every value in the
     * table.
     */
    private fun liberer(handle: Long, status: UniffiRustCallStatus) = appel(status, Unit) {
        val objet = objets.remove(handle)
        // The last handle of an object lets go of what it holds from the other side.
        if (objet != null && objets.values.none { it === objet }) {
            // Objects of any other type, such as a FluxCoeur, are simply dropped from the table.
            when (objet) {
                is Coeur -> objet.liberer()
                is MagasinDistant -> objet.liberer()
                is SuiviDistant -> objet.liberer()
            }
        }
    }

    /** Runs a call, reporting a failure in the status: 1 with the lowered error, 2 with its text. */
    private inline fun <T> appel(status: UniffiRustCallStatus, defaut: T, bloc: () -> T): T =
        try {
            bloc()
        } catch (e: Throwable) {
            // Catches every Throwable, Errors included, so nothing propagates back to the caller.
            // The caller gets defaut and must read the status to tell it apart from a real result.
            signaler(status, e)
            defaut
        }

    /**
     * ErreurPont is checked first, then ErreurMagasin; both are lowered into typed error buffers.
     * Anything else is sent as its toString text, such as "java.lang.IllegalStateException:
     * message".
     */
    private fun signaler(status: UniffiRustCallStatus, e: Throwable) {
        when (e) {
            is ErreurPont -> {
                status.code = 1
                status.error_buf = FfiConverterTypeErreurPont.INSTANCE.lower(e)
            }
            is ErreurMagasin -> {
                status.code = 1
                status.error_buf = FfiConverterTypeErreurMagasin.INSTANCE.lower(e)
            }
            else -> {
                status.code = 2
                status.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    // Futures: the work runs on a background thread; poll calls back once it is done.
    private class Avenir {
        /**
         * Set by lancer right after submission and cancelled by abandonner.
         */
        var tache: Future<*>? = null
        /**
         * Null until the work ends; once set, it is never cleared.
         */
        private var resultat: Result<Any?>? = null
        /**
         * Holds at most one waiting continuation. A second poll before completion replaces the
         * first, and the first is then never called.
         */
        private var attente: Pair<UniffiRustFutureContinuationCallback, Long>? = null
        /**
         * Records whether rendre has handed the result out, so abandonner frees only a buffer that
         * no one took.
         */
        private var rendu = false

        /**
         * The result is stored and the waiting continuation is taken under the same lock. The
         * continuation is then called after the monitor is released, so other threads' polls and
         * completions are not blocked while it runs.
         */
        fun finir(r: Result<Any?>) {
            val enAttente = synchronized(this) {
                resultat = r
                attente.also { attente = null }
            }
            enAttente?.let { (rappel, donnee) -> rappel.callback(donnee, UNIFFI_RUST_FUTURE_POLL_READY) }
        }

        /**
         * Because the test and the registration happen under the lock that finir uses, a poll
         * either finds the result here or leaves a continuation that finir will call. Either way,
         * the continuation is called exactly once.
         */
        fun sonder(rappel: UniffiRustFutureContinuationCallback, donnee: Long) {
            val pret = synchronized(this) {
                if (resultat == null) attente = rappel to donnee
                resultat != null
            }
            if (pret) rappel.callback(donnee, UNIFFI_RUST_FUTURE_POLL_READY)
        }

        /**
         * Called before the work has finished, this throws InternalException directly rather than
         * through the status. A failed result is written into the status and null is returned,
         * which the complete functions turn into their defaults.
         */
        fun rendre(status: UniffiRustCallStatus): Any? {
            val r = synchronized(this) {
                rendu = true
                resultat
            } ?: throw InternalException("futur pas encore prêt")
            return r.getOrElse {
                signaler(status, it)
                null
            }
        }

        /**
         * cancel(true) interrupts the worker thread if the work is still running. A RustBuffer
         * result that was produced but never taken is freed, so its memory leaves the buffer map.
         * Work still running has no result yet, so nothing is freed.
         */
        fun abandonner() {
            tache?.cancel(true)
            val reste = synchronized(this) { if (rendu) null else resultat?.getOrNull() }
            if (reste is RustBuffer.ByValue) RustBuffer.free(reste)
        }
    }

    /**
     * Future numbers start at 1 and count up one by one, separately from the object handles.
     */
    private val avenirs = ConcurrentHashMap<Long, Avenir>()
    private val prochainAvenir = AtomicLong(1)
    /**
     * Threads are made as needed and reused while idle. They are daemons, so pending work does not
     * keep the process alive.
     */
    private val travailleurs = Executors.newCachedThreadPool { r -> Thread(r, "selsabex-pont").apply { isDaemon = true } }

    /**
     * The future is registered before the work is submitted, so a poll made right after this
     * returns finds it. runCatching turns any exception from the work into a failed Result instead
     * of losing it inside the pool.
     */
    private fun lancer(travail: () -> Any?): Long {
        val avenir = Avenir()
        val handle = prochainAvenir.getAndIncrement()
        avenirs[handle] = avenir
        avenir.tache = travailleurs.submit { avenir.finir(runCatching(travail)) }
        return handle
    }

    /**
     * The Coeur handle is consumed here, on the calling thread. An unknown handle therefore throws
     * straight to the caller, since the async entry points carry no status.
     */
    private fun lancer(handle: Long, travail: (Coeur) -> Any?): Long {
        val coeur = prendre<Coeur>(handle)
        return lancer { travail(coeur) }
    }

    /**
     * An unknown or already freed future number makes !! throw NullPointerException to the caller.
     */
    private fun sonder(future: Long, rappel: UniffiRustFutureContinuationCallback, donnee: Long) =
        avenirs[future]!!.sonder(rappel, donnee)

    private fun rendre(future: Long, status: UniffiRustCallStatus): Any? = avenirs[future]!!.rendre(status)

    private fun oublier(future: Long) {
        avenirs.remove(future)?.abandonner()
    }

    /**
     * Every poll variant shares one path; the result's type only matters at completion.
     */
    fun ffi_selsabex_pont_rust_future_poll_void(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = sonder(future, callback, data)
    fun ffi_selsabex_pont_rust_future_poll_u32(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = sonder(future, callback, data)
    fun ffi_selsabex_pont_rust_future_poll_u64(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = sonder(future, callback, data)
    fun ffi_selsabex_pont_rust_future_poll_i64(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = sonder(future, callback, data)
    fun ffi_selsabex_pont_rust_future_poll_rust_buffer(future: Long, callback: UniffiRustFutureContinuationCallback, data: Long) = sonder(future, callback, data)

    fun ffi_selsabex_pont_rust_future_complete_void(future: Long, status: UniffiRustCallStatus) {
        rendre(future, status)
    }
    /**
     * A failed future, whose result comes back null, yields 0 here, so 0 is only meaningful when
     * the status shows success.
     */
    fun ffi_selsabex_pont_rust_future_complete_u32(future: Long, status: UniffiRustCallStatus): Int = rendre(future, status) as Int? ?: 0
    fun ffi_selsabex_pont_rust_future_complete_u64(future: Long, status: UniffiRustCallStatus): Long = rendre(future, status) as Long? ?: 0L
    fun ffi_selsabex_pont_rust_future_complete_i64(future: Long, status: UniffiRustCallStatus): Long = rendre(future, status) as Long? ?: 0L
    /**
     * The returned buffer now belongs to the caller. Since rendu is set, abandonner will not free
     * it again.
     */
    fun ffi_selsabex_pont_rust_future_complete_rust_buffer(future: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        rendre(future, status) as RustBuffer.ByValue? ?: RustBuffer.ByValue()

    /**
     * Meant to be the last call on a future, after completion. It drops the entry, and for an
     * unfinished future it also cancels the work.
     */
    fun ffi_selsabex_pont_rust_future_free_void(future: Long) = oublier(future)
    fun ffi_selsabex_pont_rust_future_free_u32(future: Long) = oublier(future)
    fun ffi_selsabex_pont_rust_future_free_u64(future: Long) = oublier(future)
    fun ffi_selsabex_pont_rust_future_free_i64(future: Long) = oublier(future)
    fun ffi_selsabex_pont_rust_future_free_rust_buffer(future: Long) = oublier(future)

    // Selsabex
    fun uniffi_selsabex_pont_fn_constructor_selsabex_nouveau(cfg: RustBuffer.ByValue, secret: Long, status: UniffiRustCallStatus): Long =
        appel(status, 0L) {
            // The config is lifted before the store is resolved. If lifting fails, the secret
            // handle has not yet been taken.
            val config = FfiConverterTypeConfigPont.lift(cfg)
            // magasin wraps an odd handle as the app's store, or takes an even one from the table.
            // Any failure leaves 0 as the handle and the error in the status.
            inserer(Coeur(config, magasin(secret)))
        }

    fun uniffi_selsabex_pont_fn_clone_selsabex(handle: Long, status: UniffiRustCallStatus): Long = cloner(handle, status)
    fun uniffi_selsabex_pont_fn_free_selsabex(handle: Long, status: UniffiRustCallStatus) = liberer(handle, status)

    /**
     * The handle is consumed by prendre. A None address is lowered to the optional encoding rather
     * than failing.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_adresse(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterOptionalString.lower(prendre<Coeur>(handle).adresse()) }

    /**
     * On failure, 0 is returned, which also reads as false, so the status must be checked.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_appareil_inscrit(handle: Long, status: UniffiRustCallStatus): Byte =
        appel(status, 0.toByte()) { FfiConverterBoolean.lower(prendre<Coeur>(handle).appareilInscrit()) }

    fun uniffi_selsabex_pont_fn_method_selsabex_coffre_ouvert(handle: Long, status: UniffiRustCallStatus): Byte =
        appel(status, 0.toByte()) { FfiConverterBoolean.lower(prendre<Coeur>(handle).coffreOuvert()) }

    fun uniffi_selsabex_pont_fn_method_selsabex_fermer(handle: Long, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<Coeur>(handle).fermer() }

    fun uniffi_selsabex_pont_fn_method_selsabex_oublier_cet_appareil(handle: Long, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<Coeur>(handle).oublierCetAppareil() }

    fun uniffi_selsabex_pont_fn_method_selsabex_poser_fichier_des_tentatives(handle: Long, chemin: RustBuffer.ByValue, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<Coeur>(handle).poserFichierDesTentatives(FfiConverterString.lift(chemin)) }

    /**
     * Arguments are lifted here, on the calling thread, before the handle is taken. If lifting
     * throws, the Coeur handle has not been consumed.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_abandonner(handle: Long, fichiers: RustBuffer.ByValue): Long {
        val l = FfiConverterSequenceString.INSTANCE.lift(fichiers)
        // The result is passed through unlowered; the complete function the caller picks decides
        // how it is read.
        return lancer(handle) { it.abandonner(l) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_abandonner_les_tentatives(handle: Long): Long =
        lancer(handle) { it.abandonnerLesTentatives() }

    fun uniffi_selsabex_pont_fn_method_selsabex_appareils(handle: Long): Long =
        lancer(handle) { FfiConverterSequenceTypeVueAppareil.lower(it.appareils()) }

    /**
     * The three buffers are lifted before the work starts, so the worker only sees Kotlin values.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_chercher(handle: Long, dossier: RustBuffer.ByValue, requete: RustBuffer.ByValue, curseur: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val r = FfiConverterString.lift(requete)
        val c = FfiConverterOptionalString.lift(curseur)
        return lancer(handle) { FfiConverterTypePageRecherche.INSTANCE.lower(it.chercher(d, r, c)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_confirmer_presents(handle: Long, dossier: RustBuffer.ByValue, attendus: RustBuffer.ByValue): Long {
        val d = FfiConverterString.lift(dossier)
        val a = FfiConverterSequenceTypeAttendu.INSTANCE.lift(attendus)
        return lancer(handle) { FfiConverterSequenceBoolean.INSTANCE.lower(it.confirmerPresents(d, a)) }
    }

    /**
     * The Byte flag is lifted inside the work, since a primitive can be captured as it is.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_corbeille(handle: Long, curseur: RustBuffer.ByValue, rafraichir: Byte): Long {
        val c = FfiConverterOptionalString.lift(curseur)
        return lancer(handle) { FfiConverterTypePageCorbeille.INSTANCE.lower(it.corbeille(c, FfiConverterBoolean.lift(rafraichir))) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_creer_dossier(handle: Long, parent: RustBuffer.ByValue, nom: RustBuffer.ByValue): Long {
        val p = FfiConverterOptionalString.lift(parent)
        val n = FfiConverterString.lift(nom)
        return lancer(handle) { FfiConverterString.lower(it.creerDossier(p, n)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_demarrer(handle: Long): Long =
        lancer(handle) { FfiConverterTypeDemarrage.INSTANCE.lower(it.demarrer()) }

    /**
     * The move's result is passed back as it is, with no lowering.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_deplacer(handle: Long, de: RustBuffer.ByValue, vers: RustBuffer.ByValue, garder: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(de)
        val v = FfiConverterOptionalString.lift(vers)
        val g = FfiConverterSequenceString.INSTANCE.lift(garder)
        return lancer(handle) { it.deplacer(d, v, g) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_dossier(handle: Long, chemin: RustBuffer.ByValue, rafraichir: Byte): Long {
        val c = FfiConverterOptionalString.lift(chemin)
        return lancer(handle) { FfiConverterTypeVueDossier.INSTANCE.lower(it.dossier(c, FfiConverterBoolean.lift(rafraichir))) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_envoyer(
        handle: Long, parent: RustBuffer.ByValue, nom: RustBuffer.ByValue, typeMime: RustBuffer.ByValue, source: RustBuffer.ByValue,
        taille: Long, jeton: RustBuffer.ByValue, suivi: RustBuffer.ByValue,
    ): Long {
        val p = FfiConverterOptionalString.lift(parent)
        val n = FfiConverterString.lift(nom)
        val t = FfiConverterString.lift(typeMime)
        val s = FfiConverterString.lift(source)
        // An absent token lifts to null.
        val j = FfiConverterOptionalByteArray.lift(jeton)
        // suiviDe frees this buffer itself. An odd handle becomes the app's progress callback, and
        // an even one is taken from the table.
        val v = suiviDe(suivi)
        return lancer(handle) { FfiConverterTypeEnvoye.INSTANCE.lower(it.envoyer(p, n, t, s, taille, j, v)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_envoyer_sans_inscrire(
        handle: Long, parent: RustBuffer.ByValue, nom: RustBuffer.ByValue, source: RustBuffer.ByValue,
        taille: Long, jeton: RustBuffer.ByValue, suivi: RustBuffer.ByValue,
    ): Long {
        val p = FfiConverterString.lift(parent)
        val n = FfiConverterString.lift(nom)
        val s = FfiConverterString.lift(source)
        val j = FfiConverterOptionalByteArray.lift(jeton)
        val v = suiviDe(suivi)
        return lancer(handle) { FfiConverterString.lower(it.envoyerSansInscrire(p, n, s, taille, j, v)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_inscrire(
        handle: Long, email: RustBuffer.ByValue, serveur: RustBuffer.ByValue, motDePasse: RustBuffer.ByValue, nomAppareil: RustBuffer.ByValue,
    ): Long {
        val e = FfiConverterString.lift(email)
        val s = FfiConverterString.lift(serveur)
        val m = FfiConverterString.lift(motDePasse)
        val n = FfiConverterString.lift(nomAppareil)
        return lancer(handle) { FfiConverterTypeDemarrage.INSTANCE.lower(it.inscrire(e, s, m, n)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_inscrire_extension(
        handle: Long, serveur: RustBuffer.ByValue, magasin: Long, email: RustBuffer.ByValue, nomAppareil: RustBuffer.ByValue,
    ): Long {
        val s = FfiConverterString.lift(serveur)
        // The second store is resolved the same way as the constructor's: an odd handle is the
        // app's and an even one comes from the table.
        val m = magasin(magasin)
        val e = FfiConverterString.lift(email)
        val n = FfiConverterString.lift(nomAppareil)
        return lancer(handle) { FfiConverterString.lower(it.inscrireExtension(s, m, e, n)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_inscrire_fichiers(handle: Long, dossier: RustBuffer.ByValue, fichiers: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterSequenceString.INSTANCE.lift(fichiers)
        return lancer(handle) { FfiConverterSequenceTypeEnvoye.INSTANCE.lower(it.inscrireFichiers(d, f)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_inventaire(handle: Long, dossier: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        return lancer(handle) { FfiConverterTypePageRecherche.INSTANCE.lower(it.inventaire(d)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_joindre_le_serveur(handle: Long): Long =
        lancer(handle) { FfiConverterOptionalString.lower(it.joindreLeServeur()) }

    /**
     * The descriptor number is passed to Coeur unchanged.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_mesurer_descripteur(handle: Long, descripteur: Int): Long =
        lancer(handle) { FfiConverterTypeMesure.INSTANCE.lower(it.mesurerDescripteur(descripteur)) }

    fun uniffi_selsabex_pont_fn_method_selsabex_mettre_a_la_corbeille(handle: Long, dossier: RustBuffer.ByValue, fichiers: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterSequenceString.INSTANCE.lift(fichiers)
        return lancer(handle) { it.mettreALaCorbeille(d, f) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_ouvrir_flux(handle: Long, dossier: RustBuffer.ByValue, distant: RustBuffer.ByValue, mode: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterString.lift(distant)
        val m = FfiConverterString.lift(mode)
        // The opened FluxCoeur goes into the handle table, so the future's result is the new
        // stream's even handle.
        return lancer(handle) { inserer(it.ouvrirFlux(d, f, m)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_parcourir_photos(handle: Long, dossier: RustBuffer.ByValue, curseur: RustBuffer.ByValue, rafraichir: Byte): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val c = FfiConverterOptionalString.lift(curseur)
        return lancer(handle) { FfiConverterTypePagePhotos.INSTANCE.lower(it.parcourirPhotos(d, c, FfiConverterBoolean.lift(rafraichir))) }
    }

    /**
     * The journal rank is returned raw, with no converter.
     */
    fun uniffi_selsabex_pont_fn_method_selsabex_rang_du_journal(handle: Long): Long = lancer(handle) { it.rangDuJournal() }

    fun uniffi_selsabex_pont_fn_method_selsabex_renommer(handle: Long, dossier: RustBuffer.ByValue, distant: RustBuffer.ByValue, nom: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterString.lift(distant)
        val n = FfiConverterString.lift(nom)
        return lancer(handle) { it.renommer(d, f, n) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_restaurer(handle: Long, dossier: RustBuffer.ByValue, fichiers: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterSequenceString.INSTANCE.lift(fichiers)
        return lancer(handle) { it.restaurer(d, f) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_retaper_mot_de_passe(handle: Long, motDePasse: RustBuffer.ByValue): Long {
        val m = FfiConverterString.lift(motDePasse)
        return lancer(handle) { FfiConverterTypeDemarrage.INSTANCE.lower(it.retaperMotDePasse(m)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_retirer_appareil(handle: Long, appareil: RustBuffer.ByValue): Long {
        val a = FfiConverterString.lift(appareil)
        return lancer(handle) { it.retirerAppareil(a) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_retirer_cet_appareil(handle: Long): Long = lancer(handle) { it.retirerCetAppareil() }

    fun uniffi_selsabex_pont_fn_method_selsabex_retrouver(handle: Long, source: RustBuffer.ByValue, dossier: RustBuffer.ByValue, nom: RustBuffer.ByValue): Long {
        val s = FfiConverterOptionalString.lift(source)
        val d = FfiConverterString.lift(dossier)
        val n = FfiConverterString.lift(nom)
        // A missing match is lowered as an empty option rather than an error.
        return lancer(handle) { FfiConverterOptionalTypeEnvoye.lower(it.retrouver(s, d, n)) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_telecharger(
        handle: Long, dossier: RustBuffer.ByValue, distant: RustBuffer.ByValue, destination: RustBuffer.ByValue, suivi: RustBuffer.ByValue,
    ): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterString.lift(distant)
        val c = FfiConverterString.lift(destination)
        val v = suiviDe(suivi)
        // The progress callback, if there is one, is resolved before the work starts.
        return lancer(handle) { it.telecharger(d, f, c, v) }
    }

    fun uniffi_selsabex_pont_fn_method_selsabex_usage(handle: Long): Long =
        lancer(handle) { FfiConverterTypeVueUsage.INSTANCE.lower(it.usage()) }

    fun uniffi_selsabex_pont_fn_method_selsabex_version_publiee(handle: Long): Long =
        lancer(handle) { FfiConverterOptionalString.lower(it.versionPubliee()) }

    fun uniffi_selsabex_pont_fn_method_selsabex_vignettes(handle: Long, dossier: RustBuffer.ByValue, fichiers: RustBuffer.ByValue): Long {
        val d = FfiConverterOptionalString.lift(dossier)
        val f = FfiConverterSequenceString.INSTANCE.lift(fichiers)
        return lancer(handle) { FfiConverterSequenceTypeVignette.lower(it.vignettes(d, f)) }
    }

    // Flux
    fun uniffi_selsabex_pont_fn_clone_flux(handle: Long, status: UniffiRustCallStatus): Long = cloner(handle, status)
    /**
     * liberer has no case for FluxCoeur, so freeing its last handle only drops it from the table;
     * fermer is a separate call.
     */
    fun uniffi_selsabex_pont_fn_free_flux(handle: Long, status: UniffiRustCallStatus) = liberer(handle, status)

    fun uniffi_selsabex_pont_fn_method_flux_type_mime(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterString.lower(prendre<FluxCoeur>(handle).typeMime) }

    fun uniffi_selsabex_pont_fn_method_flux_taille(handle: Long, status: UniffiRustCallStatus): Long =
        appel(status, 0L) { prendre<FluxCoeur>(handle).taille }

    /**
     * The stream's handle is taken on the calling thread. The read then runs as a future without a
     * Coeur, and its bytes are lowered on the worker thread.
     */
    fun uniffi_selsabex_pont_fn_method_flux_lire(handle: Long, decalage: Long, nombre: Int): Long {
        val flux = prendre<FluxCoeur>(handle)
        return lancer { FfiConverterByteArray.lower(flux.lire(decalage, nombre)) }
    }

    fun uniffi_selsabex_pont_fn_method_flux_bilan(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterTypeBilanFlux.lower(prendre<FluxCoeur>(handle).bilan()) }

    fun uniffi_selsabex_pont_fn_method_flux_fermer(handle: Long, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<FluxCoeur>(handle).fermer() }

    // MagasinSecret: a handle with the low bit set is the app's, reached through the vtable.
    private fun magasin(handle: Long): MagasinDistant =
        if (handle and 1L == 1L) MagasinDistant(handle) else prendre(handle)

    /**
     * Clone and free act only on handles in this side's table; an odd handle is not stored there.
     */
    fun uniffi_selsabex_pont_fn_clone_magasinsecret(handle: Long, status: UniffiRustCallStatus): Long = cloner(handle, status)
    fun uniffi_selsabex_pont_fn_free_magasinsecret(handle: Long, status: UniffiRustCallStatus) = liberer(handle, status)

    /**
     * The handle is consumed, and the call goes through the app's vtable inside MagasinDistant.
     */
    fun uniffi_selsabex_pont_fn_method_magasinsecret_protection(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterString.lower(prendre<MagasinDistant>(handle).protection()) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_lire(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterOptionalByteArray.lower(prendre<MagasinDistant>(handle).lire()) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_lire_etat(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterOptionalByteArray.lower(prendre<MagasinDistant>(handle).lireEtat()) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_lire_temoin(handle: Long, status: UniffiRustCallStatus): RustBuffer.ByValue =
        appel(status, RustBuffer.ByValue()) { FfiConverterOptionalByteArray.lower(prendre<MagasinDistant>(handle).lireTemoin()) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_ecrire(handle: Long, n: RustBuffer.ByValue, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<MagasinDistant>(handle).ecrire(FfiConverterByteArray.lift(n)) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_ecrire_etat(handle: Long, n: RustBuffer.ByValue, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<MagasinDistant>(handle).ecrireEtat(FfiConverterByteArray.lift(n)) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_ecrire_temoin(handle: Long, n: RustBuffer.ByValue, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<MagasinDistant>(handle).ecrireTemoin(FfiConverterByteArray.lift(n)) }

    fun uniffi_selsabex_pont_fn_method_magasinsecret_effacer(handle: Long, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<MagasinDistant>(handle).effacer() }

    // Suivi: an optional handle in a buffer, read here without the Kotlin side's lift.
    private fun suiviDe(buf: RustBuffer.ByValue): SuiviDistant? {
        // Reads a one-byte flag, where 0 means no callback. Otherwise an 8-byte handle follows.
        // For example, flag 1 with handle 7 gives SuiviDistant(7), while handle 4 takes the object
        // stored under 4.
        val octets = buf.asByteBuffer()!!
        try {
            if (octets.get().toInt() == 0) return null
            val handle = octets.getLong()
            return if (handle and 1L == 1L) SuiviDistant(handle) else prendre(handle)
        } finally {
            // Runs whether a callback, null or an exception comes out, so the buffer is always
            // freed.
            RustBuffer.free(buf)
        }
    }

    fun uniffi_selsabex_pont_fn_clone_suivi(handle: Long, status: UniffiRustCallStatus): Long = cloner(handle, status)
    fun uniffi_selsabex_pont_fn_free_suivi(handle: Long, status: UniffiRustCallStatus) = liberer(handle, status)

    /**
     * A failure raised by the app's progress callback is reported in this status.
     */
    fun uniffi_selsabex_pont_fn_method_suivi_avance(handle: Long, fait: Long, total: Long, status: UniffiRustCallStatus) =
        appel(status, Unit) { prendre<SuiviDistant>(handle).avance(fait, total) }
}

/** The app's MagasinSecret, called through its vtable. */
internal class MagasinDistant(private val poignee: Long) {
    /**
     * The vtable is read on every call, so a replacement stored later is used by the next call.
     */
    private val vt: UniffiVTableCallbackInterfaceMagasinSecret
        get() = UniffiLib.vtableMagasin ?: throw InternalException("MagasinSecret : aucune vtable")

    /**
     * The app writes its result into the out buffer and its outcome into the status.
     * uniffiCheckCallStatus raises the status through ErreurMagasin's handler before the buffer is
     * returned for lifting.
     */
    private fun sortie(appel: (RustBuffer, UniffiRustCallStatus) -> Unit): RustBuffer.ByValue {
        val sortie = RustBuffer.ByValue()
        val status = UniffiRustCallStatus()
        appel(sortie, status)
        uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, status)
        return sortie
    }

    /**
     * For calls with no return value, only the status is checked.
     */
    private fun entree(appel: (UniffiRustCallStatus) -> Unit) {
        val status = UniffiRustCallStatus()
        appel(status)
        uniffiCheckCallStatus(ErreurMagasin.ErrorHandler, status)
    }

    /**
     * A vtable slot that is null makes !! throw NullPointerException.
     */
    fun protection(): String = FfiConverterString.lift(sortie { o, s -> vt.protection!!.callback(poignee, o, s) })
    fun lire(): ByteArray? = FfiConverterOptionalByteArray.lift(sortie { o, s -> vt.lire!!.callback(poignee, o, s) })
    fun lireEtat(): ByteArray? = FfiConverterOptionalByteArray.lift(sortie { o, s -> vt.lireEtat!!.callback(poignee, o, s) })
    fun lireTemoin(): ByteArray? = FfiConverterOptionalByteArray.lift(sortie { o, s -> vt.lireTemoin!!.callback(poignee, o, s) })
    /**
     * The bytes are lowered into a new buffer, and null is passed for the return slot.
     */
    fun ecrire(octets: ByteArray) = entree { vt.ecrire!!.callback(poignee, FfiConverterByteArray.lower(octets), null, it) }
    fun ecrireEtat(octets: ByteArray) = entree { vt.ecrireEtat!!.callback(poignee, FfiConverterByteArray.lower(octets), null, it) }
    fun ecrireTemoin(octets: ByteArray) = entree { vt.ecrireTemoin!!.callback(poignee, FfiConverterByteArray.lower(octets), null, it) }
    fun effacer() = entree { vt.effacer!!.callback(poignee, null, it) }
    /**
     * Tells the app to drop the object behind this handle. UniffiLib.liberer calls this only when
     * the last handle of the wrapper goes.
     */
    fun liberer() = vt.uniffiFree!!.callback(poignee)
}

/** The app's Suivi, called through its vtable. */
internal class SuiviDistant(private val poignee: Long) {
    private val vt: UniffiVTableCallbackInterfaceSuivi
        get() = UniffiLib.vtableSuivi ?: throw InternalException("Suivi : aucune vtable")

    /**
     * The null handler is used because the progress callback has no typed errors.
     */
    fun avance(fait: Long, total: Long) {
        val status = UniffiRustCallStatus()
        vt.avance!!.callback(poignee, fait, total, null, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }

    /**
     * Called by UniffiLib.liberer when no other handle refers to this wrapper.
     */
    fun liberer() = vt.uniffiFree!!.callback(poignee)
}
