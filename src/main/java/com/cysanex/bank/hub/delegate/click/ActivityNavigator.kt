/*
 * Base class for the click delegates: startActivity hands the target class and bundle to the
 * activity's startActivityIfAllowed with a fixed argument of 2.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

open class ActivityNavigator {

    fun startActivity(activity: BaseActivity, navigationClass: Class<*>, bundle: Bundle?) {
        activity.startActivityIfAllowed(
                navigationClass,
                bundle,
                2
        )
    }
}
