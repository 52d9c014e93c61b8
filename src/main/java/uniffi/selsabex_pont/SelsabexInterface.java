/*
 * Declares the operations behind one object. Most of them are asynchronous and take a trailing
 * kotlin.coroutines Continuation. Six run synchronously with no Continuation: adresse,
 * appareilInscrit, coffreOuvert, fermer, oublierCetAppareil and poserFichierDesTentatives. The
 * other interfaces plug in as arguments: a Suivi receives progress for envoyer,
 * envoyerSansInscrire and telecharger, and inscrireExtension takes a MagasinSecret.
 */
package uniffi.selsabex_pont;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every method with a trailing Continuation parameter returns Object, so callers must cast the result.
 * Methods without it return concrete types or void directly.
 */
public interface SelsabexInterface {
    Object abandonner(List<String> fichiers, Continuation continuation);
    Object abandonnerLesTentatives(Continuation continuation);
    String adresse();
    /**
     * Returns a boolean directly, with no Continuation, so plain Java can call it outside any
     * coroutine.
     */
    boolean appareilInscrit();
    Object appareils(Continuation continuation);
    Object chercher(String dossier, String requete, String curseur, Continuation continuation);
    boolean coffreOuvert();
    Object confirmerPresents(String dossier, List<Attendu> attendus, Continuation continuation);
    Object corbeille(String curseur, boolean rafraichir, Continuation continuation);
    Object creerDossier(String parent, String nom, Continuation continuation);
    Object demarrer(Continuation continuation);
    Object deplacer(String de, String vers, List<String> garder, Continuation continuation);
    Object dossier(String chemin, boolean rafraichir, Continuation continuation);
    /**
     * Unlike envoyerSansInscrire, this upload takes a typeMime. Both take a long modifie, a byte[]
     * vignette and a Suivi that receives progress.
     */
    Object envoyer(String dossier, String nom, String typeMime, String fichier, long modifie, byte[] vignette, Suivi suivi, Continuation continuation);
    Object envoyerSansInscrire(String fichier, String nom, String source, long modifie, byte[] vignette, Suivi suivi, Continuation continuation);
    /**
     * fermer, oublierCetAppareil and poserFichierDesTentatives return nothing and declare no
     * checked exceptions, so any failure can surface only as an unchecked exception.
     */
    void fermer();
    Object inscrire(String email, String serveur, String motDePasse, String nomAppareil, Continuation continuation);
    /**
     * Unlike inscrire, which takes a motDePasse string, this one takes a MagasinSecret
     * implementation as its second argument.
     */
    Object inscrireExtension(String serveur, MagasinSecret magasin, String email, String nomAppareil, Continuation continuation);
    Object inscrireFichiers(String dossier, List<String> fichiers, Continuation continuation);
    Object inventaire(String dossier, Continuation continuation);
    Object joindreLeServeur(Continuation continuation);
    /**
     * The only method here that identifies its target by an int descripteur instead of a String
     * path or name.
     */
    Object mesurerDescripteur(int descripteur, Continuation continuation);
    Object mettreALaCorbeille(String dossier, List<String> fichiers, Continuation continuation);
    void oublierCetAppareil();
    Object ouvrirFlux(String dossier, String distant, String mode, Continuation continuation);
    Object parcourirPhotos(String dossier, String curseur, boolean rafraichir, Continuation continuation);
    void poserFichierDesTentatives(String chemin);
    Object rangDuJournal(Continuation continuation);
    Object renommer(String dossier, String distant, String nom, Continuation continuation);
    Object restaurer(String dossier, List<String> fichiers, Continuation continuation);
    Object retaperMotDePasse(String motDePasse, Continuation continuation);
    Object retirerAppareil(String appareil, Continuation continuation);
    Object retirerCetAppareil(Continuation continuation);
    Object retrouver(String source, String dossier, String nom, Continuation continuation);
    /**
     * Takes a Suivi like the two upload methods, so its avance receives fait and total counts
     * during the call.
     */
    Object telecharger(String dossier, String distant, String destination, Suivi suivi, Continuation continuation);
    Object usage(Continuation continuation);
    Object versionPubliee(Continuation continuation);
    Object vignettes(String dossier, List<String> fichiers, Continuation continuation);

    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        
        
        static final Companion INSTANCE = new Companion();
    
        private Companion() {
        }
    
    }
}
