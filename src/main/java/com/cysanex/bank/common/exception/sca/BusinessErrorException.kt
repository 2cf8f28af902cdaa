package com.cysanex.bank.common.exception.sca

/**
 * The SCA proxy refused the operation for a business reason (its error code 444).
 */
class BusinessErrorException(message: String? = null) : Exception(message)
