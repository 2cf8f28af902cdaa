// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.network): CryptoContext,
// the state of one SRP exchange with the SCA server as the network modules read it: the server, the
// secret's type and identity, the client values A and M1, the session key K, the server proof
// expected, the exchange status and its failure, and the exchange it chains on (the terminal's).
// Data from the server is decrypted with AES/CBC under K (or SHA-256 of K with key derivation),
// the first 16 bytes being the IV.
package morpho.ccmid.api.network;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

    public CryptoContext(String serverUrl, SRPType srpType, byte[] identity) {
        this.serverUrl = serverUrl;
        this.srpType = srpType;
        this.identity = identity;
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
}
