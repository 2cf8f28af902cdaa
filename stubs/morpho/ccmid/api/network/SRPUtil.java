// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.network): SRPUtil, the SRP-6a verifier v = g^x mod N with x = H(salt | H(identity ":" password)), over the RFC 5054 group of the given key size.
package morpho.ccmid.api.network;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.params.SRP6GroupParameters;

public final class SRPUtil {

    private SRPUtil() {
    }

    public static MessageDigest getMessageDigest() throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256");
    }

    /** The RFC 5054 group of the given size in bits ("1024" to "8192"); 2048 when none or unknown. */
    public static SRP6GroupParameters getGroup(String srpKeySize) {
        if ("1024".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_1024;
        if ("1536".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_1536;
        if ("3072".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_3072;
        if ("4096".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_4096;
        if ("6144".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_6144;
        if ("8192".equals(srpKeySize)) return SRP6StandardGroups.rfc5054_8192;
        return SRP6StandardGroups.rfc5054_2048;
    }

    public static BigInteger computeVerifier(MessageDigest digest, byte[] identity, byte[] password, byte[] salt, String srpKeySize) {
        SRP6GroupParameters group = getGroup(srpKeySize);
        digest.reset();
        digest.update(identity);
        digest.update((byte) ':');
        digest.update(password);
        byte[] inner = digest.digest();
        digest.update(salt);
        digest.update(inner);
        BigInteger x = new BigInteger(1, digest.digest());
        return group.getG().modPow(x, group.getN());
    }

    /** The value's magnitude, without the sign byte BigInteger.toByteArray may add. */
    public static byte[] asUnsignedByteArray(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] unsigned = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, unsigned, 0, unsigned.length);
            return unsigned;
        }
        return bytes;
    }
}
