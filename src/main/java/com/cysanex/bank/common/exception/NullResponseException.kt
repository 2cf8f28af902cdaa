package com.cysanex.bank.common.exception

/**
 * Basic exception representing a response without any content.
 */
class NullResponseException : LocalizedException("Response value is null")
