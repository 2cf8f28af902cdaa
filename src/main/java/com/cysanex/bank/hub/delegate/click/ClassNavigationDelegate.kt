/*
 * NavigationAction that starts the constructor's navigationClass through ActivityNavigator and
 * forwards the caller's bundle as is.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class ClassNavigationDelegate(val navigationClass: Class<*>) :
        NavigationAction,
        ActivityNavigator() {

    override fun navigate(activity: BaseActivity, bundle: Bundle?) {
        super.startActivity(activity, navigationClass, bundle)
    }
}
