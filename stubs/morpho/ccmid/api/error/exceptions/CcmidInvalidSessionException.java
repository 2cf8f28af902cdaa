// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidInvalidSessionException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidInvalidSessionException extends CcmidException {

    public CcmidInvalidSessionException() {
        super();
    }

    public CcmidInvalidSessionException(String message) {
        super(message);
    }

    public CcmidInvalidSessionException(Throwable cause) {
        super(cause);
    }

    public CcmidInvalidSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidInvalidSessionException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
