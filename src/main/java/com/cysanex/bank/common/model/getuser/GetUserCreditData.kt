/*
 * Holds one credit record read from JSON, with every value, including dates, amounts and rates,
 * kept as the raw string it arrives as and never parsed here.
 */
package com.cysanex.bank.common.model.getuser

import com.fasterxml.jackson.annotation.JsonProperty

data class GetUserCreditData(
    @param:JsonProperty("accountNumber") val accountNumber: String,
    @param:JsonProperty("classification") val classification: String,
    @param:JsonProperty("companyCd") val companyCd: String,
    @param:JsonProperty("duration") val duration: String,
    @param:JsonProperty("firstScheduleLineDt") val firstScheduleLineDt: String,
    @param:JsonProperty("goodsCd") val goodsCd: String,
    @param:JsonProperty("holderCommercialGrpOrderNumber") val holderCommercialGrpOrderNumber: String,
    @param:JsonProperty("lastScheduleLineDt") val lastScheduleLineDt: String,
    @param:JsonProperty("loadAmount") val loadAmount: String,
    @param:JsonProperty("monthlyInstalment") val monthlyInstalment: String,
    @param:JsonProperty("openingDt") val openingDt: String,
    @param:JsonProperty("organizationalUnitId") val organizationalUnitId: String,
    @param:JsonProperty("producerProductId") val producerProductId: String,
    @param:JsonProperty("stateCd") val stateCd: String,
    @param:JsonProperty("todu") val todu: String,
    @param:JsonProperty("wholeRealAnnualRate") val wholeRealAnnualRate: String,
    @param:JsonProperty("withdrawalDay") val withdrawalDay: String
)
