// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidSSLConnectionException, one of the SDK's errors (see ErrorCode for the server code it stands for).
package morpho.ccmid.api.error.exceptions;

public class CcmidSSLConnectionException extends CcmidException {

    public CcmidSSLConnectionException() {
        super();
    }

    public CcmidSSLConnectionException(String message) {
        super(message);
    }

    public CcmidSSLConnectionException(Throwable cause) {
        super(cause);
    }

    public CcmidSSLConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public CcmidSSLConnectionException(String message, String details, Throwable cause) {
        super(message, details, cause);
    }
}
