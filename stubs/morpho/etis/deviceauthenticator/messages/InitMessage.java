// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages):
// InitMessage, the device's first message: its identity, key id and nonce; the header names the
// identity, the payload is key id then nonce, the MAC is SHA-256 of header and payload.
package morpho.etis.deviceauthenticator.messages;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class InitMessage {

    private String identity;
    private byte[] keyId;
    private byte[] nonce;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public byte[] getKeyId() {
        return keyId;
    }

    public void setKeyId(byte[] keyId) {
        this.keyId = keyId;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public String getHeader() {
        return "INIT:" + identity;
    }

    public byte[] getPayload() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        if (keyId != null) {
            payload.write(keyId, 0, keyId.length);
        }
        if (nonce != null) {
            payload.write(nonce, 0, nonce.length);
        }
        return payload.toByteArray();
    }

    public byte[] getMac() {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(getHeader().getBytes(StandardCharsets.UTF_8));
            digest.update(getPayload());
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
