package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/** Stands in for androidx.core IntentCompat: the typed extra getters of API 33. */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static ArrayList<Uri> getStreamList(Intent intent) {
        return intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    public static <T> T getParcelable(Intent intent, String name, Class<T> type) {
        return intent.getParcelableExtra(name, type);
    }
}
