package com.cysanex.bank.common.model.phonerecover

import com.cysanex.bank.common.dto.BaseDto

/**
 * Model defines response data for customer phone number update
 */
data class PhoneNumberUpdateResponseDto(var codeResponse: PhoneNumberStatus = PhoneNumberStatus.UNKNOWN, var messageResponse: String = ""): BaseDto()
