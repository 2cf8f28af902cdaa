// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidDeviceAuthenticatorDataNotFoundException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidDeviceAuthenticatorDataNotFoundException extends CcmidException {

    public CcmidDeviceAuthenticatorDataNotFoundException() {
        super();
    }

    public CcmidDeviceAuthenticatorDataNotFoundException(String message) {
        super(message);
    }

    public CcmidDeviceAuthenticatorDataNotFoundException(Throwable cause) {
        super(cause);
    }

    public CcmidDeviceAuthenticatorDataNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidDeviceAuthenticatorDataNotFoundException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
