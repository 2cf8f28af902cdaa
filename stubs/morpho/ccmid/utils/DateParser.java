// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils): DateParser, which
// reads the ISO 8601 dates of the server's JSON (with or without milliseconds, "Z" or an offset).
package morpho.ccmid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateParser {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    private DateParser() {
    }

    public static Calendar parse(String value) throws ParseException {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(format.parse(value));
                return calendar;
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        throw new ParseException("Unparseable date: " + value, 0);
    }
}
