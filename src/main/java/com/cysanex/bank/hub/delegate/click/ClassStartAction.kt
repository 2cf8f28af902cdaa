/*
 * Contract for delegates that start a screen from a BaseActivity with an optional bundle.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface ClassStartAction {
    fun start(activity: BaseActivity, bundle: Bundle?)
}
