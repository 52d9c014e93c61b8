package uniffi.selsabex_pont;

import java.util.List;

import unnamed.u10;

/**
 * Every method with a trailing u10 parameter returns Object, so callers must cast the result.
 * Methods without it return concrete types or void directly.
 */
public interface SelsabexInterface {
    Object abandonner(List<String> fichiers, u10 continuation);
    Object abandonnerLesTentatives_OGnWXxg(u10 continuation);
    String adresse();
    boolean appareilInscrit();
    Object appareils(u10 continuation);
    Object chercher(String dossier, String requete, String curseur, u10 continuation);
    boolean coffreOuvert();
    Object confirmerPresents(String dossier, List<Attendu> attendus, u10 continuation);
    Object corbeille(String dossier, boolean rafraichir, u10 continuation);
    Object creerDossier(String parent, String nom, u10 continuation);
    Object demarrer(u10 continuation);
    Object deplacer(String de, String vers, List<String> garder, u10 continuation);
    Object dossier(String chemin, boolean rafraichir, u10 continuation);
    /**
     * Unlike envoyerSansInscrire, this upload takes a typeMime. Both take a long taille, a byte[]
     * jeton and a Suivi that receives progress.
     */
    Object envoyer_r49usaY(String parent, String nom, String typeMime, String source, long taille, byte[] jeton, Suivi suivi, u10 continuation);
    Object envoyerSansInscrire_GPQ0J6g(String parent, String nom, String source, long taille, byte[] jeton, Suivi suivi, u10 continuation);
    void fermer();
    Object inscrire(String email, String serveur, String motDePasse, String nomAppareil, u10 continuation);
    /**
     * The only method that takes a MagasinSecret, whose methods the other side may then call.
     */
    Object inscrireExtension(String serveur, MagasinSecret magasin, String email, String nomAppareil, u10 continuation);
    Object inscrireFichiers(String dossier, List<String> fichiers, u10 continuation);
    Object inventaire(String dossier, u10 continuation);
    Object joindreLeServeur(u10 continuation);
    /**
     * Takes a raw int descriptor rather than a path string.
     */
    Object mesurerDescripteur(int descripteur, u10 continuation);
    Object mettreALaCorbeille(String dossier, List<String> fichiers, u10 continuation);
    /**
     * Synchronous and void, unlike retirerCetAppareil, which takes a continuation.
     */
    void oublierCetAppareil();
    Object ouvrirFlux(String dossier, String distant, String mode, u10 continuation);
    Object parcourirPhotos(String dossier, String curseur, boolean rafraichir, u10 continuation);
    /**
     * Synchronous and void, unlike abandonnerLesTentatives, which takes a continuation.
     */
    void poserFichierDesTentatives(String chemin);
    Object rangDuJournal(u10 continuation);
    Object renommer(String dossier, String distant, String nom, u10 continuation);
    Object restaurer__W1zjd8(String dossier, List<String> fichiers, u10 continuation);
    Object retaperMotDePasse(String motDePasse, u10 continuation);
    Object retirerAppareil(String appareil, u10 continuation);
    Object retirerCetAppareil(u10 continuation);
    Object retrouver(String email, String serveur, String motDePasse, u10 continuation);
    Object telecharger_zW1G1bI(String dossier, String distant, String destination, Suivi suivi, u10 continuation);
    Object usage(u10 continuation);
    Object versionPubliee(u10 continuation);
    Object vignettes(String dossier, List<String> fichiers, u10 continuation);

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        
        
        static final Companion INSTANCE = new Companion();
    
        private Companion() {
        }
    
    }
}
