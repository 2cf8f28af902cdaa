/*
 * Wraps the SCA response data and the Set-Cookie string, and derives the session id from that
 * cookie.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class AuthRequestSCAResponseContainerDto(
  @SerializedName("JSON_Response")
  val data: AuthRequestSCADataDto?,
  @SerializedName("Set-Cookie")
  val cookieSet: String?,
) {

  /**
   * Text between the first JSESSIONID= and the next semicolon, so "JSESSIONID=ab12; Path=/" gives
   * "ab12"; a null cookie gives null.
   */
  val jSessionId: String?
    get() = cookieSet
      ?.substringAfter(JSESSION_ID_START_DELIMITER)
      ?.substringBefore(JSESSION_ID_END_DELIMITER)

  companion object {
    private const val JSESSION_ID_START_DELIMITER = "JSESSIONID="
    private const val JSESSION_ID_END_DELIMITER = ";"
  }
}
