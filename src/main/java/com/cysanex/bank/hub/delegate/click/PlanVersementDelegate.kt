/*
 * Starts PlanVersementActivity with the constructor's productType added to the outgoing bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.planversement.PlanVersementActivity

class PlanVersementDelegate(val productType: ProductType) :
    FlaggedNavigationAction,
    ActivityNavigator() {

    override fun navigateFlagged(activity: BaseActivity, bundle: Bundle?, flag: Boolean?) {
        // A null bundle becomes a new Bundle. A given bundle is changed in place, so the caller's
        // bundle also gains the entry, and any existing ACCOUNT_PRODUCT_TYPE value is overwritten.
        val bundleOrNew = bundle ?: Bundle()
        bundleOrNew.putSerializable("ACCOUNT_PRODUCT_TYPE", productType)
        super.startActivity(activity, PlanVersementActivity::class.java, bundleOrNew)
    }
}
