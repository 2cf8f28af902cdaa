/*
 * OpenAction that starts the constructor's navigationClass through ActivityNavigator and forwards
 * the caller's bundle as is.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class OpenNavigationDelegate(val navigationClass: Class<*>) :
    OpenAction,
    ActivityNavigator() {

    override fun open(activity: BaseActivity, bundle: Bundle?) {
        super.startActivity(activity, navigationClass, bundle)
    }
}
