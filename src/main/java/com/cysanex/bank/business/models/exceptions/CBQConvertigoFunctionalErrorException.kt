/*
 * Marks a Convertigo error as functional, passing message and code straight to the parent.
 */
package com.cysanex.bank.business.models.exceptions

class CBQConvertigoFunctionalErrorException(message: String?, code: String?) : CBQConvertigoResponseException(message, code) {
}
