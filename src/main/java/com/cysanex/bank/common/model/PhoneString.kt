/*
 * Spaces out an already masked phone string, so "06****1234" becomes "06 ** ** 12 34"; empty or
 * non-matching input comes back unchanged.
 */
package com.cysanex.bank.common.model

import android.text.TextUtils

fun String.hidePhoneChars(): String {
  return if (TextUtils.isEmpty(this) || !checkPhoneNumber(this)) {
    this
  } else this.replace(
      """^(\d{2})(\W{4})(\d{2})(\d{2})$""".toRegex()
      , "$1 ** ** $3 $4")
}

private fun checkPhoneNumber(phoneNumberRaw: String): Boolean {
  val phoneNumber = """^0?[67][*]{4}[0-9]{4}$""".toRegex()
  return phoneNumber.matches(phoneNumberRaw)
}
