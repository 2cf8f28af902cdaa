/*
 * Contract for navigation from a BaseActivity that takes an optional bundle and a nullable flag.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface FlaggedNavigationAction {
    fun navigateFlagged(activity: BaseActivity, bundle: Bundle?, flag: Boolean?)
}
