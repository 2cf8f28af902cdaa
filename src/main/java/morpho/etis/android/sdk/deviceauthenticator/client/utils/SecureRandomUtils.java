/*
 * Gives out random bytes from SP 800-90 hash DRBGs based on SHA-256, built by a shared builder.
 * Each request builds a new generator with a new digest, so no generator state is shared between
 * calls.
 */
package morpho.etis.android.sdk.deviceauthenticator.client.utils;

import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.prng.SP800SecureRandom;
import org.spongycastle.crypto.prng.SP800SecureRandomBuilder;

public class SecureRandomUtils {
    /**
     * Each generator built here uses its own digest instance.
     */
    public static Digest digest = new SHA256Digest();
    public static SP800SecureRandomBuilder randomBuilder = new SP800SecureRandomBuilder();

    public static SP800SecureRandom newSecureRandom() {
        // A null nonce, with the last argument turning on prediction resistance, so the generator
        // reseeds from the builder's entropy source on each request.
        return randomBuilder.buildHash(new SHA256Digest(), null, true);
    }

    /**
     * A length of zero gives an empty array. A negative length throws NegativeArraySizeException.
     */
    public static byte[] randomBytes(final int length) {
        final SP800SecureRandom secureRandom = randomBuilder.buildHash(new SHA256Digest(), null, true);
        final byte[] randomBytes = new byte[length];
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }

    /**
     * Fills the given array with random bytes; null or empty arrays are left untouched.
     */
    public static void fillRandom(final byte[] data) {
        if (data != null && data.length != 0) {
            final SP800SecureRandom secureRandom = randomBuilder.buildHash(new SHA256Digest(), null, true);
            secureRandom.nextBytes(data);
        }
    }
}
