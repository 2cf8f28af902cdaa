/*
 * Contract for navigation that depends on a caller-supplied condition, with an optional bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface ConditionalNavigationAction {
    fun navigateIf(activity: BaseActivity, condition: Boolean, bundle: Bundle?)
}
