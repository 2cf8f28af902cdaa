/*
 * Unwraps a payload stored under the JSON key "object", for both Jackson and Gson.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class MidfidObject<T>(
        @JsonProperty("object")
        @SerializedName("object") val mObject: T
)
