package telephone;

/**
 * What the phone (Telephone, the device stand-in) asks of the screen's root view: the screen as
 * text and the user's two gestures. The Compose stand-in's ComposeView implements it; for any other
 * root view the phone prints the plain view tree.
 */
public interface Ecran {
    /** The node tree, one node a line, indented two spaces a level: role, "text", #tag, =value, [flags]. */
    String texte();

    /** Clicks the first node whose tag, or else whose text, equals texteOuTag; false if none. */
    boolean toucher(String texteOuTag);

    /** Gives texte to the value-change handler of the field tagged tag; false if none. */
    boolean taper(String tag, String texte);
}
