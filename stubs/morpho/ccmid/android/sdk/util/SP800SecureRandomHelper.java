// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util): SP800SecureRandomHelper, random bytes from the platform's strong SecureRandom (32 unless a length is given).
package morpho.ccmid.android.sdk.util;

import java.security.SecureRandom;

public final class SP800SecureRandomHelper {

    private static final int DEFAULT_LENGTH = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private SP800SecureRandomHelper() {
    }

    public static byte[] generateRandomBytes() {
        return generateRandomBytes(DEFAULT_LENGTH);
    }

    public static byte[] generateRandomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
