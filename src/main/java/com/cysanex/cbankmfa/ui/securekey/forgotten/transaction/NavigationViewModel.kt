/*
 * A ViewModel whose navigation-controller behavior is fully delegated to its own
 * NavigationControllerBehaviorImpl, created when the ViewModel is constructed.
 */
package com.cysanex.cbankmfa.ui.securekey.forgotten.transaction

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl

internal class NavigationViewModel : ViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl()
