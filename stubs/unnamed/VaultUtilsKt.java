package unnamed;

/** Stands in for compose-ui's Modifier.testTag and a material icon, under the names some screens give them. */
public final class VaultUtilsKt {
    public static Painter testTag(Modifier modifier, String tag) {
        return (Painter) Modifiers.testTag(modifier, tag);
    }

    public static IconVector deleteIcon() {
        return new IconVector("Delete");
    }

    /** Modifier.drawWithContent(onDraw): nothing is drawn, so the chain is unchanged. */
    public static Painter withLongPressHandler(Painter modifier, Callback2 onDraw) {
        return modifier;
    }
}
