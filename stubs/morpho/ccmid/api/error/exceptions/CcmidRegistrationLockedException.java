// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidRegistrationLockedException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidRegistrationLockedException extends CcmidException {

    public CcmidRegistrationLockedException() {
        super();
    }

    public CcmidRegistrationLockedException(String message) {
        super(message);
    }

    public CcmidRegistrationLockedException(Throwable cause) {
        super(cause);
    }

    public CcmidRegistrationLockedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidRegistrationLockedException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
