// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.network): CryptoContext,
// the state of one SRP exchange with the SCA server as the network modules read it: the server, the
// secret's type and identity, the client values A and M1, the session key K, the server proof
// expected, the exchange status and its failure, and the exchange it chains on (the terminal's).
// Data from the server is decrypted with AES/CBC under K (or SHA-256 of K with key derivation),
// the first 16 bytes being the IV; data to the server is encrypted the same way under a fresh IV.
// The SDK's callers also build it from the secret itself (password) and the SRP key (group), and
// hang a roaming context on it.
package morpho.ccmid.api.network;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import morpho.ccmid.sdk.data.RoamingCryptoContext;

import morpho.ccmid.api.error.exceptions.CcmidException;

public class CryptoContext {

    public enum SRPStatus {
        CREATED,
        VERIFIED,
        FAILURE
    }

    private final String serverUrl;
    private final SRPType srpType;
    private final byte[] identity;
    private CryptoContext precedentSRPContext;
    private BigInteger a;
    private byte[] m1;
    private byte[] k;
    private byte[] expectedServerChallenge;
    private SRPStatus status = SRPStatus.CREATED;
    private CcmidException failureReason;
    private byte[] password;
    private String srpKey;
    private RoamingCryptoContext roamingCryptoContext;

    public CryptoContext(String serverUrl, SRPType srpType, byte[] identity) {
        this.serverUrl = serverUrl;
        this.srpType = srpType;
        this.identity = identity;
    }

    /**
     * An exchange for the given identity and secret (password) with the SRP key (group) to use,
     * chained on the given exchange (null for none).
     */
    public CryptoContext(String serverUrl, SRPType srpType, String identity, byte[] password,
                         CryptoContext precedentSRPContext, String srpKey) {
        this(serverUrl, srpType, identity == null ? null : identity.getBytes(StandardCharsets.UTF_8));
        this.password = password;
        this.precedentSRPContext = precedentSRPContext;
        this.srpKey = srpKey;
    }

    public byte[] getPassword() {
        return password;
    }

    public String getSrpKey() {
        return srpKey;
    }

    public RoamingCryptoContext getRoamingCryptoContext() {
        return roamingCryptoContext;
    }

    public void setRoamingCryptoContext(RoamingCryptoContext roamingCryptoContext) {
        this.roamingCryptoContext = roamingCryptoContext;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public SRPType getSRPType() {
        return srpType;
    }

    public byte[] getIdentity() {
        return identity;
    }

    public CryptoContext getPrecedentSRPContext() {
        return precedentSRPContext;
    }

    public void setPrecedentSRPContext(CryptoContext precedentSRPContext) {
        this.precedentSRPContext = precedentSRPContext;
    }

    public BigInteger getA() {
        return a;
    }

    public byte[] getM1() {
        return m1;
    }

    public byte[] getK() {
        return k;
    }

    /** Sets the client values of the exchange and the server proof expected back. */
    public void setExchange(BigInteger a, byte[] m1, byte[] k, byte[] expectedServerChallenge) {
        this.a = a;
        this.m1 = m1;
        this.k = k;
        this.expectedServerChallenge = expectedServerChallenge;
    }

    public SRPStatus getStatus() {
        return status;
    }

    public void setStatus(SRPStatus status) {
        this.status = status;
    }

    public CcmidException getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(CcmidException failureReason) {
        this.failureReason = failureReason;
    }

    /** Throws SecurityException unless the server's proof is the one expected. */
    public void verifyServerChallenge(byte[] serverChallenge) {
        if (expectedServerChallenge == null || serverChallenge == null
                || !MessageDigest.isEqual(expectedServerChallenge, serverChallenge)) {
            throw new SecurityException("Invalid server challenge");
        }
    }

    public byte[] decryptData(byte[] encrypted, boolean useKeyDerivation) throws GeneralSecurityException {
        if (k == null || encrypted == null || encrypted.length <= 16) {
            throw new GeneralSecurityException("No session key or no data to decrypt");
        }
        byte[] key = useKeyDerivation ? MessageDigest.getInstance("SHA-256").digest(k) : Arrays.copyOf(k, 32);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(encrypted, 0, 16)));
        return cipher.doFinal(encrypted, 16, encrypted.length - 16);
    }

    /** Encrypts for the server: a fresh 16-byte IV followed by the AES/CBC data, as decryptData reads it. */
    public byte[] encryptData(byte[] data, boolean useKeyDerivation) throws GeneralSecurityException {
        if (k == null || data == null) {
            throw new GeneralSecurityException("No session key or no data to encrypt");
        }
        byte[] key = useKeyDerivation ? MessageDigest.getInstance("SHA-256").digest(k) : Arrays.copyOf(k, 32);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }
}
