// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.interfaces.client):
// DeviceAuthenticator, the device side of the authentication handshake (init message, then the
// answer to the server's response).
package morpho.etis.deviceauthenticator.interfaces.client;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.messages.InitMessage;
import morpho.etis.deviceauthenticator.messages.ProcessMessage;
import morpho.etis.deviceauthenticator.messages.ServerResponse;

public interface DeviceAuthenticator extends AuthenticatorClient {

    InitMessage createInitMessage() throws DeviceAuthException;

    ProcessMessage processResponse(ServerResponse response) throws DeviceAuthException;
}
