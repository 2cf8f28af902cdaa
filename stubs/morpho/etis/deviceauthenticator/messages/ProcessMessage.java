// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages):
// ProcessMessage, the device's answer to the server: the seal key encrypted for the server (sent as
// the encrypted master secret), its signature, and the device static id and token, each already
// encrypted and MAC-wrapped by the device (sent as the encrypted ones).
package morpho.etis.deviceauthenticator.messages;

public class ProcessMessage {

    private byte[] sealKey;
    private byte[] signature;
    private byte[] deviceStaticId;
    private byte[] deviceToken;

    public byte[] getSealKey() {
        return sealKey;
    }

    public void setSealKey(byte[] sealKey) {
        this.sealKey = sealKey;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setDeviceStaticId(byte[] deviceStaticId) {
        this.deviceStaticId = deviceStaticId;
    }

    public void setDeviceToken(byte[] deviceToken) {
        this.deviceToken = deviceToken;
    }

    public byte[] getEncryptedMasterSecret() {
        return sealKey;
    }

    public byte[] getEncryptedDeviceStaticId() {
        return deviceStaticId;
    }

    public byte[] getEncryptedDeviceToken() {
        return deviceToken;
    }
}
