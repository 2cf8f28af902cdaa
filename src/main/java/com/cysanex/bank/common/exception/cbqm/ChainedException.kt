package com.cysanex.bank.common.exception.cbqm

/**
 * Represents an [Exception] that can have a message and/or a cause.
 */
abstract class ChainedException(
        message: String? = null,
        cause: Throwable? = null
) : java.lang.Exception(message, cause) {
    class CauseWrapperException(cause: Throwable? = null): ChainedException(null, cause)
    /**
     * MessageCauseException and CauseWithMessageException take identical arguments; only their
     * type tells them apart when caught.
     */
    class MessageCauseException(message: String?, cause: Throwable? = null): ChainedException(message, cause)
    class CauseWithMessageException(message: String?, cause: Throwable? = null): ChainedException(message, cause)
}
