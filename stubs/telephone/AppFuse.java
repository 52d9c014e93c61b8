package telephone;

import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.ProxyFileDescriptorCallback;
import android.os.storage.StorageManager;
import android.system.ErrnoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

/**
 * Stands in for the device's AppFuse, the kernel bridge behind StorageManager.openProxyFileDescriptor,
 * which Robolectric lacks. The descriptor handed out is the read end of a named pipe (a FIFO); a thread
 * of this stand-in fills it from the callback's onRead, a block at a time as the reader drains the pipe,
 * and calls onRelease once the end is reached, the read failed or the reader closed its end.
 */
@Implements(StorageManager.class)
public class AppFuse extends ShadowStorageManager {
    @Implementation
    protected ParcelFileDescriptor openProxyFileDescriptor(int mode, ProxyFileDescriptorCallback callback, Handler handler)
            throws IOException {
        File dossier = Files.createTempDirectory("appfuse").toFile();
        File tube = new File(dossier, "fd");
        try {
            if (new ProcessBuilder("mkfifo", tube.getPath()).inheritIO().start().waitFor() != 0) {
                throw new IOException("mkfifo " + tube);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        new Thread(() -> servir(tube, callback), "appfuse").start();
        ParcelFileDescriptor lecture = ParcelFileDescriptor.open(tube, ParcelFileDescriptor.MODE_READ_ONLY);
        tube.delete();
        dossier.delete();
        return lecture;
    }

    private static void servir(File tube, ProxyFileDescriptorCallback callback) {
        byte[] bloc = new byte[64 * 1024];
        try (FileOutputStream sortie = new FileOutputStream(tube)) {
            for (long decalage = 0; ; decalage += bloc.length) {
                int lus = callback.onRead(decalage, bloc.length, bloc);
                sortie.write(bloc, 0, lus);
                if (lus < bloc.length) {
                    break;
                }
            }
        } catch (IOException | ErrnoException e) {
            // The reader closed its end, or the read failed: the reader sees the end of the file.
        } finally {
            callback.onRelease();
        }
    }
}
