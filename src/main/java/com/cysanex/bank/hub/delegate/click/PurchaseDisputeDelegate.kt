/*
 * Starts PurchaseDisputeActivity from a BaseActivity with a null bundle, through
 * ActivityNavigator's startActivity.
 */
package com.cysanex.bank.hub.delegate.click

import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeActivity

class PurchaseDisputeDelegate : ActivityNavigator() {
    fun openPurchaseDispute(activity: BaseActivity) {
        super.startActivity(activity, PurchaseDisputeActivity::class.java, null)
    }
}
