/*
 * ClassLaunchAction that starts the class given at construction and passes the caller's bundle
 * through unchanged.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class ClassLaunchDelegate(val navigationClass: Class<*>) : ClassLaunchAction, ActivityNavigator() {

    override fun launch(activity: BaseActivity, bundle: Bundle?) {
        super.startActivity(activity, navigationClass, bundle)
    }
}
