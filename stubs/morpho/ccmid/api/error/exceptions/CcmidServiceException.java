// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidServiceException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidServiceException extends CcmidException {

    public CcmidServiceException() {
        super();
    }

    public CcmidServiceException(String message) {
        super(message);
    }

    public CcmidServiceException(Throwable cause) {
        super(cause);
    }

    public CcmidServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidServiceException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
