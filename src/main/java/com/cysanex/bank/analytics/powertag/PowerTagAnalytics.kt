package com.cysanex.bank.analytics.powertag

import com.cysanex.bank.analytics.powertag.model.PowerTagAction
import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.hit.ScreenData
import com.cysanex.bank.powertag.impl.HitTagger

/**
 * Tracker of a screen that picks its page when it is shown: trackPage makes the page the current
 * screen and tags it with its data; later actions are sent for that page.
 */
class PowerTagAnalytics(powerTag: PowerTag) : HitTagger(null, powerTag) {

    fun trackPage(page: Screen, data: ScreenData?) {
        screen = page
        tagScreen(data)
    }

    /** A statement opened (downloaded) from the page, labelled with its title. */
    fun trackEReleveClick(label: String) {
        sendActionWithLabel(PowerTagAction.DOWNLOAD_PDF, label)
    }
}
