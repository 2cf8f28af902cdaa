/*
 * Forces a logout. A worker thread resets saved data and the application's user data, then
 * finishes the activity with result 6 on the UI thread. The caller's thread records the logged-out
 * tags as soon as the thread has started.
 */
package com.cysanex.bank.common.delegate

import android.app.Activity
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.analytics.powertag.PowerTagTracker
import com.cysanex.bank.analytics.setErrorTag
import com.cysanex.bank.common.manager.SavingsManager

public class ForcedLogoutDelegate(powerTagPermanentDataService: PowerTagTracker) {

    private val powerTagDataService = powerTagPermanentDataService

    /**
     * Finish is posted to the UI thread because logoutAsync calls this from its worker thread.
     */
    private fun finishOnUiThread(activity: Activity) = activity.runOnUiThread { activity.finishWithResultCode6() }

    private fun Activity.finishWithResultCode6() = apply {
        setResult(6)
        finish()
    }

    fun logoutAsync(activity: Activity) = Thread {
        SavingsManager(activity.applicationContext).resetData()
        CarrefourBankApplication.instance.resetUserData()
        finishOnUiThread(activity)
    }.start().let { trackLogout() }

    private fun trackLogout() {
        setErrorTag {
            userLogin = "unlogged"
            powerTagDataService.trackBooleanFlag(false)
        }
    }
}
