/*
 * Stateless RxJava function, shared through INSTANCE, that passes each incoming Single to
 * EditAddressViewModel.passThrough and returns the same Single reference. Input that is not a
 * Single fails the cast.
 */
package com.cysanex.bank.rgpd.viewmodel;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class RgpdRefreshFunction implements Function {

    public static final RgpdRefreshFunction INSTANCE = new RgpdRefreshFunction();

    @Override
    public final Object apply(Object obj) {
        Single upstream = (Single) obj;
        EditAddressViewModel.passThrough(upstream);
        return upstream;
    }
}
