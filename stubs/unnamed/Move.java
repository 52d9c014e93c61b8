package unnamed;

/** Stands in for material icons under the name some screens give them (placeholders that name themselves). */
public final class Move {
    public static final IconVector moveIcon = new IconVector("DriveFileMove");
    public static final IconVector newFolder = new IconVector("CreateNewFolder");
    public static final IconVector importFiles = new IconVector("UploadFile");
    public static final IconVector importPhotos = new IconVector("AddPhotoAlternate");
}
