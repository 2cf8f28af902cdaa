package com.cysanex.cbankmfa.exception.mfa

/**
 * MFA exception that wraps another throwable as its cause.
 */
internal class WrappedMfaException(throwable: Throwable) : MfaException(cause=throwable)
