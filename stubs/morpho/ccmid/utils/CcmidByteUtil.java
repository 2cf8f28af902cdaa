// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils): CcmidByteUtil, the
// HMAC the network modules sign requests with (HMAC-SHA256; with key derivation the key is first
// hashed with SHA-256), SHA-256 digests, key derivation (SHA-256 of the two inputs) and byte
// concatenation.
package morpho.ccmid.utils;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CcmidByteUtil {

    private CcmidByteUtil() {
    }

    public static byte[] computeHmac(byte[] key, byte[] data, boolean useKeyDerivation)
            throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] macKey = useKeyDerivation ? MessageDigest.getInstance("SHA-256").digest(key) : key;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
        return mac.doFinal(data);
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 32-byte key from a secret and a salt: SHA-256 of both. */
    public static byte[] deriveKey(byte[] secret, byte[] salt) {
        return digest(combine(secret, salt));
    }

    public static byte[] combine(byte[] first, byte[] second) {
        byte[] combined = new byte[first.length + second.length];
        System.arraycopy(first, 0, combined, 0, first.length);
        System.arraycopy(second, 0, combined, first.length, second.length);
        return combined;
    }
}
