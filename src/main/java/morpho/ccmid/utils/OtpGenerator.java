/*
 * Produces numeric one-time passwords from a key and a counter: the constructor turns the digit
 * count into a modulus and checks the MAC algorithm exists, then each computeOtp call keys a new
 * Mac, hashes the counter and truncates the hash.
 */
package morpho.ccmid.utils;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public class OtpGenerator {
    public final int modulus;
    public final String algorithm;

    public OtpGenerator(int length, String algorithm) throws NoSuchAlgorithmException {
        switch (length) {
            case 6:  this.modulus = 1000000;
                break;
            case 7:  this.modulus = 10000000;
                break;
            case 8:  this.modulus = 100000000;
                break;
            default: throw new IllegalArgumentException("Password length must be between 6 and 8 digits.");
        }
        // Called only so an unknown algorithm fails here; the returned Mac is dropped.
        Mac.getInstance(algorithm);
        this.algorithm = algorithm;
    }

    public static OtpGenerator create(int length, String algorithm) throws NoSuchAlgorithmException {
            return new OtpGenerator(length, algorithm);
    }

    public int computeOtp(Key key, long counter)
            throws InvalidKeyException {
        final Mac mac;
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(key);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        ByteBuffer counterArray = ByteBuffer.allocate(8);
        counterArray.putLong(0, counter);
        byte[] hash = mac.doFinal(counterArray.array());
        // The last byte's low four bits give an offset of 0 to 15, and the four hash bytes from
        // there overwrite the counter buffer.
        int offset = hash[hash.length - 1] & 0xF;
        for (int i = 0; i < 4; ++i) {
            counterArray.put(i, hash[i + offset]);
        }
        // Clearing the sign bit keeps the remainder non-negative, e.g. 0x80000001 becomes 1.
        int truncatedHash = counterArray.getInt(0) & 0x7FFFFFFF;
        return truncatedHash % modulus;
    }
}
