/*
 * Avenir insurance hub item that keeps the entries built by AssurancesHubItem and passes its
 * dialog and flagged-navigation actions to deposit dialog delegates, while plain navigate does
 * nothing.
 */
package com.cysanex.bank.hub.assurances.avenir

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.hub.assurances.AssurancesHubItem
import com.cysanex.bank.hub.delegate.click.DepositDialogDelegate
import com.cysanex.bank.hub.delegate.click.DialogAction
import com.cysanex.bank.hub.delegate.click.FlaggedNavigationAction

class AvenirInsuranceHubItem(parentActivity: BaseActivity)
    : AssurancesHubItem(parentActivity), DialogAction, FlaggedNavigationAction {

    /**
     * These are two separate instances: showDialog uses the first one and navigateFlagged uses the
     * second.
     */
    private val primaryClickDelegate = DepositDialogDelegate()
    private val secondaryClickDelegate = DepositDialogDelegate()

    override fun showDialog(activity: BaseActivity, bundle: Bundle?) {
        primaryClickDelegate.showDialog(activity, bundle)
    }

    override fun navigate(activity: BaseActivity, bundle: Bundle?) { }

    override fun navigateFlagged(activity: BaseActivity, bundle: Bundle?, flag: Boolean?) {
        secondaryClickDelegate.navigateFlagged(activity, bundle, flag)
    }

}
