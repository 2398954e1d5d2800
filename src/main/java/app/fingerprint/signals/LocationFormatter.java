package app.fingerprint.signals;

import java.util.Locale;

public abstract class LocationFormatter {
    /**
     * @return the name with its first letter in upper case
     */
    public static String format(final String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }
}
