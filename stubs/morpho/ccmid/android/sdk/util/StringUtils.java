// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// StringUtils, the byte encodings the network modules put into request JSON (Base64) and into
// HMAC inputs (lower-case hex).
package morpho.ccmid.android.sdk.util;

import android.util.Base64;

public final class StringUtils {

    private StringUtils() {
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String formatBytes(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
