/*
 * Builds a NavigationBehaviorObserver with the receiver as the consumer of the NavController; it
 * acts only once added to a lifecycle.
 */
package com.cysanex.bank.common.behaviors.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.drawable.DrawableResource

/**
 * Arguments are reordered for the constructor, and backAction becomes the constructor's
 * backListener run by toolbar clicks in the back-navigation state.
 */
fun NavControllerConsumer.create(
  activity: AppCompatActivity,
  navGraphResId: Int,
  toolbarId: Int?,
  startDestinationId: Int,
  drawableResource: DrawableResource,
  navOptions: NavigationControllerBehavior? = null,
  argsRef: Bundle? = null,
  backAction: (() -> Unit)? = null
): NavigationBehaviorObserver = NavigationBehaviorObserver(
  activity,
  navGraphResId,
  startDestinationId,
  drawableResource,
  toolbarId,
  this,
  navOptions,
  argsRef,
  backAction
)
