// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages): RegistrationRequest, the first registration message (identity, nonce = client random, public key).
package morpho.etis.deviceauthenticator.messages;

public class RegistrationRequest extends DeviceKeyMaterial {

    private String identity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public byte[] getNonce() {
        return getClientRandom();
    }

    public void setNonce(byte[] nonce) {
        setClientRandom(nonce);
    }

    public byte[] getPublicKey() {
        return getDevicePublicKey();
    }

    public void setPublicKey(byte[] publicKey) {
        setDevicePublicKey(publicKey);
    }
}
