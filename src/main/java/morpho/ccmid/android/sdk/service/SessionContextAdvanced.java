/*
 * Deprecated SessionContext subclass that stores the DeviceAuthenticator in its own private field.
 * It overrides the inherited getter and setter to read and write that field instead of going
 * through the parent's implementation.
 */
package morpho.ccmid.android.sdk.service;

import java.io.Serializable;

import morpho.ccmid.sdk.model.SessionContext;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceAuthenticator;

@Deprecated
public class SessionContextAdvanced extends SessionContext implements Serializable {

    private DeviceAuthenticator deviceAuthenticator;

    @Override
    public DeviceAuthenticator getDeviceAuthenticator()
    {
        return deviceAuthenticator;
    }

    @Override
    public void setDeviceAuthenticator(DeviceAuthenticator deviceAuthenticator)
    {
        this.deviceAuthenticator = deviceAuthenticator;
    }
}
