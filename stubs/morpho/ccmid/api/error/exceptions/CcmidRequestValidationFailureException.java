// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidRequestValidationFailureException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidRequestValidationFailureException extends CcmidException {

    public CcmidRequestValidationFailureException() {
        super();
    }

    public CcmidRequestValidationFailureException(String message) {
        super(message);
    }

    public CcmidRequestValidationFailureException(Throwable cause) {
        super(cause);
    }

    public CcmidRequestValidationFailureException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidRequestValidationFailureException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
