package com.cysanex.bank.common.behaviors.router

/*
* Behavior en lien avec la gestion des actions à retourner au host (activité/fragment si c'est l'écran parent)
 */
interface RouterCallbackBehavior<T : RouterCallbackHost> {

  /** The host's callback, set when the host is registered. */
  var routerCallback: T

  /*
  * Par défaut, transmet directement le callback à handleCallback.
   */
  fun registerCallback(callback: T) {
    // Forwards immediately; override to defer or keep the callback.
    handleCallback(callback)
  }

  fun handleCallback(callback: T) {
    routerCallback = callback
  }

}
