package telephone;

import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the package manager's reading of signing certificates, which Robolectric cannot do
 * (Android's verifier needs native and JDK-internal access): an APK archive is read by Android's own
 * parser, and its signers are those of its JAR signature (every entry signed by the same
 * certificates, checked by the JDK); a tampered APK parses as nothing. Robolectric keeps what it read
 * of an archive by path, so each archive is read from a fresh copy. This phone's installed copy
 * of the app is signed by the certificate it is given ({@link #signerApplication}).
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PaquetsAndroid extends ShadowApplicationPackageManager {
    private static final int CERTIFICATS = PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_SIGNATURES;

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String chemin, int flags) {
        PackageInfo info;
        // Robolectric keeps an archive's contents by path: a copy under a new name is read afresh.
        try {
            java.nio.file.Path copie = java.nio.file.Files.createTempFile("archive", ".apk");
            java.nio.file.Files.copy(java.nio.file.Path.of(chemin), copie, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            info = super.getPackageArchiveInfo(copie.toString(), flags & ~CERTIFICATS);
            java.nio.file.Files.delete(copie);
        } catch (IOException e) {
            return null;
        }
        if (info == null || (flags & CERTIFICATS) == 0) {
            return info;
        }
        try {
            info.signingInfo = signature(signataires(chemin));
        } catch (IOException | SecurityException e) {
            return null;
        }
        return info;
    }

    /** This phone's copy of the app is signed by this certificate (DER or PEM bytes). */
    public static void signerApplication(byte[] certificat) throws CertificateException {
        Certificate c = CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(certificat));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo =
                signature(Collections.singleton(c));
    }

    private static SigningInfo signature(Set<Certificate> certificats) throws SecurityException {
        if (certificats.isEmpty()) {
            return null;
        }
        Signature[] signatures = new Signature[certificats.size()];
        int i = 0;
        try {
            for (Certificate c : certificats) {
                signatures[i++] = new Signature(c.getEncoded());
            }
        } catch (java.security.cert.CertificateEncodingException e) {
            throw new SecurityException(e);
        }
        SigningInfo info = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(signatures);
        return info;
    }

    /** The certificates that sign every entry of the APK; empty when one entry is unsigned or signed otherwise. */
    private static Set<Certificate> signataires(String chemin) throws IOException {
        Set<Certificate> communs = null;
        try (JarFile jar = new JarFile(chemin, true)) {
            for (JarEntry entree : Collections.list(jar.entries())) {
                if (entree.isDirectory() || entree.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream flux = jar.getInputStream(entree)) {
                    flux.transferTo(OutputStream.nullOutputStream());
                }
                Set<Certificate> ici = new HashSet<>();
                for (CodeSigner s : entree.getCodeSigners() == null ? new CodeSigner[0] : entree.getCodeSigners()) {
                    ici.add(s.getSignerCertPath().getCertificates().get(0));
                }
                if (ici.isEmpty() || communs != null && !communs.equals(ici)) {
                    return Collections.emptySet();
                }
                communs = ici;
            }
        }
        return communs == null ? Collections.emptySet() : communs;
    }
}
