// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util):
// ExceptionUtil(exception) resetInfo/addInfo/addDetails/build, which attach diagnostic info to a
// CcmidException (also as putExtra/putExtras, and getException/toException for build).
package morpho.ccmid.android.sdk.util;

import java.util.Map;

import morpho.ccmid.api.error.exceptions.CcmidException;

public class ExceptionUtil {

    private final CcmidException exception;

    public ExceptionUtil(CcmidException exception) {
        this.exception = exception;
    }

    public ExceptionUtil resetInfo() {
        exception.getInfo().clear();
        return this;
    }

    public ExceptionUtil addInfo(String key, Object value) {
        exception.getInfo().put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public ExceptionUtil addDetails(Map<String, String> details) {
        if (details != null) {
            for (Map.Entry<String, String> e : details.entrySet()) {
                exception.getInfo().put("details." + e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public CcmidException build() {
        return exception;
    }

    public ExceptionUtil putExtra(String key, String value) {
        return addInfo(key, value);
    }

    public ExceptionUtil putExtras(Map<String, String> extras) {
        if (extras != null) {
            exception.getInfo().putAll(extras);
        }
        return this;
    }

    public CcmidException getException() {
        return exception;
    }

    public CcmidException toException() {
        return exception;
    }
}
