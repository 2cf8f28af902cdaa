/*
 * Contract for delegates that open a screen from a BaseActivity with an optional bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface ClassOpenAction {
    fun openClass(activity: BaseActivity, bundle: Bundle?)
}
