/*
 * Stateless RxJava function, shared through INSTANCE, that passes each incoming Single to
 * RgpdConsentViewModel.passThrough and returns the same Single reference. Input that is not a
 * Single fails the cast.
 */
package com.cysanex.bank.rgpd.viewmodel;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class RgpdPrepareFunction implements Function {

    public static final RgpdPrepareFunction INSTANCE = new RgpdPrepareFunction();

    @Override
    public final Object apply(Object obj) {
        Single upstream = (Single) obj;
        RgpdConsentViewModel.passThrough(upstream);
        return upstream;
    }
}
