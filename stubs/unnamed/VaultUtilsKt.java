package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands in for compose-ui's Modifier.testTag a material icon and the app's share URI, under the names some screens give them. */
public final class VaultUtilsKt {
    public static Modifier testTag(Modifier modifier, String tag) {
        return Modifiers.testTag(modifier, tag);
    }

    /** The app's: the content URI that hands file to another app, through the manifest's FileProvider. */
    public static android.net.Uri getShareUri(android.content.Context context, java.io.File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fichiers", file);
    }

    public static IconVector deleteIcon() {
        return new IconVector("Delete");
    }

    /** Modifier.drawWithContent(onDraw): nothing is drawn, so the chain is unchanged. */
    public static Modifier withLongPressHandler(Modifier modifier, Function1<Object, Object> onDraw) {
        return modifier;
    }
}
