/*
 * A key/value pair whose properties are var, so they can be changed after Gson builds it.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class EntryDto(@SerializedName("key")var key: String?,
                               @SerializedName("value")var value: String?)
