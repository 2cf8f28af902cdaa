// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.deviceauthenticator.interfaces.client): DeviceRegistrationApi, the three registration steps of a device authenticator.
package morpho.etis.deviceauthenticator.interfaces.client;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.messages.KeygenResponse;
import morpho.etis.deviceauthenticator.messages.RegistrationKeyMaterial;
import morpho.etis.deviceauthenticator.messages.RegistrationRequest;
import morpho.etis.deviceauthenticator.messages.RegistrationResponse;

public interface DeviceRegistrationApi extends AuthenticatorClient {

    RegistrationRequest startAuthentication() throws DeviceAuthException;

    RegistrationKeyMaterial processResponse(KeygenResponse serverResponse) throws DeviceAuthException;

    void completeAuthentication(RegistrationResponse response) throws DeviceAuthException;
}
