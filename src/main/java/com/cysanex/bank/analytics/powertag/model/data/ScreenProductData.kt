/*
 * Carries one optional account type as immutable screen data, printed with a custom label.
 */
package com.cysanex.bank.analytics.powertag.model.data

import com.cysanex.bank.powertag.hit.ScreenData

data class ScreenProductData (val accountType: String?) : ScreenData {

    override fun toString(): String = "CBankPowerTagScreenProductData(accountType=$accountType)"
}
