/*
 * Insurance hub item for this product: showDialog goes to createDelegate, navigateFlagged goes to
 * a separate resultDelegate, and navigate has no effect.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.hub.assurances.AssurancesHubItem
import com.cysanex.bank.hub.delegate.click.DepositDialogDelegate
import com.cysanex.bank.hub.delegate.click.DialogAction
import com.cysanex.bank.hub.delegate.click.FlaggedNavigationAction

class PerspectiveDskInsuranceDelegate(parentActivity: BaseActivity): AssurancesHubItem(parentActivity), DialogAction, FlaggedNavigationAction {

    val createDelegate = DepositDialogDelegate()

    val resultDelegate = DepositDialogDelegate()

    override fun showDialog(activity: BaseActivity, options: Bundle?) {
        createDelegate.showDialog(activity, options)
    }

    override fun navigateFlagged(activity: BaseActivity, options: Bundle?, condition: Boolean?) {
        // The nullable condition is handed over unchanged, so null handling is left to
        // DepositDialogDelegate.
        resultDelegate.navigateFlagged(activity, options, condition)
    }

    override fun navigate(activity: BaseActivity, options: Bundle?) {

    }
}
