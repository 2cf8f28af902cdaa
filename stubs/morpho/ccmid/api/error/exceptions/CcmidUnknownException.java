// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidUnknownException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidUnknownException extends CcmidException {

    public CcmidUnknownException() {
        super();
    }

    public CcmidUnknownException(String message) {
        super(message);
    }

    public CcmidUnknownException(Throwable cause) {
        super(cause);
    }

    public CcmidUnknownException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidUnknownException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
