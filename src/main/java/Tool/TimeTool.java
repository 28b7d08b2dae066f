/*
 * Formats the device's current date as a day string, which StorageTool keeps as the first-run day.
 */
package Tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTool {
    /**
     * Today's date, as yyyy-MM-dd.
     */
    public static String GetDate() {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
