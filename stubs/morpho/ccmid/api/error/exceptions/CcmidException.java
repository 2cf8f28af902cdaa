// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// CcmidException, the base of the SDK's errors: message, optional details text and cause, the
// ErrorCode it stands for, and the diagnostic info ExceptionUtil attaches.
package morpho.ccmid.api.error.exceptions;

import java.util.LinkedHashMap;
import java.util.Map;

import morpho.ccmid.api.error.ErrorCode;

public class CcmidException extends Exception {

    private final String details;
    private final Map<String, String> info = new LinkedHashMap<>();

    public CcmidException() {
        this(null, null, null);
    }

    public CcmidException(String message) {
        this(message, null, null);
    }

    public CcmidException(Throwable cause) {
        this(cause != null ? cause.getMessage() : null, null, cause);
    }

    public CcmidException(String message, Throwable cause) {
        this(message, null, cause);
    }

    public CcmidException(String message, String details, Throwable cause) {
        super(message, cause);
        this.details = details;
    }

    public ErrorCode getErrorCode() {
        return ErrorCode.forException(getClass());
    }

    public String getDetails() {
        return details;
    }

    /** Diagnostic key/values (request, response, device authenticator state). */
    public Map<String, String> getInfo() {
        return info;
    }
}
