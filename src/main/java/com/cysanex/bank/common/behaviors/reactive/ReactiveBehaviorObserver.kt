package com.cysanex.bank.common.behaviors.reactive

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

/* Observer des events du lifecycle d’une Activity ou d’un Fragment et délégue à un
 * ReactiveBehavior la gestion du subscribe / unsubscribe.
 *
 */
class ReactiveBehaviorObserver(private val behavior: ReactiveBehavior) : LifecycleObserver {

  /**
   * Assigned on every ON_START; reading it before the first start throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var compositeDisposable: CompositeDisposable

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun connectListener() {
    // A new container for each start/stop cycle, so every cycle attaches its subscriptions to its
    // own instance.
    compositeDisposable = CompositeDisposable()
    behavior.attachDisposable(compositeDisposable)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun disconnectListener() {
    // release() runs before clear(), so the behavior resets its state while the subscriptions attached
    // at start still sit in the container.
    behavior.release()
    compositeDisposable.clear()
  }

}
