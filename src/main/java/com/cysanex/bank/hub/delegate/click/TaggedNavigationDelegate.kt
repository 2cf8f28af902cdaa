/*
 * Sends a PowerTag event and then starts one of two GMP screens based on the condition. True sends
 * the gestion tag and opens GmpActivity; false sends the subscription tag and opens
 * PassMultiProtectionWebActivity. In both branches the tag goes out before the start request.
 */
package com.cysanex.bank.hub.delegate.click

import android.app.Activity
import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.gmp.ui.main.GmpActivity
import com.cysanex.bank.gmp.ui.webview.PassMultiProtectionWebActivity

class TaggedNavigationDelegate(val powerTagService: PowerTagActionTracker) :
    TaggedNavigationAction,
    ActivityNavigator() {

    override fun navigateWithTag(activity: BaseActivity, condition: Boolean, bundle: Bundle?) {
        if (condition) {
            // Tag strings are read from the activity's resources on each call.
            powerTagService.sendServiceTransactionGmp(activity.resources.getString(R.string.gmp_tag_servicetransaction_gestion))
            super.startActivity(activity, GmpActivity::class.java, bundle)
        } else {
            powerTagService.sendSubscriptionGmp(activity.resources.getString(R.string.gmp_tag_servicetransaction_subscription))
            super.startActivity(activity, PassMultiProtectionWebActivity::class.java, bundle)
            // Only the false branch sets RESULT_OK on the calling activity, after requesting the
            // web screen; the true branch leaves the result unchanged.
            activity.setResult(Activity.RESULT_OK)
        }
    }
}
