/*
 * Builds the settings and folder screens' small pieces: a device row, a backup-status caption, a
 * usage summary, and the folder list's fixed header and progress rows. Each composable method
 * writes through the Composer it is given, using Ui, Modifiers and DossierScreens helpers. The
 * folder-list rows are static lambdas built once with the class, and each one forwards to header
 * or pending. wrap and indexOverflow are plain helpers with no Compose state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import uniffi.selsabex_pont.VueAppareil;
import uniffi.selsabex_pont.VueUsage;

/**
 * The settings screens' own rows: a device of the account, the vault's usage; and the selection
 * icon (a material icon: a placeholder that names itself).
 */
public final class Select {
    /** Kotlin's listOf(element) and throwIndexOverflow, under this name. */
    public static List<Object> wrap(Object element) {
        // The list is immutable and fixed at one element, so add, remove or set on it throw
        // UnsupportedOperationException.
        return java.util.Collections.singletonList(element);
    }

    public static void indexOverflow() {
        // Never returns normally, so a caller can end a branch with it.
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static IconVector selectIcon() {
        return new IconVector("CheckCircle");
    }

    /** A device of the account: its name, then what it is and since when; a tap selects it. */
    public static void deviceRow(VueAppareil device, Function0<Object> onClick, Composer composer, int changed) {
        // Falls back from name to model to platform: with no name and model "Pixel", the row title
        // is "Pixel".
        String name = device.getNom() != null ? device.getNom() : device.getModele() != null ? device.getModele() : device.getPlateforme();
        List<String> details = new ArrayList<>();
        if (device.getCourant()) {
            // Only the current device gets this tag, and it always comes first in the caption.
            details.add("Ce téléphone");
        }
        // Gives "Android, Pixel" when a model is known and just "Android" otherwise.
        details.add(device.getModele() != null ? device.getPlateforme() + ", " + device.getModele() : device.getPlateforme());
        details.add("inscrit le " + DateFormats.day(device.getInscritLe()));
        if (device.getVuLe() != null) {
            // The last-seen date is added only when the device reports one. The parts are joined
            // with " · " below.
            details.add("vu le " + DateFormats.day(device.getVuLe()));
        }
        // The tag carries the device id, so each row can be found on its own.
        Modifier m = Modifiers.clickable(Modifiers.testTag(null, "appareil-" + device.getAid()), true, onClick);
        Ui.node(composer, "row", m, null, null, true, null, null, (c, ch) -> {
            Composer inner = Composer.of(c);
            Ui.text(inner, name, null);
            DossierScreens.SmallCaption(String.join(" · ", details), inner, 0);
            return null;
        });
    }

    /** Where the backup of this phone's photos stands (the engine's state). */
    public static void backupStatus(Gestionnaire engine, Composer composer, int changed) {
        EtatPhotos etat = engine.getEtat().getValue();
        // The first matching type wins. Any other state, null included, reads "À jour". For
        // example, EtatEnvoi with name "a.jpg", index 3 and total 10 gives "Envoi de a.jpg (3 sur
        // 10)".
        String text = etat instanceof EtatEnvoi e ? "Envoi de " + e.getNom() + " (" + e.getIndex() + " sur " + e.getTotal() + ")"
                : etat instanceof EtatTermine t ? t.getEnvoyees() + " envoyée(s), " + t.getIgnorees() + " illisible(s)"
                : etat instanceof EtatAttenteWifi w ? w.getRestantes() + " en attente du Wi-Fi"
                : etat instanceof EtatErreur r ? "Envoi arrêté, " + r.getRestantes() + " restante(s)"
                : etat instanceof EtatAnalyse ? "Recherche des nouvelles photos…"
                : etat instanceof EtatHorsLigne ? "Hors ligne" : "À jour";
        DossierScreens.SmallCaption(text, composer, changed);
    }

    /** What the vault holds against its plan: space, files, trash. */
    public static void usageSummary(VueUsage usage, Composer composer, int changed) {
        Ui.text(composer, DateFormats.formatQuota(usage.getOccupe()) + " utilisés sur "
                + DateFormats.formatQuota(usage.getQuota()), Modifiers.testTag(null, "usage-espace"));
        // Counts are printed as unsigned 64-bit values, so a value with its top bit set shows as a
        // large positive number, never a negative one.
        Ui.text(composer, Long.toUnsignedString(usage.getFichiers()) + " fichiers sur "
                + Long.toUnsignedString(usage.getFichiersMax()), Modifiers.testTag(null, "usage-fichiers"));
        DossierScreens.SmallCaption("Dont " + DateFormats.formatQuota(usage.getCorbeille()) + " dans la corbeille.", composer, 0);
    }

    // The folder list's fixed rows (DossierListContent): its headers and progress lines.
    public static final ComposableLambdaImpl searchResultsHeader = new ComposableLambdaImpl(-1093051541, false, (Function3<Object, Object, Object, Object>) (s, c, ch) -> header("Résultats", c));
    public static final ComposableLambdaImpl searchPending = new ComposableLambdaImpl(-1093051542, false, (Function3<Object, Object, Object, Object>) (s, c, ch) -> pending("Recherche…", c));
    public static final ComposableLambdaImpl foldersHeader = new ComposableLambdaImpl(-1093051543, false, (Function3<Object, Object, Object, Object>) (s, c, ch) -> header("Dossiers", c));
    public static final ComposableLambdaImpl filesHeader = new ComposableLambdaImpl(-1093051544, false, (Function3<Object, Object, Object, Object>) (s, c, ch) -> header("Fichiers", c));
    public static final ComposableLambdaImpl loadingPlaceholder = new ComposableLambdaImpl(-1093051545, false, (Function3<Object, Object, Object, Object>) (s, c, ch) -> pending("Lecture du dossier", c));

    /**
     * Returns null so the Function3 lambdas above can return its result directly.
     */
    private static Object header(String text, Object composer) {
        DossierScreens.SectionTitle(text, Composer.of(composer), 0);
        return null;
    }

    private static Object pending(String text, Object composer) {
        // Sets bit 2 of the defaults mask, so progressLabel drops the modifier, which is null here
        // anyway.
        Strings2.progressLabel(text, null, Composer.of(composer), 6, 2);
        return null;
    }
}
