// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.utils): CcmidByteUtil, the
// HMAC the network modules sign requests with (HMAC-SHA256; with key derivation the key is first
// hashed with SHA-256).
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
}
