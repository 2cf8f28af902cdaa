/*
 * Starts navigationClass when the condition holds; otherwise it shows DialogHelper's EReleve
 * dialog and starts no activity.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.utils.DialogHelper

class ConditionalNavigationDelegate(val navigationClass: Class<*>) :
        ConditionalNavigationAction,
        ActivityNavigator() {

    override fun navigateIf(activity: BaseActivity, condition: Boolean, bundle: Bundle?) {
        // The caller evaluates the condition, and this delegate only branches on it.
        if (condition) {
            super.startActivity(activity, navigationClass, bundle)
        } else {
            DialogHelper.showEReleveDialog(activity)
        }
    }
}
