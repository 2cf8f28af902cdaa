// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidRegistrationBlockedException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidRegistrationBlockedException extends CcmidException {

    public CcmidRegistrationBlockedException() {
        super();
    }

    public CcmidRegistrationBlockedException(String message) {
        super(message);
    }

    public CcmidRegistrationBlockedException(Throwable cause) {
        super(cause);
    }

    public CcmidRegistrationBlockedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidRegistrationBlockedException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
