/*
 * Contract for delegates that launch a screen from a BaseActivity with an optional bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface ClassLaunchAction {
    fun launch(activity: BaseActivity, bundle: Bundle?)
}
