// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidUnauthorizedOperationException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidUnauthorizedOperationException extends CcmidException {

    public CcmidUnauthorizedOperationException() {
        super();
    }

    public CcmidUnauthorizedOperationException(String message) {
        super(message);
    }

    public CcmidUnauthorizedOperationException(Throwable cause) {
        super(cause);
    }

    public CcmidUnauthorizedOperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidUnauthorizedOperationException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
