/*
 * LocalizedException with no overrides, so its message resolves to ws_error_other.
 */
package com.cysanex.bank.common.exception

class GenericException: LocalizedException()
