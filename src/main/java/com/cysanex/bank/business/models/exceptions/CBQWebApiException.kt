/*
 * Passes the integer code as text to the Convertigo parent, with no JSON.
 */
package com.cysanex.bank.business.models.exceptions

class CBQWebApiException (message: String, code: Int) : CBQConvertigoResponseException(message,code.toString(), null)
