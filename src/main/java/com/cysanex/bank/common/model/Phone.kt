/*
 * Reformats an already masked mobile number into spaced groups, e.g. "06****1234" becomes "06 **
 * ** 12 34"; other strings come back unchanged.
 */
package com.cysanex.bank.common.model

import android.text.TextUtils

fun String.hidePhoneChars(): String {
    return if (!TextUtils.isEmpty(this) && this.checkPhoneNumber()) {
        this.replace("^(\\d{2})(\\W{4})(\\d{2})(\\d{2})$".toRegex(), "$1 ** ** $3 $4")
    } else this
}

private fun String.checkPhoneNumber(): Boolean {
    val pattern = "^0?[67][*]{4}[0-9]{4}$".toRegex()
    return (pattern.matches(this))
}
