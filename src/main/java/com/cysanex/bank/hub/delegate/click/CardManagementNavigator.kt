/*
 * Opens card management after sending a MY_CARD_CLICK action through the
 * SERVICE_ET_TRANSACTION_GMP screen tracker.
 */
package com.cysanex.bank.hub.delegate.click

import android.content.Context
import com.cysanex.bank.analytics.powertag.model.CardSettingAction
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.cardmanagement.CardManagementActivity
import com.cysanex.bank.common.utils.AnalyticsTrackers

class CardManagementNavigator {
    fun openCardManagement(context: Context?) {
        // The action is sent first, whatever context is passed, including null.
        AnalyticsTrackers.getScreenTracker(PowerTagScreen.SERVICE_ET_TRANSACTION_GMP).sendAction(
                CardSettingAction.MY_CARD_CLICK)
        CardManagementActivity.launch(context)
    }
}
