package unnamed;

/**
 * Stands in for compose-ui's ImageVector (a material icon): nothing is drawn, the icon only says
 * its name ("Folder", "Settings", "ArrowBack"...), which the node tree prints.
 */
public final class IconVector {
    public final String name;

    public IconVector(String name) {
        this.name = name;
    }
}
