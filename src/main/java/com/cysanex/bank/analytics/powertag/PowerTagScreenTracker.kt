package com.cysanex.bank.analytics.powertag

import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.analytics.powertag.model.data.StoreLocatorSearchData
import com.cysanex.bank.analytics.powertag.model.data.UserStoreData
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.hit.ScreenData
import com.cysanex.bank.powertag.impl.HitTagger

/**
 * Tracker of the store locator screens (map, list, agency detail), built for one screen.
 */
class PowerTagScreenTracker(screen: Screen?, powerTag: PowerTag) : HitTagger(screen, powerTag) {

    /** Tags the screen with the given data, or none. */
    fun trackScreen(screenData: ScreenData?) = tagScreen(screenData)

    /** Tags [screen], whatever this tracker's screen, with the search that gave its results. */
    fun trackSearchResults(screen: Screen, searchData: StoreLocatorSearchData) =
        tagScreenForHit(screen, searchData)

    /** Tags the screen with the agency it shows. */
    fun sendStoreData(storeData: UserStoreData) = tagScreen(storeData)

    fun sendAgencyCall(storeName: String) = sendActionWithLabel(PowerTagAction.AGENCY_CALL, storeName)

    fun sendAgencyMail(storeName: String) = sendActionWithLabel(PowerTagAction.AGENCY_MAIL, storeName)

    fun sendAgencyChange(storeName: String) = sendActionWithLabel(PowerTagAction.AGENCY_CHANGE, storeName)
}
