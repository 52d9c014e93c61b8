/*
 * Keeps one in-memory row per added file, each row numbered by an ever-growing id and typed image
 * or video by its MIME type. Queries, openFile and getType read those rows. A trash request is
 * stored by number until confirmer shows it through ConfirmationSysteme; acceptance marks the rows
 * trashed, which hides them from later queries.
 */
package telephone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's media provider (MediaStore, authority "media"), which Robolectric lacks:
 * the images and videos of external storage, one row each kept in memory, their bytes read from
 * this machine's files. It answers the columns and calls the app makes (query of a collection or of
 * one item, openFile, getType, and MediaStore.createTrashRequest: a request that, once the app
 * launches it, Android shows as a confirmation; accepted, the rows are marked trashed and leave
 * the queries, as Android does).
 */
public final class FournisseurDeMedias extends ContentProvider {
    private static final String DEMANDE_CORBEILLE = "telephone.DEMANDE_CORBEILLE";
    /** The media provider's screen that asks the user. */
    private static final ComponentName ECRAN_CORBEILLE = new ComponentName("telephone.medias", "telephone.medias.Confirmation");
    private final Map<Long, Map<String, Object>> lignes = new LinkedHashMap<>();
    /** The trash requests made, by number: their items. */
    private final Map<Integer, List<Uri>> demandes = new LinkedHashMap<>();
    private long dernierId;

    /** Registers the provider for the app and grants the media-read permissions, as the user would. */
    public static FournisseurDeMedias installer() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ECRAN_CORBEILLE);
        IntentFilter filtre = new IntentFilter(DEMANDE_CORBEILLE);
        filtre.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ECRAN_CORBEILLE, filtre);
        return Robolectric.setupContentProvider(FournisseurDeMedias.class, MediaStore.AUTHORITY);
    }

    /** Puts a photo or a video of this machine on the phone, dated by the file's time; its content URI. */
    public synchronized Uri ajouter(File fichier) throws FileNotFoundException {
        if (!fichier.isFile()) {
            throw new FileNotFoundException(fichier.getPath());
        }
        String type = URLConnection.guessContentTypeFromName(fichier.getName());
        if (type == null) {
            type = fichier.getName().toLowerCase().endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        Map<String, Object> ligne = new LinkedHashMap<>();
        ligne.put(MediaStore.MediaColumns._ID, ++dernierId);
        ligne.put(MediaStore.MediaColumns.DISPLAY_NAME, fichier.getName());
        // DATE_TAKEN comes from the file's modification time in milliseconds, whereas the real
        // provider takes it from the media's own metadata.
        ligne.put(MediaStore.MediaColumns.DATE_TAKEN, fichier.lastModified());
        ligne.put(MediaStore.MediaColumns.DATE_MODIFIED, fichier.lastModified() / 1000);
        ligne.put(MediaStore.MediaColumns.SIZE, fichier.length());
        ligne.put(MediaStore.MediaColumns.MIME_TYPE, type);
        ligne.put(MediaStore.MediaColumns.DATA, fichier.getAbsolutePath());
        ligne.put(MediaStore.MediaColumns.IS_TRASHED, 0);
        lignes.put(dernierId, ligne);
        return ContentUris.withAppendedId(collection(type), dernierId);
    }

    private static Uri collection(String type) {
        return type.startsWith("video/")
                ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }

    /** The rows under uri: a whole collection (images or videos), or one item. */
    private List<Map<String, Object>> lignesDe(Uri uri) {
        List<String> segments = uri.getPathSegments();
        boolean video = segments.contains("video");
        String permission = video ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
        List<Map<String, Object>> trouvees = new ArrayList<>();
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return trouvees;
        }
        String dernier = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        for (Map<String, Object> ligne : lignes.values()) {
            boolean estVideo = ((String) ligne.get(MediaStore.MediaColumns.MIME_TYPE)).startsWith("video/");
            boolean jetee = ((Integer) ligne.get(MediaStore.MediaColumns.IS_TRASHED)) != 0;
            if (estVideo == video && !jetee && (dernier.equals("media") || dernier.equals(String.valueOf(ligne.get(MediaStore.MediaColumns._ID))))) {
                trouvees.add(ligne);
            }
        }
        return trouvees;
    }

    private Map<String, Object> ligneDe(Uri uri) throws FileNotFoundException {
        List<Map<String, Object>> trouvees = lignesDe(uri);
        if (trouvees.size() != 1 || uri.getLastPathSegment().equals("media")) {
            throw new FileNotFoundException(uri.toString());
        }
        return trouvees.get(0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Map<String, Object>> trouvees = lignesDe(uri);
        // With no projection, the columns are those of the first row added, or only _ID while
        // empty, rather than the real provider's full column set.
        String[] colonnes = projection != null ? projection
                : (lignes.isEmpty() ? new String[] {MediaStore.MediaColumns._ID} : lignes.values().iterator().next().keySet().toArray(new String[0]));
        MatrixCursor curseur = new MatrixCursor(colonnes);
        for (Map<String, Object> ligne : trouvees) {
            Object[] valeurs = new Object[colonnes.length];
            for (int i = 0; i < colonnes.length; i++) {
                valeurs[i] = ligne.get(colonnes[i]);
            }
            curseur.addRow(valeurs);
        }
        return curseur;
    }

    @Override
    public synchronized String getType(Uri uri) {
        try {
            return (String) ligneDe(uri).get(MediaStore.MediaColumns.MIME_TYPE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored here and the file always opens read only, unlike the real provider,
        // which honours a write mode for the app's own items.
        File fichier = new File((String) ligneDe(uri).get(MediaStore.MediaColumns.DATA));
        return ParcelFileDescriptor.open(fichier, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** MediaStore.createTrashRequest: the request's PendingIntent, kept until the app launches it. */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        // Only the trash request is answered; the real provider handles many more calls.
        if (!MediaStore.CREATE_TRASH_REQUEST_CALL.equals(method)) {
            throw new UnsupportedOperationException(method);
        }
        int numero = demandes.size() + 1;
        ClipData elements = extras.getParcelable(MediaStore.EXTRA_CLIP_DATA, ClipData.class);
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < elements.getItemCount(); i++) {
            uris.add(elements.getItemAt(i).getUri());
        }
        demandes.put(numero, uris);
        Intent intent = new Intent(DEMANDE_CORBEILLE).putExtra("demande", numero);
        Bundle resultat = new Bundle();
        resultat.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), numero, intent, PendingIntent.FLAG_IMMUTABLE));
        return resultat;
    }

    /**
     * Android opens the trash request that the activity launched, if any, as a system confirmation
     * (ConfirmationSysteme): accepted, its items go to the trash; the answer is the activity's result.
     */
    public static void confirmer(Activity activite) {
        ShadowActivity.IntentForResult lancee = shadowOf(activite).peekNextStartedActivityForResult();
        if (lancee == null || !DEMANDE_CORBEILLE.equals(lancee.intent.getAction())) {
            return;
        }
        shadowOf(activite).getNextStartedActivityForResult();
        FournisseurDeMedias medias;
        try (ContentProviderClient client = activite.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY)) {
            medias = (FournisseurDeMedias) client.getLocalContentProvider();
        }
        List<Map<String, Object>> elements = new ArrayList<>();
        List<String> noms = new ArrayList<>();
        synchronized (medias) {
            for (Uri uri : medias.demandes.get(lancee.intent.getIntExtra("demande", 0))) {
                try {
                    elements.add(medias.ligneDe(uri));
                    noms.add((String) elements.get(elements.size() - 1).get(MediaStore.MediaColumns.DISPLAY_NAME));
                } catch (FileNotFoundException e) {
                    // Gone meanwhile: not in the request.
                }
            }
        }
        ConfirmationSysteme.ouvrir("Placer ces " + elements.size() + " éléments dans la corbeille ? " + String.join(", ", noms), accepte -> {
            if (accepte) {
                synchronized (medias) {
                    elements.forEach(ligne -> ligne.put(MediaStore.MediaColumns.IS_TRASHED, 1));
                }
            }
            shadowOf(activite).receiveResult(lancee.intent, accepte ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        });
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update throw here, whereas the real provider supports them.
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("update");
    }
}
