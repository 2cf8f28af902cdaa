package com.cysanex.bank.common.exception

/**
 * A [LocalizedException] wrapping an unexpected exception.
 */
class ThrowableException : LocalizedException {
    constructor() : super()
    /**
     * The message stays null, so getErrorMessage falls back to ws_error_other.
     */
    constructor(exception: Throwable) : super(exception)
}
