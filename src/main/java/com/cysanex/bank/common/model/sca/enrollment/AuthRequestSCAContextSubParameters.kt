/*
 * Context sub-parameters holding accAddrCity, serialized under that key, default Paris.
 */
package com.cysanex.bank.common.model.sca.enrollment

import com.google.gson.annotations.SerializedName

data class AuthRequestSCAContextSubParameters(
    @SerializedName("accAddrCity")
    val accAddrCity: String? = "Paris"

)
