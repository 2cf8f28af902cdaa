/*
 * Receives the NavController that NavigationBehaviorObserver sets up during ON_CREATE.
 */
package com.cysanex.bank.common.behaviors.navigation

import androidx.navigation.NavController

interface NavControllerConsumer {
  fun setNavController(navController: NavController)
}
