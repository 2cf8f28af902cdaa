// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages): DeviceKeyMaterial, the client random and device public key sent to start a device registration.
package morpho.etis.deviceauthenticator.messages;

public class DeviceKeyMaterial {

    private byte[] clientRandom;
    private byte[] devicePublicKey;

    public byte[] getClientRandom() {
        return clientRandom;
    }

    public void setClientRandom(byte[] clientRandom) {
        this.clientRandom = clientRandom;
    }

    public byte[] getDevicePublicKey() {
        return devicePublicKey;
    }

    public void setDevicePublicKey(byte[] devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }
}
