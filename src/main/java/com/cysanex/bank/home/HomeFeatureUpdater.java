/*
 * RxJava combiner that hands a VersionAppStatus and an AvailableFeature to
 * SplashScreenViewModel.combineWithFeature. It then returns that same status object, so any
 * changes made by that call travel downstream. It keeps no state, so one shared instance serves
 * every caller.
 */
package com.cysanex.bank.home;

import com.cysanex.bank.business.models.app.AvailableFeature;
import com.cysanex.bank.common.event.VersionAppStatus;

import io.reactivex.functions.BiFunction;

public final class HomeFeatureUpdater implements BiFunction<VersionAppStatus, AvailableFeature, VersionAppStatus> {
    public static final HomeFeatureUpdater instance = new HomeFeatureUpdater();

    @Override
    public final VersionAppStatus apply(VersionAppStatus versionAppStatus, AvailableFeature availableFeature) {
        SplashScreenViewModel.combineWithFeature(versionAppStatus, availableFeature);
        return versionAppStatus;
    }
}
