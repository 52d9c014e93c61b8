package unnamed;

import java.util.Locale;

/** How the app writes sizes and dates for a French reader. */
public final class DateFormats {
    public static final Locale locale = Locale.FRANCE;

    private DateFormats() {
    }

    /** A size in bytes as a reader says it: "512 octets", "3,5 Mo", "5 Go". */
    public static String formatQuota(long bytes) {
        String[] units = {"octets", "Ko", "Mo", "Go", "To"};
        double value = bytes < 0 ? Math.pow(2, 64) + bytes : bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0 || value == Math.floor(value)) {
            return String.format(locale, "%d %s", (long) value, units[unit]);
        }
        return String.format(locale, "%.1f %s", value, units[unit]);
    }

    /** The instant an ISO-8601 date names ("2026-12-16T19:42:00Z"); null for no date or another text. */
    public static java.time.Instant parseInstant(String iso) {
        try {
            return iso == null ? null : java.time.Instant.parse(iso);
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    /** A photo's date as a day, or null when it has none. */
    public static String format(String iso) {
        return iso == null ? null : day(iso);
    }

    /** A month and its year ("décembre 2026"), for the Photos tab's groups. */
    public static final java.time.format.DateTimeFormatter monthFormatter = java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy", locale);

    /** The day of an ISO-8601 date ("2026-12-16T19:42:00Z" gives "16/12/2026"); other texts as they are. */

    public static String day(String iso) {
        if (iso == null || iso.length() < 10 || iso.charAt(4) != '-' || iso.charAt(7) != '-') {
            return iso;
        }
        return iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }
}
