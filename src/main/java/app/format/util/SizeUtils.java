/*
 * Turns a double into fixed two-decimal text.
 */
package app.format.util;

import java.util.Locale;

public class SizeUtils {

    /**
     * Two decimals with a dot, e.g. "2.00", so the text can be parsed back as a number.
     */
    public static String formatDouble(double value) {
        // Locale.US forces the dot; 1234.567 gives "1234.57", with no grouping.
        return String.format(Locale.US, "%.2f", value);
    }
}
