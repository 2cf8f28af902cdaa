// Stand-in for a missing class of the device-authenticator SDK (morpho.etis.android.sdk.deviceauthenticator.client): RegisteredDeviceClient, the DeviceAuthenticator registration flow for one app instance and server.
package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;

import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.RegisteredDeviceAuthenticator;

public class RegisteredDeviceClient extends DeviceAuthenticator implements RegisteredDeviceAuthenticator {

    public RegisteredDeviceClient(Context context, String appInstanceId, String serverIdentifier, boolean protectKeys,
                                  boolean noBackup) throws DeviceAuthException {
        super(context, appInstanceId, serverIdentifier, protectKeys, noBackup);
    }
}
