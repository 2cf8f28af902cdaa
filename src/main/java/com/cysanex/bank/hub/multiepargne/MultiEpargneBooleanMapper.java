package com.cysanex.bank.hub.multiepargne;

import io.reactivex.functions.Function;

/**
 * Passes each value to the fragment's handler and emits it unchanged.
 */
public final class MultiEpargneBooleanMapper implements Function {
   /**
    * The instance is stateless, so one shared instance is reused.
    */
   public static final MultiEpargneBooleanMapper INSTANCE = new MultiEpargneBooleanMapper();

   @Override
   public final Object apply(Object it) {
      // A non-Boolean value throws ClassCastException, and null is passed through as is.
      Boolean value = (Boolean) it;
      HubMultiEpargneFragment.identityBooleanMapper(value);
      // The value is emitted unchanged after the fragment call.
      return value;
   }
}
