package com.cysanex.bank.home

import androidx.lifecycle.ViewModel
import com.cysanex.bank.business.models.app.AvailableFeature
import com.cysanex.bank.common.event.VersionAppStatus
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashScreenViewModel(
    launchInteractor: AppLaunchInteractor,
    scheduler: Scheduler = Schedulers.computation()
): ViewModel() {

    private val launchStateSource = launchInteractor.appVersionStatus
    private val featureSource = launchInteractor.availableFeatures
    /**
     * This waits for both the version status and the features. The feature value is dropped, and
     * an error from either source fails the result.
     */
    private val combinedLaunchState = Single.zip(launchStateSource, featureSource) { vst, _ -> vst }
    private val initialSignal = launchInteractor.pubDataReady.take(1).ignoreElements()
    private val fiveSecondTimer = Completable.timer(5L, TimeUnit.SECONDS, scheduler)
    /**
     * Whichever finishes first wins, either the first pubDataReady item or the 5 s timer. This
     * caps the wait at 5 s.
     */
    private val timeoutOrReady = Completable.ambArray(fiveSecondTimer, initialSignal)
    /**
     * If launch data arrives at 1 s and pubDataReady never emits, the status is delivered at 5 s.
     */
    val splashState: Single<VersionAppStatus> = Single.zip(combinedLaunchState, timeoutOrReady.toSingleDefault(true)) { vst, _ -> vst }

    companion object {
        /** The zip step of the version status with the features: the status is kept as it is. */
        @JvmStatic
        fun combineWithFeature(status: VersionAppStatus, feature: AvailableFeature): VersionAppStatus = status

        /** The zip step of the version status with the pub-data signal: the status is kept as it is. */
        @JvmStatic
        fun combineWithFlag(status: VersionAppStatus, ready: Boolean): VersionAppStatus = status
    }
}
