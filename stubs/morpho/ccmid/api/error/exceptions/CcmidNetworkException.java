// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidNetworkException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidNetworkException extends CcmidException {

    public CcmidNetworkException() {
        super();
    }

    public CcmidNetworkException(String message) {
        super(message);
    }

    public CcmidNetworkException(Throwable cause) {
        super(cause);
    }

    public CcmidNetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidNetworkException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
