/*
 * Holds a user's store ID, name, city and zip code as immutable, non-null screen data.
 */
package com.cysanex.bank.analytics.powertag.model.data

import com.cysanex.bank.powertag.hit.ScreenData

data class UserStoreData(
    private val storeID: String,
    val storeName: String,
    val storeCity: String,
    val storeZipCode: String
) : ScreenData {

    /**
     * storeID is private, so this getter is its only public read.
     */
    fun getStoreID():String = storeID

    override fun toString(): String =
        "CBankPowerTagScreenUserStoreData(storeID=$storeID, storeName=$storeName, storeCity=$storeCity, storeZipCode=$storeZipCode)"
}
