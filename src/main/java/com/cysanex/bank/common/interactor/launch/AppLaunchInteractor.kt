/*
 * Builds the reactive sources used at app start: the app version status, the feature flags and the
 * pub-app location list, each subscribed on the IO scheduler. Each chain is assembled once, when
 * the interactor is constructed, and turns failures into defaults instead of error signals: a
 * no-update status, an empty AvailableFeature or an empty list. A successful feature load is
 * pushed into AppInfoHelper and the shared preferences store as a side effect. pubDataReady turns
 * pubData into a one-shot readiness signal.
 */
package com.cysanex.bank.common.interactor.launch

import com.cysanex.bank.business.models.app.AppVersion
import com.cysanex.bank.business.models.app.AvailableFeature
import com.cysanex.bank.business.models.pubapp.PubAppLocation
import com.cysanex.bank.business.repositories.PubAppRepository
import com.cysanex.bank.business.repositories.AppRepository
import com.cysanex.bank.common.event.VersionAppStatus
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.DeviceUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppLaunchInteractor(pubAppRepository: PubAppRepository,
                          appRepository: AppRepository,
                          sharedPreferences: SharedPrefsStore) {

    val preferences = sharedPreferences

    enum class UpdateStatus {
        UPDATE_REQUIRED,
        UPDATE_RECOMMENDED,
        UPDATE_NOT_REQUIRED
    }

    /**
     * Any error while fetching or resolving the version yields UPDATE_NOT_REQUIRED instead of an
     * error.
     */
    val appVersionStatus: Single<VersionAppStatus> = appRepository.getAppVersion()
            .map { resolveVersionStatus(it) }
            .onErrorReturn { updateNotRequiredStatus(it) }
            .subscribeOn(Schedulers.io())

    /**
     * The first onErrorReturn lets a failed fetch still reach doOnSuccess with an empty
     * AvailableFeature, so its defaults are applied and saved. The second one catches an exception
     * thrown inside onFeatureLoaded.
     */
    val availableFeatures: Single<AvailableFeature> = appRepository.getAvailableFeatures()
            .onErrorReturn { AvailableFeature() }
            .doOnSuccess { onFeatureLoaded(it) }
            .onErrorReturn { AvailableFeature() }
            .subscribeOn(Schedulers.io())

    val pubData: Single<List<PubAppLocation>> = pubAppRepository.getPubAppLocations()
            .onErrorReturn { emptyList() }
            .subscribeOn(Schedulers.io())

    /**
     * Emits a single true once pubData succeeds. It subscribes to pubData on its own, so no result
     * is shared with other pubData subscribers.
     */
    val pubDataReady: Flowable<Boolean> = pubData.toMaybe()
            .map { true }
            .toFlowable()

    /**
     * Stores the minimal-version field through DeviceUtils before comparing the server version
     * with the installed version code.
     */
    private fun resolveVersionStatus(version: AppVersion): VersionAppStatus {
        DeviceUtils.storeValue(version.carrefourEtMoiMinimalVersionForCPay)
        return version.getVersionAppStatus(AppInfoHelper.getVersionCode())
    }

    private fun updateNotRequiredStatus(throwable: Throwable): VersionAppStatus {
        return VersionAppStatus(UpdateStatus.UPDATE_NOT_REQUIRED)
    }

    private fun onFeatureLoaded(it: AvailableFeature?) {
        if (it != null) {
            AppInfoHelper.applyEReleves(it)
            saveFeature(it)
        }
    }

    private fun saveFeature(it: AvailableFeature) {
        preferences.isCeilingIncreaseAvailable = it.ceilingIncrease
        preferences.setERelevAvailable(it.eReleves)
    }
}
