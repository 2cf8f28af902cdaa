/*
 * LocalizedException that carries only text; a non-null message, even an empty one, is returned
 * before the default resource.
 */
package com.cysanex.bank.common.exception

class MessageException(message: String? = ""): LocalizedException(message)
