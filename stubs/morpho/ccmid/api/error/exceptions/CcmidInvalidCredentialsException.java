// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidInvalidCredentialsException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidInvalidCredentialsException extends CcmidException {

    public CcmidInvalidCredentialsException() {
        super();
    }

    public CcmidInvalidCredentialsException(String message) {
        super(message);
    }

    public CcmidInvalidCredentialsException(Throwable cause) {
        super(cause);
    }

    public CcmidInvalidCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidInvalidCredentialsException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
