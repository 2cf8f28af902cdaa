// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidInvalidAppInstanceSessionException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidInvalidAppInstanceSessionException extends CcmidException {

    public CcmidInvalidAppInstanceSessionException() {
        super();
    }

    public CcmidInvalidAppInstanceSessionException(String message) {
        super(message);
    }

    public CcmidInvalidAppInstanceSessionException(Throwable cause) {
        super(cause);
    }

    public CcmidInvalidAppInstanceSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidInvalidAppInstanceSessionException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
