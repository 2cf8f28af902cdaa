package com.cysanex.bank.hub.multiepargne;

import io.reactivex.functions.Function;

/**
 * Passes each value to the fragment's handler and emits it unchanged.
 */
public final class EpargneCompletionMapper implements Function {
   /**
    * The instance is stateless, so one shared instance can serve every stream.
    */
   public static final EpargneCompletionMapper INSTANCE = new EpargneCompletionMapper();

   @Override
   public final Object apply(Object it) {
      // A value of any other type throws ClassCastException.
      kotlin.Pair value = (kotlin.Pair) it;
      HubMultiEpargneFragment.identityPair(value);
      // The same object is emitted, so the call is only for its side effect.
      return value;
   }
}
