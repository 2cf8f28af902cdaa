package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements response data for customer phone number update
 */
data class PhoneNumberUpdateResponseModel(@JsonProperty("code_reponse") var codeResponse: Int, @JsonProperty("msg_reponse") var messageResponse: String)
