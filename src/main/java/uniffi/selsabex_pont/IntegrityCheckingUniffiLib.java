/*
 * Loads the selsabex_pont native library and binds the native methods declared below. When the
 * class initialises, it checks the library's contract version and per-function checksums. The
 * checks run in the static block right after registration, so they pass or fail before any caller
 * reaches a native method. The checksum functions take no arguments and each returns an int for
 * one exported constructor, function or method. The verification code compares those ints with the
 * values it expects.
 */
package uniffi.selsabex_pont;

import com.sun.jna.Native;

public final class IntegrityCheckingUniffiLib {
    public static final int $stable = 0;

    /**
     * INSTANCE is declared above the static block, so it is already set when that block hands it
     * to the check functions.
     */
    public static final IntegrityCheckingUniffiLib INSTANCE = new IntegrityCheckingUniffiLib();

    // Binds the native methods below and verifies the library's contract version and checksums
    static {
        // JNA binds each native method below to the library symbol with the same name. This has to
        // come before the checks, because they call those methods. If the library or a symbol is
        // missing, class initialisation fails: the first use throws ExceptionInInitializerError
        // and later uses throw NoClassDefFoundError.
        Native.register(IntegrityCheckingUniffiLib.class, Selsabex_pontKt.findLibraryName("selsabex_pont"));
        Selsabex_pontKt.uniffiCheckContractApiVersion(INSTANCE);
        Selsabex_pontKt.uniffiCheckApiChecksums(INSTANCE);
    }

    private IntegrityCheckingUniffiLib() {
    }

    /**
     * The body is empty on purpose. Reaching it through INSTANCE first needs the class
     * initialised, which runs the static block, so callers use it to force loading and
     * verification early.
     */
    public final void ensureInitialized() {
    }

    /**
     * The contract version is checked before the checksums.
     */
    public final native int ffi_selsabex_pont_uniffi_contract_version();

    /**
     * Each checksum getter is named after the item it covers (constructor, func or method, then
     * object and member), and its int is the value compared for that item.
     */
    public final native int uniffi_selsabex_pont_checksum_constructor_selsabex_nouveau();

    public final native int uniffi_selsabex_pont_checksum_func_identifiant_racine();

    public final native int uniffi_selsabex_pont_checksum_method_flux_bilan();

    public final native int uniffi_selsabex_pont_checksum_method_flux_fermer();

    public final native int uniffi_selsabex_pont_checksum_method_flux_lire();

    public final native int uniffi_selsabex_pont_checksum_method_flux_taille();

    public final native int uniffi_selsabex_pont_checksum_method_flux_type_mime();

    /**
     * The magasinsecret getters cover the secret store's read, write, state, witness, erase and
     * protection methods.
     */
    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_ecrire();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_ecrire_etat();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_ecrire_temoin();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_effacer();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_lire();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_lire_etat();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_lire_temoin();

    public final native int uniffi_selsabex_pont_checksum_method_magasinsecret_protection();

    /**
     * The selsabex methods make up most of the getters here, one for each method of that object.
     */
    public final native int uniffi_selsabex_pont_checksum_method_selsabex_abandonner();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_abandonner_les_tentatives();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_adresse();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_appareil_inscrit();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_appareils();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_chercher();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_coffre_ouvert();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_confirmer_presents();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_corbeille();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_creer_dossier();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_demarrer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_deplacer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_dossier();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_envoyer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_envoyer_sans_inscrire();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_fermer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_inscrire();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_inscrire_extension();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_inscrire_fichiers();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_inventaire();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_joindre_le_serveur();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_mesurer_descripteur();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_mettre_a_la_corbeille();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_oublier_cet_appareil();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_ouvrir_flux();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_parcourir_photos();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_poser_fichier_des_tentatives();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_rang_du_journal();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_renommer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_restaurer();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_retaper_mot_de_passe();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_retirer_appareil();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_retirer_cet_appareil();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_retrouver();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_telecharger();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_usage();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_version_publiee();

    public final native int uniffi_selsabex_pont_checksum_method_selsabex_vignettes();

    /**
     * This is the last getter, for suivi_avance. A newly exported method would need its own getter
     * and check added.
     */
    public final native int uniffi_selsabex_pont_checksum_method_suivi_avance();
}
