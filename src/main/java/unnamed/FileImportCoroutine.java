/*
 * Runs one of four suspendable tasks, chosen by the kind byte, as a two-argument coroutine body:
 * importing a content URI into a staging folder as a PendingFile, launching two HostCoroutine
 * jobs, checking a downloaded APK against an ApkPointer, or copying a photo URI into a target
 * file. The create method rebuilds a fresh instance with the same kind and arguments for each new
 * continuation, invoke runs that instance, and invokeSuspend picks the branch. The owner, primary
 * and secondary fields carry each branch's inputs, with types that depend on kind. Every branch
 * finishes without suspending, so each returns its result directly.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Each kind expects different field types: kind 0 takes PendingUploadManager, Uri and String; kind
 * 1 takes a scope, ComposeHost and HostOptions; kind 2 takes UpdateManager, File and ApkPointer;
 * any other kind takes Gestionnaire, PhotoLocale and File.
 */
public final class FileImportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Object primary;
    public final Object secondary;
    /**
     * Selects the branch in invoke, invokeSuspend and create; create passes 3 for the photo copy,
     * and every branch falls to default for any value other than 0, 1 or 2.
     */
    public final byte kind;
    /**
     * Left non-final because kind 1 receives its CoroutineScope only in create, after
     * construction.
     */
    public Object owner;

    public FileImportCoroutine(Object owner, Object primary, Object secondary, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Every kind follows the same path: a fresh copy is bound to the given continuation, then its
     * body runs with Unit as the resumed value.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (this.kind) {
            case 0:
                return ((FileImportCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FileImportCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FileImportCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((FileImportCoroutine) create(coroutineScope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }


    /**
     * Checked exceptions from any branch reach the outer catch and are rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (this.kind) {
                case 0: {
                    PendingUploadManager manager = (PendingUploadManager) this.owner;
                    Uri uri = (Uri) this.primary;
                    ResultKt.throwOnFailure(result);
                    ContentResolver contentResolver;
                    String fileName;
                    Long lastModified;
                    File file;
                    try {
                        // Setup failures here, including a failed query or sanitize, return null
                        // before any stream is opened.
                        contentResolver = manager.context.getContentResolver();
                        String displayName;
                        Cursor cursor = contentResolver.query(uri, null, null, null, null);
                        if (cursor == null) {
                            displayName = null;
                            lastModified = null;
                        } else {
                            try {
                                if (cursor.moveToFirst()) {
                                    // Columns missing from the provider give index -1, so each
                                    // value falls back to null instead of throwing.
                                    int nameIndex = cursor.getColumnIndex("_display_name");
                                    displayName = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                                    int modifiedIndex = cursor.getColumnIndex("last_modified");
                                    if (modifiedIndex >= 0 && !cursor.isNull(modifiedIndex)) {
                                        lastModified = Long.valueOf(cursor.getLong(modifiedIndex));
                                        // Zero or negative timestamps count as unknown, so
                                        // PendingFile gets null rather than a meaningless date.
                                        if (lastModified.longValue() <= 0L) {
                                            lastModified = null;
                                        }
                                    } else {
                                        lastModified = null;
                                    }
                                } else {
                                    displayName = null;
                                    lastModified = null;
                                }
                            } catch (Throwable t) {
                                // Closes the cursor while keeping the original throwable; on the
                                // normal path the cursor is closed just below.
                                CloseableKt.closeFinally(cursor, t);
                                throw t;
                            }
                            cursor.close();
                        }
                        Locale locale = FileNames.locale;
                        // Without a display name, use the last path segment of the URI
                        if (displayName == null) {
                            String lastPathSegment = uri.getLastPathSegment();
                            // For example, a segment "docs/report.pdf" yields "report.pdf", and a
                            // segment with no slash is kept whole.
                            displayName = lastPathSegment != null ? StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment) : null;
                            if (displayName == null) {
                                displayName = "fichier";
                            }
                        }
                        fileName = FileNames.sanitize(displayName);
                        LocalFiles storage = new LocalFiles(manager.context);
                        File stagingDir = storage.getPendingUploadsDir();
                        // A random UUID folder per import keeps two imports with the same
                        // sanitized name from overwriting each other.
                        File uniqueDir = new File(stagingDir, UUID.randomUUID().toString());
                        uniqueDir.mkdirs();
                        file = new File(uniqueDir, fileName);
                    } catch (Exception e) {
                        return null;
                    }
                    try {
                        Long copied;
                        // openInputStream may return null, which is handled like a failed copy.
                        InputStream input = contentResolver.openInputStream(uri);
                        if (input == null) {
                            copied = null;
                        } else {
                            try {
                                FileOutputStream output = new FileOutputStream(file);
                                long byteCount;
                                try {
                                    // Copies with an 8192-byte buffer; the byte count is kept only
                                    // to mark that the copy finished.
                                    byteCount = ByteStreamsKt.copyTo(input, output, 8192);
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                                copied = Long.valueOf(byteCount);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                        }
                        // A null count here means the provider returned no stream.
                        if (copied == null) {
                            // On failure the whole per-import directory, not only the file, is
                            // deleted.
                            File parentFile = file.getParentFile();
                            if (parentFile != null) {
                                FilesKt.deleteRecursively(parentFile);
                            }
                            return null;
                        }
                        // Kind 0 passes the label straight into the PendingFile unchanged.
                        String label = (String) this.secondary;
                        String type = contentResolver.getType(uri);
                        // Guess the MIME type from the extension when the provider gives none or a generic one
                        if (type == null || type.length() == 0 || type.equals("application/octet-stream")) {
                            // For "Photo.JPG" the extension is "jpg", which MimeTypeMap maps to
                            // image/jpeg; a name without a dot gives an empty extension, and a
                            // null lookup falls back to application/octet-stream.
                            String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
                            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            if (type == null) {
                                type = "application/octet-stream";
                            }
                        }
                        // On success the caller owns the copied file and its UUID folder;
                        // lastModified stays null when unknown.
                        return new PendingFile(file, fileName, label, type, lastModified);
                    } catch (Exception e) {
                        // Any copy or type failure removes the UUID folder with its partial file
                        // and returns null.
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            FilesKt.deleteRecursively(parentFile);
                        }
                        return null;
                    }
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.owner;
                    ComposeHost composeHost = (ComposeHost) this.primary;
                    HostOptions hostOptions = (HostOptions) this.secondary;
                    // Both jobs share the host and options and differ only in their kind byte, 1
                    // and 2.
                    HostCoroutine first = new HostCoroutine(composeHost, hostOptions, null, (byte) 1);
                    CoroutineStart start = CoroutineStart.UNDISPATCHED;
                    // UNDISPATCHED starts each job in the current thread until its first
                    // suspension, so the first job begins before the second is launched.
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, start, first);
                    // Only the second Job is returned; the first is still a child of the same
                    // scope.
                    return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, start, new HostCoroutine(composeHost, hostOptions, null, (byte) 2));
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    // Kind 2 returns null when the APK is accepted, or a RejectionReason naming
                    // the first check that failed.
                    UpdateManager updateManager = (UpdateManager) this.owner;
                    File file = (File) this.primary;
                    ApkPointer apkPointer = (ApkPointer) this.secondary;
                    updateManager.getClass();
                    file.getClass();
                    Context context = updateManager.getContext();
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 134217728);
                    PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), 134217728);
                    SharedState sharedState = StateHolders.shared;
                    // Size and hash are read from the file on disk, so the file must be complete
                    // before this runs.
                    long length = file.length();
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        // The file is hashed in chunks, so the whole APK is never held in memory.
                        byte[] buffer = new byte[262144];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            messageDigest.update(buffer, 0, read);
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(fileInputStream, t);
                        throw t;
                    }
                    fileInputStream.close();
                    // Each byte becomes two lowercase hex digits, so apkPointer.sha256 must be
                    // lowercase hex for equals to match.
                    byte[] digest = messageDigest.digest();
                    digest.getClass();
                    // Lowercase hex form of the digest
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    int count = 0;
                    for (byte b : digest) {
                        if (++count > 1) {
                            sb.append("");
                        }
                        sb.append(String.format("%02x", Byte.valueOf(b)));
                    }
                    sb.append("");
                    String hash = sb.toString();
                    // A file the package manager cannot parse gives null archive info, so the
                    // package, version and signatures below are null, -1 or built from a null
                    // SigningInfo.
                    String archivePackage = packageArchiveInfo != null ? packageArchiveInfo.packageName : null;
                    String versionName;
                    String archiveVersion;
                    if (packageArchiveInfo != null && (versionName = packageArchiveInfo.versionName) != null) {
                        // Drops any suffix after the first '-': "1.4.0-beta" becomes "1.4.0",
                        // while "1.4.0" stays as is.
                        archiveVersion = StringsKt.substringBefore(versionName, '-', versionName);
                    } else {
                        archiveVersion = null;
                    }
                    long longVersionCode;
                    SigningInfo signingInfo;
                    if (packageArchiveInfo != null) {
                        longVersionCode = packageArchiveInfo.getLongVersionCode();
                        signingInfo = packageArchiveInfo.signingInfo;
                    } else {
                        longVersionCode = -1L;
                        signingInfo = null;
                    }
                    Set archiveSignatures = NetworkLimitChecker.signaturesOf(signingInfo);
                    String packageName = context.getPackageName();
                    packageName.getClass();
                    // The installed version name is taken from this literal, not from packageInfo,
                    // with its '-' suffix removed the same way.
                    String currentVersion = StringsKt.substringBefore("0.1.5", '-', "0.1.5");
                    long currentVersionCode = packageInfo.getLongVersionCode();
                    Set currentSignatures = NetworkLimitChecker.signaturesOf(packageInfo.signingInfo);
                    String targetVersion = apkPointer.version;
                    long expectedSize = apkPointer.size;
                    // FICHIER is the default and stays when size or hash differ, and also when the
                    // archive version differs from the pointer's version.
                    RejectionReason reason = RejectionReason.FICHIER;
                    if (length == expectedSize && hash.equals(apkPointer.sha256)) {
                        // Intrinsics.areEqual is null-safe, so an unparsable archive with a null
                        // package lands on PAQUET.
                        if (!Intrinsics.areEqual(archivePackage, packageName)) {
                            reason = RejectionReason.PAQUET;
                        } else if (Intrinsics.areEqual(archiveVersion, targetVersion)) {
                            // With matching package and version, the target must be newer by
                            // Versions.isNewer and the archive's version code larger than the
                            // installed one, or VERSION; then the archive signature set must be
                            // non-empty and equal to the installed set, or SIGNATURE. For example,
                            // archive code 12 over installed 11 with equal signer sets gives null.
                            reason = Versions.isNewer(targetVersion, currentVersion) && longVersionCode > currentVersionCode
                                    ? !archiveSignatures.isEmpty() && archiveSignatures.equals(currentSignatures) ? null : RejectionReason.SIGNATURE
                                    : RejectionReason.VERSION;
                        }
                    }
                    return reason;
                }
                default: {
                    // Context is read before the result check, so an owner that is not a
                    // Gestionnaire fails with ClassCastException first.
                    Context context = ((Gestionnaire) this.owner).getContext();
                    ResultKt.throwOnFailure(result);
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        Uri uri = ((PhotoLocale) this.primary).getUri();
                        // The original, with its location metadata, is requested only when
                        // ACCESS_MEDIA_LOCATION is granted.
                        if (context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                            try {
                                Uri uriRequireOriginal = MediaStore.setRequireOriginal(uri);
                                uriRequireOriginal.getClass();
                                uri = uriRequireOriginal;
                            } catch (Exception e) {
                                // Keep the URI as it is when the original cannot be requested
                            }
                        }
                        // Returns true only when a stream was opened and fully copied into the
                        // target file.
                        Long copied;
                        InputStream input = contentResolver.openInputStream(uri);
                        if (input == null) {
                            copied = null;
                        } else {
                            // FileOutputStream truncates an existing target, and a failed copy may
                            // leave a partial file, which this branch does not delete.
                            File target = (File) this.secondary;
                            try {
                                FileOutputStream output = new FileOutputStream(target);
                                long byteCount;
                                try {
                                    byteCount = ByteStreamsKt.copyTo(input, output, 8192);
                                } catch (Throwable t) {
                                    CloseableKt.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                                copied = Long.valueOf(byteCount);
                            } catch (Throwable t) {
                                CloseableKt.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                        }
                        return Boolean.valueOf(copied != null);
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Exception e) {
                        return Boolean.FALSE;
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Each call builds a new instance tied to the given continuation, so one prepared body can be
     * started more than once without sharing state.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new FileImportCoroutine((PendingUploadManager) this.owner, (Uri) this.primary, (String) this.secondary, continuation, (byte) 0);
            case 1:
                // Kind 1 uses a separate constructor and then stores the launch scope as owner,
                // which invokeSuspend later casts to CoroutineScope.
                FileImportCoroutine fileImportCoroutine = new FileImportCoroutine((ComposeHost) this.primary, (HostOptions) this.secondary, continuation);
                fileImportCoroutine.owner = value;
                return fileImportCoroutine;
            case 2:
                return new FileImportCoroutine((UpdateManager) this.owner, (File) this.primary, (ApkPointer) this.secondary, continuation, (byte) 2);
            default:
                // Any kind outside 0 to 2 is rebuilt with kind 3, the photo copy branch.
                return new FileImportCoroutine((Gestionnaire) this.owner, (PhotoLocale) this.primary, (File) this.secondary, continuation, (byte) 3);
        }
    }


    /**
     * Used only by create for kind 1; owner starts null and is set right after construction.
     */
    public FileImportCoroutine(ComposeHost composeHost, HostOptions hostOptions, Continuation continuation) {
        super(2, continuation);
        this.kind = (byte) 1;
        this.primary = composeHost;
        this.secondary = hostOptions;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
