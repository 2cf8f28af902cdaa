/*
 * Contract for navigation from a BaseActivity that is tagged and branches on a caller-supplied
 * condition.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface TaggedNavigationAction {
    fun navigateWithTag(activity: BaseActivity, condition: Boolean, bundle: Bundle?)
}
