/*
 * Plain exception with no message, built directly on java.lang.Exception rather than
 * LocalizedException.
 */
package com.cysanex.bank.business.models.exceptions

class PanCardException : java.lang.Exception() {

}
