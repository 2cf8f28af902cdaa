// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidCredentialsBlockedException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidCredentialsBlockedException extends CcmidException {

    public CcmidCredentialsBlockedException() {
        super();
    }

    public CcmidCredentialsBlockedException(String message) {
        super(message);
    }

    public CcmidCredentialsBlockedException(Throwable cause) {
        super(cause);
    }

    public CcmidCredentialsBlockedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidCredentialsBlockedException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
