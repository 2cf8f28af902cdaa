/*
 * ClassOpenAction that starts the constructor's navigationClass through ActivityNavigator and
 * forwards the caller's bundle unchanged.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class ClassOpenDelegate(val navigationClass: Class<*>) :
    ClassOpenAction,
    ActivityNavigator() {

    override fun openClass(activity: BaseActivity, bundle: Bundle?) {
        super.startActivity(activity, navigationClass, bundle)
    }
}
