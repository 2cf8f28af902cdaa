/*
 * Wraps one SMSModel found under the top-level JSON key document.
 */
package com.cysanex.bank.common.model.sms

import com.fasterxml.jackson.annotation.JsonProperty

data class GetSMSModel(
    @JsonProperty("document") var getSMSModel: SMSModel
)
