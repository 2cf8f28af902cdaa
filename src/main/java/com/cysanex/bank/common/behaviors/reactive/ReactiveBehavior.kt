package com.cysanex.bank.common.behaviors.reactive

import io.reactivex.disposables.CompositeDisposable

/*
* Behavior en lien avec la gestion du subscribe / unsubscribe
* d'un objet Observable ou Flowable
*
* Ce type de behavior peut ensuite être "observé" par un
* ReactiveBehaviorObserver
 */
interface ReactiveBehavior {

  /*
  * Le CompositeDisposable contient un ou plusieurs Subscriptions.
  * Il doit être appelé au moment du sunscribe afin de gérer le unsubscribe
  * lors de la mise à jour du composant hôte.
  *
  * @return void
   */
  fun attachDisposable(compositeDisposable: CompositeDisposable)

  /*
  * Permet de redéfinir un état par défaut du behavior lors du unsubscribe.
  * Permet par exemple la remise à zéro d'un état après un clear().
  *
  * @return void
   */
  fun release() {
    /* Nothing to do */
  }

}
