// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.model): SessionContext, an authenticated app-instance session on an SCA server (session id, SRP context, device authenticator, expiration time).
package morpho.ccmid.sdk.model;

import java.io.Serializable;

import morpho.ccmid.api.network.CryptoContext;
import morpho.etis.deviceauthenticator.interfaces.client.DeviceAuthenticator;

public class SessionContext implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String appInstanceSessionId;
    private transient CryptoContext authenticationContext;
    private transient DeviceAuthenticator deviceAuthenticator;
    /** When the session ends, in milliseconds since the epoch (0: unknown, taken as ended). */
    private long expirationTime;

    public String getAppInstanceSessionId() {
        return appInstanceSessionId;
    }

    public void setAppInstanceSessionId(String appInstanceSessionId) {
        this.appInstanceSessionId = appInstanceSessionId;
    }

    public CryptoContext getAuthenticationContext() {
        return authenticationContext;
    }

    public void setAuthenticationContext(CryptoContext authenticationContext) {
        this.authenticationContext = authenticationContext;
    }

    public DeviceAuthenticator getDeviceAuthenticator() {
        return deviceAuthenticator;
    }

    public void setDeviceAuthenticator(DeviceAuthenticator deviceAuthenticator) {
        this.deviceAuthenticator = deviceAuthenticator;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expirationTime;
    }

    @Override
    public SessionContext clone() {
        try {
            return (SessionContext) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
