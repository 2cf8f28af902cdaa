package com.cysanex.bank.common.exception

/**
 * The phone number given is not a valid number.
 */
class InvalidPhoneNumberException(message: String? = null) : LocalizedException(message)
