// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidAuthenticationException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidAuthenticationException extends CcmidException {

    public CcmidAuthenticationException() {
        super();
    }

    public CcmidAuthenticationException(String message) {
        super(message);
    }

    public CcmidAuthenticationException(Throwable cause) {
        super(cause);
    }

    public CcmidAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidAuthenticationException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
