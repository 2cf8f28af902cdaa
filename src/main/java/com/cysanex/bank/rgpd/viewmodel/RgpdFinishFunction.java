/*
 * Stateless RxJava function, shared through INSTANCE, that passes each incoming Single to
 * RgpdEditingViewModel.passThrough and returns the same Single reference. Input that is not a
 * Single fails the cast.
 */
package com.cysanex.bank.rgpd.viewmodel;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class RgpdFinishFunction implements Function {

    public static final RgpdFinishFunction INSTANCE = new RgpdFinishFunction();

    @Override
    public final Object apply(Object obj) {
        Single upstream = (Single) obj;
        RgpdEditingViewModel.passThrough(upstream);
        return upstream;
    }
}
