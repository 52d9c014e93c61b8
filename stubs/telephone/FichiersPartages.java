/*
 * Serves this machine's files, by absolute path, to readers of content URIs.
 */
package telephone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * Stands in for the sending app's file provider when the phone shares a file: it serves the files
 * of this machine, read only, as content://telephone.partage/<absolute path>.
 */
public final class FichiersPartages extends ContentProvider {
    public static final String AUTORITE = "telephone.partage";

    public static Uri uriDe(File fichier) {
        return new Uri.Builder().scheme("content").authority(AUTORITE).path(fichier.getAbsolutePath()).build();
    }

    private static File fichierDe(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type = URLConnection.guessContentTypeFromName(fichierDe(uri).getName());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read only, unlike FileProvider, which
        // opens it in the mode asked.
        return ParcelFileDescriptor.open(fichierDe(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        File fichier = fichierDe(uri);
        if (!fichier.isFile()) {
            return null;
        }
        String[] colonnes = projection != null ? projection : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] ligne = new Object[colonnes.length];
        for (int i = 0; i < colonnes.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(colonnes[i])) {
                ligne[i] = fichier.getName();
            } else if (OpenableColumns.SIZE.equals(colonnes[i])) {
                ligne[i] = fichier.length();
            }
        }
        MatrixCursor curseur = new MatrixCursor(colonnes);
        curseur.addRow(ligne);
        return curseur;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("lecture seule");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Delete throws here, whereas FileProvider's delete removes the file.
        throw new UnsupportedOperationException("lecture seule");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("lecture seule");
    }
}
