// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.api.error): ErrorCode,
// the error codes the server returns (its "code" field, read with valueOf) and the SDK raises,
// each tied to its exception class.
package morpho.ccmid.api.error;

import morpho.ccmid.api.error.exceptions.CcmidAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidConnectionLostException;
import morpho.ccmid.api.error.exceptions.CcmidCredentialsBlockedException;
import morpho.ccmid.api.error.exceptions.CcmidCredentialsLockedException;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticatorDataNotFoundException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidAppInstanceSessionException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidCredentialsException;
import morpho.ccmid.api.error.exceptions.CcmidInvalidSessionException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;
import morpho.ccmid.api.error.exceptions.CcmidNotValidAuthenticatorFactorsFoundException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationBlockedException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidRegistrationLockedException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidSSLConnectionException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.error.exceptions.CcmidTransactionNotFoundException;
import morpho.ccmid.api.error.exceptions.CcmidUnauthorizedOperationException;
import morpho.ccmid.api.error.exceptions.CcmidUnauthorizedStateException;
import morpho.ccmid.api.error.exceptions.CcmidUnknownException;

public enum ErrorCode {
    AUTHENTICATION_FAILURE(CcmidAuthenticationException.class),
    CONNECTION_LOST(CcmidConnectionLostException.class),
    CREDENTIALS_BLOCKED(CcmidCredentialsBlockedException.class),
    CREDENTIALS_LOCKED(CcmidCredentialsLockedException.class),
    DEVICE_AUTHENTICATION_FAILURE(CcmidDeviceAuthenticationException.class),
    DEVICE_AUTHENTICATOR_DATA_NOT_FOUND(CcmidDeviceAuthenticatorDataNotFoundException.class),
    INVALID_APP_INSTANCE_SESSION(CcmidInvalidAppInstanceSessionException.class),
    INVALID_CREDENTIALS(CcmidInvalidCredentialsException.class),
    INVALID_SESSION(CcmidInvalidSessionException.class),
    NETWORK_FAILURE(CcmidNetworkException.class),
    NOT_VALID_AUTHENTICATOR_FACTORS_FOUND(CcmidNotValidAuthenticatorFactorsFoundException.class),
    REGISTRATION_BLOCKED(CcmidRegistrationBlockedException.class),
    REGISTRATION_FAILURE(CcmidRegistrationFailureException.class),
    REGISTRATION_LOCKED(CcmidRegistrationLockedException.class),
    REQUEST_VALIDATION_FAILURE(CcmidRequestValidationFailureException.class),
    SSL_CONNECTION_FAILURE(CcmidSSLConnectionException.class),
    SERVICE_FAILURE(CcmidServiceException.class),
    TRANSACTION_NOT_FOUND(CcmidTransactionNotFoundException.class),
    UNAUTHORIZED_OPERATION(CcmidUnauthorizedOperationException.class),
    UNAUTHORIZED_STATE(CcmidUnauthorizedStateException.class),
    UNKNOWN_EXCEPTION(CcmidUnknownException.class);

    private final Class<? extends CcmidException> exceptionClass;

    ErrorCode(Class<? extends CcmidException> exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    public Class<? extends CcmidException> getExceptionClass() {
        return exceptionClass;
    }

    /** The code of an exception class; UNKNOWN_EXCEPTION for the base class. */
    public static ErrorCode forException(Class<?> type) {
        for (ErrorCode code : values()) {
            if (code.exceptionClass == type) return code;
        }
        return UNKNOWN_EXCEPTION;
    }
}
