/*
 * Proxy status, message and numeric return code, read from the Status, Message and ReturnCode
 * keys.
 */
package com.cysanex.bank.common.model.sca.convertigo

import com.fasterxml.jackson.annotation.JsonProperty

data class ConvertigoProxyState(
    @JsonProperty("Status")
    val status: ConvertigoStatus,
    @JsonProperty("Message")
    val message: String,
    @JsonProperty("ReturnCode")
    val returnCode: Int,
)
