// Stand-in for a missing class of the device authenticator SDK
// (morpho.etis.deviceauthenticator.interfaces.client): AuthenticatorClient, what
// BaseDeviceAuthenticator implements and the network modules read (server name, identity (tid),
// key id, identity hash (storage id), crypto operations).
package morpho.etis.deviceauthenticator.interfaces.client;

public interface AuthenticatorClient {
    String getName();

    String getIdentity();

    String getKeyId();

    String getIdentityHash();

    CryptoOperations getAuthenticator();
}
