/*
 * Holds the dated amounts found under the JSON key arrete.
 */
package com.cysanex.bank.business.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CreditPassAchatsDto(@SerializedName("arrete") val arrete: ArrayList<CreditPassAchatAmountDto>?)
