// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils): UrlUtil, which
// makes URL parts safe: characters not allowed in a URL are percent-encoded, URL syntax is kept.
package morpho.ccmid.utils;

import android.net.Uri;

public final class UrlUtil {

    private static final String ALLOWED = ":/?#[]@!$&'()*+,;=-._~%";

    private UrlUtil() {
    }

    public static String encode(String part) {
        return part == null ? null : Uri.encode(part, ALLOWED);
    }
}
