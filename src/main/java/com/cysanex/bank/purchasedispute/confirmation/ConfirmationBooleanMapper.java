package com.cysanex.bank.purchasedispute.confirmation;

import io.reactivex.functions.Function;

/**
 * Hands each value to {@link ConfirmationViewModel#echo} and passes it on unchanged.
 */
public final class ConfirmationBooleanMapper implements Function<Boolean, Boolean> {
    /**
     * Holds no state, so this one instance can be shared by every stream that maps through it.
     */
    public static final ConfirmationBooleanMapper INSTANCE = new ConfirmationBooleanMapper();

    @Override
    public Boolean apply(Boolean isMobileDevice) {
        ConfirmationViewModel.echo(isMobileDevice);
        return isMobileDevice;
    }
}
