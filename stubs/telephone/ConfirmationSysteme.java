package telephone;

import java.util.function.Consumer;

/**
 * Stands in for the system confirmation that Android opens over an app and that only the user can
 * answer (the installer's "install this update?", MediaStore's trash request...). The part of Android
 * that asks opens it with its question and what to do with the answer; the phone prints the one that
 * is open and answers it with `accepte` or `refuse`.
 */
public final class ConfirmationSysteme {
    private static String question;
    private static Consumer<Boolean> reponse;

    private ConfirmationSysteme() {
    }

    /** Android opens a confirmation; a newer one takes the place of one left unanswered. */
    public static synchronized void ouvrir(String question, Consumer<Boolean> reponse) {
        ConfirmationSysteme.question = question;
        ConfirmationSysteme.reponse = reponse;
    }

    /** The open confirmation's question, or null. */
    public static synchronized String ouverte() {
        return question;
    }

    /** The user's answer to the open confirmation, which closes; false when none is open. */
    public static boolean repondre(boolean accepte) {
        Consumer<Boolean> r;
        synchronized (ConfirmationSysteme.class) {
            r = reponse;
            question = null;
            reponse = null;
        }
        if (r == null) {
            return false;
        }
        r.accept(accepte);
        return true;
    }
}
