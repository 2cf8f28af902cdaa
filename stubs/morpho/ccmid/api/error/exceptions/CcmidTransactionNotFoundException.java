// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidTransactionNotFoundException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidTransactionNotFoundException extends CcmidException {

    public CcmidTransactionNotFoundException() {
        super();
    }

    public CcmidTransactionNotFoundException(String message) {
        super(message);
    }

    public CcmidTransactionNotFoundException(Throwable cause) {
        super(cause);
    }

    public CcmidTransactionNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidTransactionNotFoundException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
