package com.cysanex.bank.common.exception.sca

/**
 * [Exception] class for errors inside a structured SCA pattern
 */
sealed class ScaException(
    message: String? = null,
    throwable: Throwable? = null
) : Exception(message, throwable) {

    /**
     * Thrown in case of wrong unknown cause
     */
    class ScaCauseException(throwable: Throwable) : ScaException(throwable = throwable)
}
