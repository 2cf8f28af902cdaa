/*
 * Contract for delegates that start card selection from a BaseActivity.
 */
package com.cysanex.bank.hub.delegate.click

import android.os.Bundle
import com.cysanex.bank.common.activity.BaseActivity

interface CardSelectionAction {
    fun selectCard(activity: BaseActivity, bundle: Bundle?)
}
