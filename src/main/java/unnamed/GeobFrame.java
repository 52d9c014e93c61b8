/*
 * Value object for an ID3 GEOB frame. The constructor fixes the frame id and stores the four
 * parts. equals and hashCode both cover all four parts, comparing the data by contents, and
 * toString prints every part except the data.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * General Encapsulated Object (GEOB) ID3 frame.
 */
public final class GeobFrame extends Id3Frame {
    /**
     * The MIME type.
     */
    public final String mimeType;
    /**
     * The filename.
     */
    public final String filename;
    /**
     * The description.
     */
    public final String description;
    /**
     * The object data.
     */
    public final byte[] data;

    public GeobFrame(
            String mimeType,
            String filename,
            String description,
            byte[] data) {
        super("GEOB");
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            GeobFrame other = (GeobFrame) obj;
            // mimeType may be null on either side. filename and description are called directly,
            // so they must be non-null on this frame.
            return Objects.equals(mimeType, other.mimeType)
                    && filename.equals(other.filename)
                    && description.equals(other.description)
                    && Arrays.equals(data, other.data);
        }
    }

    @Override
    public final int hashCode() {
        final String mimeType = this.mimeType;
        // A null mimeType contributes 0, leaving 527 * 31 = 16337 before filename and description
        // are folded in.
        int result = (527 + (mimeType != null ? mimeType.hashCode() : 0)) * 31;
        result = Hashing.combine(filename, result, 31);
        result = Hashing.combine(description, result, 31);
        return Arrays.hashCode(data) + result;
    }

    @Override
    public final String toString() {
        return id + ": mimeType=" + mimeType + ", filename=" + filename + ", description=" + description;
    }
}
