/*
 * Extension that wraps this behavior and a step progress view model in a lifecycle observer.
 */
package com.cysanex.bank.common.behaviors.navigationbar

import com.cysanex.bank.common.viewmodels.navigationbar.StepProgressViewModel

fun NavigationBarBehavior.createObserver(viewModel: StepProgressViewModel): NavigationBarBehaviorObserver {
    return NavigationBarBehaviorObserver(viewModel, this)
}
