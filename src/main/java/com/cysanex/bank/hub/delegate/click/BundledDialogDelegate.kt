/*
 * DialogAction that starts navigationClass rather than showing a dialog.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

class BundledDialogDelegate(val navigationClass: Class<*>, val navigationBundle: Bundle? = null) :
    DialogAction,
    ActivityNavigator() {

    override fun showDialog(activity: BaseActivity, bundle: Bundle?) {
        // A bundle given at construction wins, and the caller's bundle is used only when
        // navigationBundle is null.
        val finalBundle = navigationBundle ?: bundle
        super.startActivity(activity, navigationClass, finalBundle)
    }
}
