// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages): RegistrationResponse, the server's last registration message (encrypted device token and environment data signature).
package morpho.etis.deviceauthenticator.messages;

public class RegistrationResponse {

    private byte[] encryptedDeviceToken;
    private byte[] encryptedDeviceEnvironmentDataSignature;

    public byte[] getEncryptedDeviceToken() {
        return encryptedDeviceToken;
    }

    public void setEncryptedDeviceToken(byte[] encryptedDeviceToken) {
        this.encryptedDeviceToken = encryptedDeviceToken;
    }

    public byte[] getEncryptedDeviceEnvironmentDataSignature() {
        return encryptedDeviceEnvironmentDataSignature;
    }

    public void setEncryptedDeviceEnvironmentDataSignature(byte[] encryptedDeviceEnvironmentDataSignature) {
        this.encryptedDeviceEnvironmentDataSignature = encryptedDeviceEnvironmentDataSignature;
    }
}
