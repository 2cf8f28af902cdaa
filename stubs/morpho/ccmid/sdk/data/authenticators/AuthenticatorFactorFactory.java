// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data.authenticators): AuthenticatorFactorFactory, the factor class of each TYPE built from the server's JSON.
package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;

import org.json.JSONObject;

public final class AuthenticatorFactorFactory {

    private AuthenticatorFactorFactory() {
    }

    public static IAuthenticatorFactor getAuthenticatorFactor(IAuthenticatorFactor.TYPE type, JSONObject json) throws CcmidException {
        switch (type) {
            case PIN_SRP:
                return new PinSrpAuthenticatorFactor(json);
            case PUK_SRP:
                return new PukSrpAuthenticatorFactor(json);
            case FINGER_DEVICE:
                return new FingerAuthenticatorFactor(json);
            case SENSOR_DEVICE:
                return new SensorDeviceAuthenticatorFactor(json);
            default:
                throw new CcmidException("Unsupported authenticator factor type: " + type);
        }
    }
}
