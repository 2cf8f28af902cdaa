// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidRegistrationFailureException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidRegistrationFailureException extends CcmidException {

    public CcmidRegistrationFailureException() {
        super();
    }

    public CcmidRegistrationFailureException(String message) {
        super(message);
    }

    public CcmidRegistrationFailureException(Throwable cause) {
        super(cause);
    }

    public CcmidRegistrationFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidRegistrationFailureException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
