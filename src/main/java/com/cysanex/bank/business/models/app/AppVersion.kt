/*
 * Holds the minimal and recommended version thresholds from a version response and classifies an
 * installed version against them. build turns a possibly null response into an instance, falling
 * back to -1 and empty messages field by field or for the whole object; getVersionAppStatus then
 * picks the update status and message.
 */
package com.cysanex.bank.business.models.app

import com.cysanex.bank.business.dto.webapi.VersionResponseDto
import com.cysanex.bank.common.event.VersionAppStatus
import com.cysanex.bank.common.interactor.launch.AppLaunchInteractor

class AppVersion(
    val minimalVersion: Int = -1,
    val minimalVersionDownloadMessage: String = "",
    val recommendedVersion: Int = -1,
    val recommendedVersionDownloadMessage: String = "",
    val carrefourEtMoiMinimalVersionForCPay: String? = null
) {

    companion object {

        fun build(dto: VersionResponseDto?): AppVersion {
            // With the -1 defaults, any version of 0 or more is reported as not needing an update.
            return dto?.version?.let {
                AppVersion(
                    it.minimalVersion ?: -1,
                    it.minimalVersionDownloadMessage ?: "",
                    it.recommendedVersion ?: -1,
                    it.recommendedVersionDownloadMessage ?: "",
                    it.carrefourEtMoiMinimalVersionForCPay
                )

            } ?: AppVersion()
        }

    }

    /**
     * The minimal check runs first, so a version below both thresholds counts as required.
     * Example: minimal 10, recommended 12 gives 9 UPDATE_REQUIRED, 11 UPDATE_RECOMMENDED, 12
     * UPDATE_NOT_REQUIRED.
     */
    fun getVersionAppStatus(version: Int): VersionAppStatus {
        when {
            version < minimalVersion -> {
                return VersionAppStatus(
                    AppLaunchInteractor.UpdateStatus.UPDATE_REQUIRED,
                    minimalVersionDownloadMessage
                )
            }

            version < recommendedVersion -> {
                return VersionAppStatus(
                    AppLaunchInteractor.UpdateStatus.UPDATE_RECOMMENDED,
                    recommendedVersionDownloadMessage
                )
            }

            else -> {
                return VersionAppStatus(AppLaunchInteractor.UpdateStatus.UPDATE_NOT_REQUIRED)
            }
        }
    }

}
