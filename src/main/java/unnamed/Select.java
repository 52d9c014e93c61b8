package unnamed;

import java.util.ArrayList;
import java.util.List;

import uniffi.selsabex_pont.VueAppareil;
import uniffi.selsabex_pont.VueUsage;

/**
 * The settings screens' own rows: a device of the account, the vault's usage; and the selection
 * icon (a material icon: a placeholder that names itself).
 */
public final class Select {
    public static IconVector selectIcon() {
        return new IconVector("CheckCircle");
    }

    /** A device of the account: its name, then what it is and since when; a tap selects it. */
    public static void deviceRow(VueAppareil device, ClickAction onClick, Composer composer, int changed) {
        String name = device.getNom() != null ? device.getNom() : device.getModele() != null ? device.getModele() : device.getPlateforme();
        List<String> details = new ArrayList<>();
        if (device.getCourant()) {
            details.add("Ce téléphone");
        }
        details.add(device.getModele() != null ? device.getPlateforme() + ", " + device.getModele() : device.getPlateforme());
        details.add("inscrit le " + DateFormats.day(device.getInscritLe()));
        if (device.getVuLe() != null) {
            details.add("vu le " + DateFormats.day(device.getVuLe()));
        }
        Modifier m = Modifiers.clickable(Modifiers.testTag(null, "appareil-" + device.getAid()), true, onClick);
        Ui.node(composer, "row", m, null, null, true, null, null, (c, ch) -> {
            Composer inner = Composer.of(c);
            Ui.text(inner, name, null);
            DossierScreens.SmallCaption(String.join(" · ", details), inner, 0);
            return null;
        });
    }

    /** What the vault holds against its plan: space, files, trash. */
    public static void usageSummary(VueUsage usage, Composer composer, int changed) {
        Ui.text(composer, DateFormats.formatQuota(usage.getOccupe_s_VKNKU()) + " utilisés sur "
                + DateFormats.formatQuota(usage.getQuota_s_VKNKU()), Modifiers.testTag(null, "usage-espace"));
        Ui.text(composer, Long.toUnsignedString(usage.getFichiers_s_VKNKU()) + " fichiers sur "
                + Long.toUnsignedString(usage.getFichiersMax_s_VKNKU()), Modifiers.testTag(null, "usage-fichiers"));
        DossierScreens.SmallCaption("Dont " + DateFormats.formatQuota(usage.getCorbeille_s_VKNKU()) + " dans la corbeille.", composer, 0);
    }
}
