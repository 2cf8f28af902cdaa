// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages): RegistrationKeyMaterial, the device's sealed master secret, wrapped static id and environment data, and its signature over the transcript.
package morpho.etis.deviceauthenticator.messages;

import java.io.ByteArrayOutputStream;

public class RegistrationKeyMaterial {

    private byte[] derivedKey;
    private byte[] staticId;
    private byte[] environmentData;
    private byte[] signature;

    public void setDerivedKey(byte[] derivedKey) {
        this.derivedKey = derivedKey;
    }

    public void setStaticId(byte[] staticId) {
        this.staticId = staticId;
    }

    public void setEnvironmentData(byte[] environmentData) {
        this.environmentData = environmentData;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getEncryptedMasterSecret() {
        return derivedKey;
    }

    public byte[] getEncryptedDeviceStaticId() {
        return staticId;
    }

    public byte[] getEncryptedDeviceEnvironmentData() {
        return environmentData;
    }

    /** The sealed key, static id and environment data, in that order (what the signature covers). */
    public byte[] getPayload() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        for (byte[] part : new byte[][]{derivedKey, staticId, environmentData}) {
            if (part != null) {
                payload.write(part, 0, part.length);
            }
        }
        return payload.toByteArray();
    }
}
