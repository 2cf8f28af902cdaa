// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidNotValidAuthenticatorFactorsFoundException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidNotValidAuthenticatorFactorsFoundException extends CcmidException {

    public CcmidNotValidAuthenticatorFactorsFoundException() {
        super();
    }

    public CcmidNotValidAuthenticatorFactorsFoundException(String message) {
        super(message);
    }

    public CcmidNotValidAuthenticatorFactorsFoundException(Throwable cause) {
        super(cause);
    }

    public CcmidNotValidAuthenticatorFactorsFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidNotValidAuthenticatorFactorsFoundException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
