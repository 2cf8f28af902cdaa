// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidUnauthorizedStateException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidUnauthorizedStateException extends CcmidException {

    public CcmidUnauthorizedStateException() {
        super();
    }

    public CcmidUnauthorizedStateException(String message) {
        super(message);
    }

    public CcmidUnauthorizedStateException(Throwable cause) {
        super(cause);
    }

    public CcmidUnauthorizedStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidUnauthorizedStateException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
