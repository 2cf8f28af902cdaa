/*
 * Value posted to subscribers: a weakly held owner, which defaults to null, and its option, which
 * defaults to a default option.
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

data class NavigationControllerParameters(
    val lifecycleOwner: WeakReference<LifecycleOwner>? = null,
    val option: NavigationControllerOption = NavigationControllerOption()
)
