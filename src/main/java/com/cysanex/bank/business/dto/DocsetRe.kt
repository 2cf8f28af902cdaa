/*
 * Holds the JSON keys "data", "digest" and "size" as nullable strings, with each one filled from
 * its matching key.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class DocsetRe(
    @SerializedName("data") val data: String?,
    @SerializedName("digest") val digest: String?,
    @SerializedName("size") val size: String?)
