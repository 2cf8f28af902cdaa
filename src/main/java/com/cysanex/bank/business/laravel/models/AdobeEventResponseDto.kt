package com.cysanex.bank.business.laravel.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Answer of the Adobe e-mail/SMS event call: the id under which the event was recorded.
 */
data class AdobeEventResponseDto(
    @SerializedName("plId") val plId: BigDecimal?
)
