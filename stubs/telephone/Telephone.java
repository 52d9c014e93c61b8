package telephone;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PointerGesture;
import unnamed.UiNode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device: starts the app in Robolectric as Android would (the manifest's
 * application, then its launcher activity with the launch intent, or the link or share given on
 * the command line), prints the screen as text after each step (the Compose node tree, UiNode, or
 * else the plain view tree), and reads the user's commands
 * from standard input, one a line:
 * <pre>
 *   touche &lt;texte ou tag&gt;     tap a node by its test tag or its text
 *   tape &lt;tag&gt; &lt;texte&gt;        type text into the field with that tag
 *   pince &lt;tag&gt; &lt;facteur&gt;     two fingers on that node spread by the factor (pinch zoom)
 *   retour                     back
 *   lien &lt;uri&gt;                 a VIEW intent, through onNewIntent
 *   partage &lt;fichier...&gt;       SEND (one) or SEND_MULTIPLE with content URIs (a path, or a URI as is)
 *   choisis [fichier...]       answer the open picker with those files' content URIs (none: closed)
 *   travail                    run the background work that is due
 *   fichiers &lt;uri&gt;             what the Files app does: racines, or a document URI to list or open
 *   photo &lt;fichier...&gt;         put photos or videos of this machine on the phone (MediaStore)
 *   reseau wifi|mobile|aucun   the network the phone is on (Wi-Fi at start)
 *   accepte / refuse           answer the system confirmation that is open (ConfirmationSysteme)
 *   redemarre                  Android ends the app's process, then the launcher starts the app again
 *   ecran                      print the screen again
 *   quitte                     close the app and stop
 * </pre>
 * With -Dtelephone.certificat=&lt;file&gt; (an X.509 certificate), this phone's copy of the app is signed
 * by that certificate (PaquetsAndroid). After each command it runs the main looper, with the clock following real time, until the main
 * looper is quiet and the app's own work is done (travailEnCours).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public final class Telephone {
    private static final String ARGUMENTS = "telephone.arguments";

    private ActivityController<? extends Activity> controleur;
    private Activity activite;
    private boolean fermee;
    private FournisseurDeMedias medias;
    private Class<? extends Activity> classe;
    private Intent lanceur;

    public static void main(String[] args) {
        System.setProperty(ARGUMENTS, String.join("\n", args));
        Result resultat = new JUnitCore().run(Telephone.class);
        resultat.getFailures().forEach(echec -> System.err.println(echec.getTrace()));
        System.exit(resultat.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FichiersPartages.class, FichiersPartages.AUTORITE);
        medias = FournisseurDeMedias.installer();
        Reseau.definir(app, "wifi");
        installerApplis(app);
        String certificat = System.getProperty("telephone.certificat");
        if (certificat != null) {
            PaquetsAndroid.signerApplication(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(certificat)));
        }
        System.out.println("fichiers de l'application : " + app.getDataDir());
        lanceur = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName activiteLanceur = lanceur.getComponent();
        String arguments = System.getProperty(ARGUMENTS, "");
        Intent lancement = arguments.isEmpty() ? lanceur : intention(arguments.split("\n"));
        if (lancement == null) {
            return;
        }
        lancement.setComponent(activiteLanceur);
        try {
            classe = Class.forName(activiteLanceur.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("l'activité " + activiteLanceur.getClassName() + " n'est pas dans cette construction");
            return;
        }
        controleur = Robolectric.buildActivity(classe, lancement).setup();
        activite = controleur.get();
        attendre();
        afficher();

        BufferedReader entree = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String ligne; (ligne = entree.readLine()) != null; ) {
            ligne = ligne.trim();
            if (ligne.isEmpty() || ligne.startsWith("#")) {
                continue;
            }
            System.out.println("> " + ligne);
            String[] mots = ligne.split("\\s+", 2);
            if (mots[0].equals("quitte")) {
                break;
            }
            try {
                executer(mots[0], mots.length > 1 ? mots[1] : "");
            } catch (Throwable e) {
                System.out.println("! " + e);
            }
            attendre();
            intentionsLancees();
            afficher();
        }
        if (!fermee) {
            controleur.pause().stop().destroy();
            attendre();
        }
    }

    private void executer(String commande, String reste) throws Exception {
        if (fermee && !Arrays.asList("travail", "photo", "reseau", "redemarre").contains(commande)) {
            System.out.println("l'application est fermée");
            return;
        }
        switch (commande) {
            case "touche":
                UiNode noeud = UiNode.of(activite) == null ? null : UiNode.of(activite).find(reste);
                if (!(noeud != null ? noeud.click() : toucherVue(racine(), reste))) {
                    System.out.println("rien à toucher : " + reste);
                }
                break;
            case "appuie": {
                UiNode cible = UiNode.of(activite) == null ? null : UiNode.of(activite).find(reste);
                if (cible == null || !cible.longClick()) {
                    System.out.println("rien à appuyer : " + reste);
                }
                break;
            }
            case "tape": {
                String[] mots = reste.split("\\s+", 2);
                String texte = mots.length > 1 ? mots[1] : "";
                UiNode champ = UiNode.of(activite) == null ? null : UiNode.of(activite).find(mots[0]);
                if (!(champ != null ? champ.type(texte) : taperVue(racine(), mots[0], texte))) {
                    System.out.println("aucun champ " + mots[0]);
                }
                break;
            }
            case "retour":
                activite.onBackPressed();
                if (activite.isFinishing()) {
                    controleur.pause().stop().destroy();
                    fermee = true;
                }
                break;
            case "lien":
            case "partage": {
                Intent intent = intention((commande + " " + reste).split("\\s+"));
                if (intent != null) {
                    controleur.newIntent(intent);
                }
                break;
            }
            case "pince": {
                String[] mots = reste.split("\\s+");
                UiNode cible = UiNode.of(activite) == null ? null : UiNode.of(activite).find(mots[0]);
                if (cible == null || cible.pointerHandler() == null) {
                    System.out.println("rien à pincer : " + mots[0]);
                } else {
                    PointerGesture.pinch(Float.parseFloat(mots[1])).sendTo(cible.pointerHandler());
                }
                break;
            }
            case "choisis":
                choisir(reste.isEmpty() ? new String[0] : reste.split("\\s+"));
                break;
            case "travail":
                travail();
                break;
            case "fichiers":
                fichiers(reste);
                break;
            case "accepte":
            case "refuse":
                if (!ConfirmationSysteme.repondre(commande.equals("accepte"))) {
                    System.out.println("aucune confirmation d'Android ouverte");
                }
                break;
            case "photo":
                for (String chemin : reste.split("\\s+")) {
                    System.out.println("sur le téléphone : " + medias.ajouter(new File(chemin)));
                }
                break;
            case "reseau":
                Reseau.definir(RuntimeEnvironment.getApplication(), reste);
                break;
            case "redemarre":
                NouveauProcessus.commencer(fermee ? null : controleur);
                controleur = Robolectric.buildActivity(classe, new Intent(lanceur)).setup();
                activite = controleur.get();
                fermee = false;
                break;
            case "ecran":
                break;
            default:
                System.out.println("commandes : touche <texte ou tag>, appuie <texte ou tag>, tape <tag> <texte>, pince <tag> <facteur>, retour, lien <uri>, "
                        + "partage <fichier...>, choisis [fichier...], travail, fichiers <racines | uri>, photo <fichier...>, reseau wifi|mobile|aucun, accepte, refuse, redemarre, ecran, quitte");
        }
    }

    /**
     * The other apps of this phone: a viewer for images, sound, video, PDF and text, a place to
     * share anything to, a mail app (SENDTO mailto:), a document picker and the system's installer.
     * An intent that none of them takes fails as on a phone (ActivityNotFoundException).
     */
    private static void installerApplis(Context app) {
        String[][] applis = {
            {"visionneuse", Intent.ACTION_VIEW, "image/*", "audio/*", "video/*", "application/pdf", "text/*"},
            {"partage", Intent.ACTION_SEND, "*/*"},
            {"installeur", PackageInstaller.ACTION_CONFIRM_INSTALL, null},
            {"documents", Intent.ACTION_OPEN_DOCUMENT, "*/*"},
            {"messagerie", Intent.ACTION_SENDTO, "mailto:"},
        };
        for (String[] appli : applis) {
            ComponentName composant = new ComponentName("telephone." + appli[0], "telephone." + appli[0] + ".Activite");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(composant);
            IntentFilter filtre = new IntentFilter(appli[1]);
            filtre.addCategory(Intent.CATEGORY_DEFAULT);
            for (String type : Arrays.asList(appli).subList(2, appli.length)) {
                if (type != null && type.endsWith(":")) {
                    filtre.addDataScheme(type.substring(0, type.length() - 1));
                } else if (type != null) {
                    try {
                        filtre.addDataType(type);
                    } catch (IntentFilter.MalformedMimeTypeException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(composant, filtre);
        }
        shadowOf((android.app.Application) app).checkActivities(true);
    }

    private final Set<Intent> montrees = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Prints each intent that the app started for another app: action, type, URI, flags, and what the URI reads. */
    private void intentionsLancees() {
        Object instrumentation = Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation());
        List<Intent> lancees = ReflectionHelpers.getField(instrumentation, "startedActivities");
        for (Intent intention : new ArrayList<>(lancees)) {
            if (!montrees.add(intention) || intention.getComponent() != null
                    && intention.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                continue;
            }
            Uri uri = intention.getData() != null ? intention.getData() : intention.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
            StringBuilder ligne = new StringBuilder("intention : ").append(intention.getAction())
                    .append(" ").append(intention.getType()).append(" ").append(uri)
                    .append(" drapeaux 0x").append(Integer.toHexString(intention.getFlags()));
            if (uri != null && "content".equals(uri.getScheme())) {
                try (java.io.InputStream flux = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                    byte[] octets = flux.readAllBytes();
                    ligne.append(" → ").append(octets.length).append(" octets, sha256 ")
                            .append(String.format("%064x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-256").digest(octets))));
                } catch (Exception e) {
                    ligne.append(" → illisible : ").append(e);
                }
            }
            System.out.println(ligne);
        }
    }

    /** The document picker that the app started and that waits for its answer, or null. */
    private org.robolectric.shadows.ShadowActivity.IntentForResult selecteurOuvert() {
        org.robolectric.shadows.ShadowActivity.IntentForResult ouvert = shadowOf(activite).peekNextStartedActivityForResult();
        return ouvert != null && Intent.ACTION_OPEN_DOCUMENT.equals(ouvert.intent.getAction()) ? ouvert : null;
    }

    /** The user's answer to the picker that is open: the files chosen (RESULT_OK), or none (closed). */
    private void choisir(String[] fichiers) {
        org.robolectric.shadows.ShadowActivity.IntentForResult ouvert = selecteurOuvert();
        if (ouvert == null) {
            System.out.println("aucun sélecteur ouvert");
            return;
        }
        shadowOf(activite).getNextStartedActivityForResult();
        Intent reponse = null;
        for (String mot : fichiers) {
            Uri uri = mot.contains("://") ? Uri.parse(mot) : FichiersPartages.uriDe(new File(mot));
            if (reponse == null) {
                reponse = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                reponse.setClipData(android.content.ClipData.newRawUri(null, uri));
            } else {
                reponse.getClipData().addItem(new android.content.ClipData.Item(uri));
            }
        }
        shadowOf(activite).receiveResult(ouvert.intent, reponse != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, reponse);
    }

    /** "lien <uri>", "partage <fichier...>", or a bare URI: the intent Android would deliver. */
    private static Intent intention(String[] mots) {
        if (mots.length == 1 && mots[0].contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(mots[0]));
        }
        if (mots[0].equals("lien") && mots.length == 2) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(mots[1]));
        }
        if (mots[0].equals("partage") && mots.length > 1) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String mot : Arrays.asList(mots).subList(1, mots.length)) {
                uris.add(mot.contains("://") ? Uri.parse(mot) : FichiersPartages.uriDe(new File(mot)));
            }
            Intent intent;
            if (uris.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            String type = RuntimeEnvironment.getApplication().getContentResolver().getType(uris.get(0));
            return intent.setType(uris.size() == 1 && type != null ? type : "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        System.out.println("usage : lien <uri> | partage <fichier...>");
        return null;
    }

    /**
     * The due background work: the work manager's stand-in runs it through its static
     * executerTravauxDus(Context), when the build has one.
     */
    private void travail() throws Exception {
        Method executer;
        try {
            executer = Class.forName("androidx.work.WorkManager").getMethod("executerTravauxDus", Context.class);
        } catch (ReflectiveOperationException e) {
            System.out.println("aucun travail en attente");
            return;
        }
        System.out.println("travaux lancés : " + executer.invoke(null, RuntimeEnvironment.getApplication()));
    }

    /**
     * Stands in for Android's Files app, through the ContentResolver: "racines" lists the roots of the
     * document providers it sees; a URI .../document/<id> opens that document and reads it into a file
     * of this machine; any other URI (a folder's children, a search) lists its documents, each with the
     * URI to go on with.
     */
    private static void fichiers(String reste) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolveur = app.getContentResolver();
        if (reste.equals("racines")) {
            List<ResolveInfo> fournisseurs = app.getPackageManager()
                    .queryIntentContentProviders(new Intent(DocumentsContract.PROVIDER_INTERFACE), 0);
            if (fournisseurs.isEmpty()) {
                System.out.println("aucun fournisseur de documents");
            }
            for (ResolveInfo fournisseur : fournisseurs) {
                lister(resolveur, DocumentsContract.buildRootsUri(fournisseur.providerInfo.authority));
            }
            return;
        }
        Uri uri = Uri.parse(reste);
        if (uri.getPathSegments().size() != 2 || !uri.getPathSegments().get(0).equals("document")) {
            lister(resolveur, uri);
            return;
        }
        String nom = uri.getLastPathSegment();
        try (Cursor c = resolveur.query(uri, new String[] {DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null)) {
            if (c != null && c.moveToFirst()) {
                nom = c.getString(0);
            }
        }
        File copie = new File(Files.createTempDirectory("fichiers").toFile(), nom);
        try (InputStream entree = resolveur.openInputStream(uri)) {
            Files.copy(entree, copie.toPath());
        }
        System.out.println("lu : " + copie + " (" + copie.length() + " octets)");
    }

    private static void lister(ContentResolver resolveur, Uri uri) {
        Bundle arguments = new Bundle();
        arguments.putString(DocumentsContract.QUERY_ARG_DISPLAY_NAME, uri.getQueryParameter("query"));
        try (Cursor c = resolveur.query(uri, null, arguments, null)) {
            if (c == null) {
                System.out.println("pas de réponse pour " + uri);
                return;
            }
            String autorite = uri.getAuthority();
            while (c.moveToNext()) {
                int racine = c.getColumnIndex(DocumentsContract.Root.COLUMN_ROOT_ID);
                String document = c.getString(c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID));
                if (racine >= 0) {
                    System.out.println("racine « " + c.getString(c.getColumnIndex(DocumentsContract.Root.COLUMN_TITLE)) + " » ("
                            + c.getString(c.getColumnIndex(DocumentsContract.Root.COLUMN_SUMMARY)) + ") "
                            + DocumentsContract.buildChildDocumentsUri(autorite, document) + " ; chercher : "
                            + DocumentsContract.buildSearchDocumentsUri(autorite, c.getString(racine), "") + "<texte>");
                    continue;
                }
                String type = c.getString(c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE));
                boolean dossier = DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
                int taille = c.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE);
                int date = c.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED);
                System.out.println((dossier ? "dossier " : "fichier ")
                        + "« " + c.getString(c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)) + " » " + type
                        + (dossier || c.isNull(taille) ? "" : ", " + c.getLong(taille) + " octets")
                        + (date < 0 || c.isNull(date) ? "" : ", modifié " + Instant.ofEpochMilli(c.getLong(date)))
                        + " " + (dossier ? DocumentsContract.buildChildDocumentsUri(autorite, document)
                                : DocumentsContract.buildDocumentUri(autorite, document)));
            }
        }
    }

    /** Notifications already shown, so each is printed once, when it is posted. */
    private static final Set<Notification> NOTIFICATIONS = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Prints the notifications posted since the last look, as the status bar would show them. */
    private static void notifications() {
        NotificationManager gestion = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(gestion).getAllNotifications()) {
            if (NOTIFICATIONS.add(notification)) {
                System.out.println("notification : " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " — " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /**
     * Runs the main looper, the clock following real time, until it is quiet and the app's work is done
     * (30 s at most), printing the notifications posted meanwhile.
     */
    private static void attendre() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long fin = System.currentTimeMillis() + 30_000;
        long avant = System.nanoTime();
        for (int calmes = 0; calmes < 4 && System.currentTimeMillis() < fin; ) {
            long maintenant = System.nanoTime();
            looper.idleFor(Duration.ofNanos(maintenant - avant));
            avant = maintenant;
            calmes = looper.isIdle() && !travailEnCours() ? calmes + 1 : 0;
            notifications();
            Thread.sleep(25);
        }
    }

    /**
     * The app's work in progress: a thread other than the main one with the app's or the bridge's code
     * on its stack, whatever its state (waiting on the network included), or a bridge future that a
     * coroutine of the app still waits on. Idle pools have none of it.
     */
    private static boolean travailEnCours() {
        Thread principal = Looper.getMainLooper().getThread();
        List<String> appli = Arrays.asList("cloud.selsabex.", "unnamed.", "uniffi.selsabex_pont.");
        for (java.util.Map.Entry<Thread, StackTraceElement[]> fil : Thread.getAllStackTraces().entrySet()) {
            if (fil.getKey() != principal && Arrays.stream(fil.getValue())
                    .anyMatch(cadre -> appli.stream().anyMatch(cadre.getClassName()::startsWith))) {
                return true;
            }
        }
        return !ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(uniffi.selsabex_pont.UniffiLib.class, "avenirs").isEmpty();
    }

    private View racine() {
        return ((ViewGroup) activite.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void afficher() {
        if (!fermee) {
            FournisseurDeMedias.confirmer(activite);
        }
        if (ConfirmationSysteme.ouverte() != null) {
            System.out.println("confirmation d'Android : " + ConfirmationSysteme.ouverte() + " (accepte / refuse)");
        }
        System.out.println("── écran ──");
        if (fermee) {
            System.out.println("(l'application est fermée)");
            return;
        }
        View racine = racine();
        if (UiNode.of(activite) != null) {
            System.out.print(UiNode.of(activite).dump());
        } else if (racine != null) {
            StringBuilder texte = new StringBuilder();
            vue(racine, "", texte);
            System.out.print(texte);
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult ouvert = selecteurOuvert();
        if (ouvert != null) {
            System.out.println("sélecteur ouvert (" + ouvert.intent.getAction() + ") : choisis [fichier...]");
        }
        System.out.println("──");
    }

    private static void vue(View vue, String retrait, StringBuilder texte) {
        if (vue.getVisibility() != View.VISIBLE) {
            return;
        }
        texte.append(retrait).append(vue.getClass().getSimpleName());
        if (vue instanceof TextView) {
            texte.append(" \"").append(((TextView) vue).getText()).append('"');
        }
        if (vue.getTag() instanceof String) {
            texte.append(" #").append(vue.getTag());
        }
        texte.append('\n');
        if (vue instanceof ViewGroup) {
            ViewGroup groupe = (ViewGroup) vue;
            for (int i = 0; i < groupe.getChildCount(); i++) {
                vue(groupe.getChildAt(i), retrait + "  ", texte);
            }
        }
    }

    private static View trouver(View vue, String texteOuTag) {
        if (texteOuTag.equals(vue.getTag())
                || vue instanceof TextView && texteOuTag.contentEquals(((TextView) vue).getText())) {
            return vue;
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                View trouvee = trouver(((ViewGroup) vue).getChildAt(i), texteOuTag);
                if (trouvee != null) {
                    return trouvee;
                }
            }
        }
        return null;
    }

    private static boolean toucherVue(View racine, String texteOuTag) {
        View vue = racine == null ? null : trouver(racine, texteOuTag);
        return vue != null && vue.performClick();
    }

    private static boolean taperVue(View racine, String tag, String texte) {
        View vue = racine == null ? null : trouver(racine, tag);
        if (!(vue instanceof EditText)) {
            return false;
        }
        ((EditText) vue).setText(texte);
        return true;
    }
}
