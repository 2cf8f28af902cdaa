// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidCredentialsLockedException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidCredentialsLockedException extends CcmidException {

    public CcmidCredentialsLockedException() {
        super();
    }

    public CcmidCredentialsLockedException(String message) {
        super(message);
    }

    public CcmidCredentialsLockedException(Throwable cause) {
        super(cause);
    }

    public CcmidCredentialsLockedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidCredentialsLockedException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
