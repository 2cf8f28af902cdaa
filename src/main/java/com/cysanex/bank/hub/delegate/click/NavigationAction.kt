/*
 * Contract for delegates that navigate from a BaseActivity with an optional bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface NavigationAction {
    fun navigate(activity: BaseActivity, bundle: Bundle?)
}
