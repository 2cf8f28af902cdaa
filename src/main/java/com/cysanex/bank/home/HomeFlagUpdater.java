/*
 * RxJava combiner that passes a VersionAppStatus and a readiness Boolean to
 * SplashScreenViewModel.combineWithFlag and returns that same status object. It keeps no state, so
 * one instance is shared.
 */
package com.cysanex.bank.home;

import com.cysanex.bank.common.event.VersionAppStatus;

import io.reactivex.functions.BiFunction;

public final class HomeFlagUpdater implements BiFunction<VersionAppStatus, Boolean, VersionAppStatus> {
    public static final HomeFlagUpdater instance = new HomeFlagUpdater();

    @Override
    public final VersionAppStatus apply(VersionAppStatus versionAppStatus, Boolean ready) {
        SplashScreenViewModel.combineWithFlag(versionAppStatus, ready);
        return versionAppStatus;
    }
}
