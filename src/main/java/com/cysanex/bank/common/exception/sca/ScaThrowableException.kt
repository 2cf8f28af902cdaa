package com.cysanex.bank.common.exception.sca

/**
 * [Exception] which wrap another [Throwable]
 */
class ScaThrowableException(throwable: Throwable) : ScaException(throwable = throwable)
