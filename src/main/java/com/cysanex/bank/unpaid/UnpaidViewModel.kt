/*
 * Holds no state of its own; navigation-controller behavior is delegated to a new
 * NavigationControllerBehaviorImpl for each view model.
 */
package com.cysanex.bank.unpaid

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl

class UnpaidViewModel : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl()
