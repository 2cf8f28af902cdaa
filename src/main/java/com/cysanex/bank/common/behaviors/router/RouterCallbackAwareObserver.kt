package com.cysanex.bank.common.behaviors.router

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

// TODO: Pas de contrôle sur le typage de l’activité qui l’implémente => démontrer qu’aucune action ne sera consommée sinon ?
class RouterCallbackAwareObserver<T : RouterCallbackHost> internal constructor(
  private val fragment: Fragment,
  private val routerCallbackBehavior: RouterCallbackBehavior<T>,
  private val className: String
) : LifecycleObserver {

  /**
   * Evaluated once; a later change of host is never seen.
   */
  private val activityHost: RouterCallbackHost by lazy {
    val activity = fragment.activity
    // Throws IllegalStateException naming className when the host does not implement
    // RouterCallbackHost.
    check(activity is RouterCallbackHost) { buildErrorMessage() }
    activity
  }

  private fun buildErrorMessage() = "Activity should implements $className"

  /**
   * Touching activityHost at ON_CREATE makes a wrong host fail as soon as the fragment is created.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun checkRouterCallback() {
    // Force la vérification de l'activité hôte
    activityHost
    // Only RouterCallbackHost is checked; erasure means the cast to T is not verified at runtime.
    @Suppress("UNCHECKED_CAST")
    routerCallbackBehavior.registerCallback(activityHost as T)
  }

}
