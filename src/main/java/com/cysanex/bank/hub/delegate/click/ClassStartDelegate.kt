/*
 * ClassStartAction that starts the constructor's navigationClass through ActivityNavigator and
 * forwards the caller's bundle unchanged.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class ClassStartDelegate(val navigationClass: Class<*>) :
        ClassStartAction,
        ActivityNavigator() {
    override fun start(activity: BaseActivity, bundle: Bundle?) {
        super.startActivity(activity, navigationClass, bundle)
    }
}
