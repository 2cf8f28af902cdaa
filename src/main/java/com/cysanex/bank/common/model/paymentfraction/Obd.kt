package com.cysanex.bank.common.model.paymentfraction

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * "Obd" block of the split-payment list: the contract, its bank details and the line details.
 */
data class Obd(
    @JsonProperty("ObdDts0Ncontrat") val obdDts0Ncontrat: Long?,
    @JsonProperty("ObdNdtDerdts") val obdNdtDerdts: Int?,
    @JsonProperty("ObdIndfinliste") val obdIndfinliste: String?,
    @JsonProperty("ObdBic") val obdBic: String?,
    @JsonProperty("ObdIban") val obdIban: String?,
    @JsonProperty("ObdTabDetail") val obdTabDetail: List<ObdTabDetail>?
)
