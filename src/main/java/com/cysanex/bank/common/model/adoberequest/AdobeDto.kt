/*
 * Carries a response status and message; Status.from maps a code string such as "200" to its
 * constant, and returns null when none matches.
 */
package com.cysanex.bank.common.model.adoberequest

import com.cysanex.bank.common.dto.BaseDto

data class AdobeDto(
    var codeResponse: Status = Status.UNKNOWN,
    var messageResponse: String = ""
):BaseDto(){
    enum class Status(val code: String) {
        OK("200"),
        UNKNOWN("-1");

        companion object {
            fun from(text: String?): Status? {
                return values().find { it.code == text }
            }
        }
    }
}
