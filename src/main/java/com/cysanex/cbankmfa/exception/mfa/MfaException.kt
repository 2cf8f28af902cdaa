package com.cysanex.cbankmfa.exception.mfa

/**
 * Sealed base class of the MFA exceptions, so only this package declares subclasses.
 */
sealed class MfaException
/**
 * Both arguments default to null, so subclasses may omit message and cause.
 */
constructor(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

    internal class DefaultMfaException : MfaException()

    internal class CauseMfaException(throwable: Throwable) : MfaException(cause=throwable)
}
