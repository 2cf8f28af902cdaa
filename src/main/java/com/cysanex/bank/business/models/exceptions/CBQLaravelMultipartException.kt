/*
 * Passes no arguments to LocalizedException, so only its type identifies the failure.
 */
package com.cysanex.bank.business.models.exceptions

import com.cysanex.bank.common.exception.LocalizedException

class CBQLaravelMultipartException : LocalizedException()
