// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils):
// StringUtils, the emptiness check, null-to-empty and the UTF-8 charset its callers use.
package morpho.ccmid.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class StringUtils {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
