/*
 * Carries a single "duree" value as a non-null Int in JSON.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName

data class EnteteDto(@SerializedName("duree") val duree: Int)
