package com.cysanex.bank.common.behaviors.reactive

/* Convertit un ReactiveBehavior en observer ajoutable dans le lifecycle
 * d’une Activity ou d’un Fragment (via lifecycle.addObserver()).
 */
fun ReactiveBehavior.toObserver(): ReactiveBehaviorObserver {
  // Each call builds a separate observer; adding two for one lifecycle makes attachDisposable run
  // twice per start.
  return ReactiveBehaviorObserver(this)
}
