/*
 * Contract for delegates that react to a click by showing a dialog from a BaseActivity.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface DialogAction {
    fun showDialog(activity: BaseActivity, bundle: Bundle?)
}
