package com.cysanex.bank.common.exception.sca

/**
 * [Exception] thrown to notify something unknown
 */
class ScaDefaultException(
    message: String? = null,
    throwable: Throwable? = null
) : Exception(message, throwable)
