// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages): KeygenResponse, the server's answer to a registration start (server random, certificate, signature).
package morpho.etis.deviceauthenticator.messages;

import java.io.Serializable;

public class KeygenResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] serverRandom;
    private byte[] serverCertificate;
    private byte[] signature;

    public byte[] getServerRandom() {
        return serverRandom;
    }

    public void setServerRandom(byte[] serverRandom) {
        this.serverRandom = serverRandom;
    }

    public byte[] getServerCertificate() {
        return serverCertificate;
    }

    public void setServerCertificate(byte[] serverCertificate) {
        this.serverCertificate = serverCertificate;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
