/*
 * Holds a cookie text and pulls the JSESSIONID value out of it.
 */
package com.cysanex.bank.business.dto.common

import com.google.gson.annotations.SerializedName

data class CookieDto(
    @SerializedName("text")
    val text: String?
) {

    companion object {
        private const val JSESSION_ID_START_DELIMITER = "JSESSIONID="
        private const val JSESSION_ID_END_DELIMITER = ";"
    }

    /**
     * "a=1; JSESSIONID=XYZ; Path=/" gives "XYZ"; null text gives null, and text without the marker
     * returns everything before its first semicolon.
     */
    fun getJSessionId() = text?.substringAfter(JSESSION_ID_START_DELIMITER)
        ?.substringBefore(JSESSION_ID_END_DELIMITER)
}
