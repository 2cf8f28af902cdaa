/*
 * Shows DepositDialogFragment rather than starting an activity. A dialog action uses the VERSEMENT
 * type, and a flagged navigation uses PLAN_VERSEMENT_MODIFICATION.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.deposit.dialog.DepositDialogFragment
import com.cysanex.bank.deposit.dialog.DepositDialogFragment.DepositDialogType

class DepositDialogDelegate : DialogAction, FlaggedNavigationAction, ActivityNavigator() {

    override fun showDialog(activity: BaseActivity, bundle: Bundle?) {
        // Each call creates a new fragment and shows it on the activity's support fragment
        // manager, so repeated clicks stack separate dialogs.
        DepositDialogFragment.createFragment(DepositDialogType.VERSEMENT)
                .show(activity.supportFragmentManager, "")
    }

    override fun navigateFlagged(activity: BaseActivity, bundle: Bundle?, flag: Boolean?) {
        DepositDialogFragment
                .createFragment(DepositDialogType.PLAN_VERSEMENT_MODIFICATION)
                .show(activity.supportFragmentManager, "")
    }
}
