package com.cysanex.bank.hub.multiepargne;

import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel;

import io.reactivex.functions.Function;

/**
 * Passes each value to the fragment's handler and emits it unchanged.
 */
public final class MultiEpargneModelMapper implements Function {
   /**
    * A single stateless instance is shared by all subscriptions.
    */
   public static final MultiEpargneModelMapper INSTANCE = new MultiEpargneModelMapper();

   @Override
   public final Object apply(Object it) {
      // Only HubMultiEpargneDisplayModel values are expected; anything else throws
      // ClassCastException.
      HubMultiEpargneDisplayModel value = (HubMultiEpargneDisplayModel) it;
      HubMultiEpargneFragment.identityAccount(value);
      // The identical model is emitted, so downstream sees no change.
      return value;
   }
}
