/*
 * Status, message and PhoneDto list, defaulting to UNKNOWN, an empty message and an empty list.
 */
package com.cysanex.bank.common.model.phonerecover

import com.cysanex.bank.common.dto.BaseDto

class PhoneNumberListDto(
    var codeResponse: PhoneNumberStatus = PhoneNumberStatus.UNKNOWN,
    var messageResponse: String = ""
) : BaseDto() {
    var phoneListDto: List<PhoneDto> = emptyList()
}
