/*
 * Reads the access_token field of a JSON token response and exposes it as value.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class LaravelGetTokenResponseDto(@SerializedName("access_token") val value: String?)
