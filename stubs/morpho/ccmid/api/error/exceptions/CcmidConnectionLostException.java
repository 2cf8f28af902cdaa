// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidConnectionLostException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidConnectionLostException extends CcmidException {

    public CcmidConnectionLostException() {
        super();
    }

    public CcmidConnectionLostException(String message) {
        super(message);
    }

    public CcmidConnectionLostException(Throwable cause) {
        super(cause);
    }

    public CcmidConnectionLostException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidConnectionLostException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
