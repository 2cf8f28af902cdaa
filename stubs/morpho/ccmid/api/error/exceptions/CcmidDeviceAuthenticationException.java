// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidDeviceAuthenticationException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidDeviceAuthenticationException extends CcmidException {

    public CcmidDeviceAuthenticationException() {
        super();
    }

    public CcmidDeviceAuthenticationException(String message) {
        super(message);
    }

    public CcmidDeviceAuthenticationException(Throwable cause) {
        super(cause);
    }

    public CcmidDeviceAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidDeviceAuthenticationException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
