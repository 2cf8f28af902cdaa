// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.messages):
// ServerResponse, the server's answer to the device's init message (server random and signature),
// passed between the SDK's steps in a Bundle.
package morpho.etis.deviceauthenticator.messages;

import java.io.Serializable;

public class ServerResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] serverRandom;
    private byte[] signature;

    public ServerResponse() {
    }

    public ServerResponse(byte[] serverRandom, byte[] signature) {
        this.serverRandom = serverRandom;
        this.signature = signature;
    }

    public byte[] getServerRandom() {
        return serverRandom;
    }

    public void setServerRandom(byte[] serverRandom) {
        this.serverRandom = serverRandom;
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
