/*
 * Display and back-handling settings for a navigation controller. By default the navigation icon
 * is shown, back is enabled, the start icon is hidden and no listeners are set.
 */
package com.cysanex.bank.common.behaviors.navigationcontroller

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

data class NavigationControllerOption(
    val lifecycleOwner: WeakReference<LifecycleOwner>? = null,
    val showNavigationIcon: Boolean = true,
    val disableBack: Boolean = false,
    val backListener: (() -> Unit)? = null,
    val iconBackListener: (() -> Unit)? = null,
    val showStartNavIcon : Boolean = false
)
