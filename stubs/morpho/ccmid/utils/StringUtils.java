// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils):
// StringUtils, only the emptiness check its callers use.
package morpho.ccmid.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
