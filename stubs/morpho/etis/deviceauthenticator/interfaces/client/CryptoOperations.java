// Stand-in for a missing class of the device authenticator SDK
// (morpho.etis.deviceauthenticator.interfaces.client): CryptoOperations, what CryptoWrapper
// implements (encrypt and sign with the key under an alias).
package morpho.etis.deviceauthenticator.interfaces.client;

import java.util.List;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;

public interface CryptoOperations {
    byte[] encrypt(byte[] plaintext, String alias) throws DeviceAuthException;

    byte[] sign(List<byte[]> data, String alias) throws DeviceAuthException;
}
