// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error.exceptions):
// ExceptionFactory, the exception of an ErrorCode (createExceptionFromErrorCode(code, cause),
// createExceptionFromError(code, message, details)).
package morpho.ccmid.api.error.exceptions;

import morpho.ccmid.api.error.ErrorCode;

public final class ExceptionFactory {

    private ExceptionFactory() {
    }

    public static CcmidException createExceptionFromErrorCode(ErrorCode errorCode, Throwable cause) {
        return create(errorCode, cause != null ? cause.getMessage() : null, null, cause);
    }

    public static CcmidException createExceptionFromError(ErrorCode errorCode, String message, String details) {
        return create(errorCode, message, details, null);
    }

    static CcmidException create(ErrorCode errorCode, String message, String details, Throwable cause) {
        ErrorCode code = errorCode != null ? errorCode : ErrorCode.UNKNOWN_EXCEPTION;
        try {
            return code.getExceptionClass()
                    .getConstructor(String.class, String.class, Throwable.class)
                    .newInstance(message != null ? message : code.name(), details, cause);
        } catch (ReflectiveOperationException e) {
            return new CcmidUnknownException(message, details, cause);
        }
    }
}
