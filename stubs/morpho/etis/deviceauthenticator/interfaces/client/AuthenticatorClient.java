// Stand-in for a missing class of the device authenticator SDK
// (morpho.etis.deviceauthenticator.interfaces.client): AuthenticatorClient, what
// BaseDeviceAuthenticator implements and the network modules read (server name, identity (tid),
// key id, identity hash (storage id), crypto operations), also under the names tid, server id and
// storage id.
package morpho.etis.deviceauthenticator.interfaces.client;

public interface AuthenticatorClient {
    String getName();

    String getIdentity();

    String getKeyId();

    String getIdentityHash();

    CryptoOperations getAuthenticator();

    default String getTid() {
        return getIdentity();
    }

    default String getServerId() {
        return getName();
    }

    default String getStorageId() {
        return getIdentityHash();
    }
}
