/*
 * Derives a cloud card status from a user-info response by looking at the latest SMS factor, the
 * latest CC factor, and the latest enrolled CC factor that holds a VALID PIN_SRP sub-factor.
 * buildFrom checks these in a fixed order. A missing SMS factor gives BLOCKED. After that, a
 * usable SMS factor gives CC_REQUIRED or CC_LOCKED, and an unusable one gives BLOCKED. Only a
 * valid enrolled CC factor yields ENROLLED with its app instance and attempt count.
 */
package com.cysanex.bank.business.models.sca

import com.cysanex.bank.business.dto.GetUserInfoFactorCcFactorsStatusDto
import com.cysanex.bank.business.dto.GetUserInfoFactorCcFactorsTypeDto
import com.cysanex.bank.business.dto.GetUserInfoFactorDto
import com.cysanex.bank.business.dto.GetUserInfoFactorTypeDto
import com.cysanex.bank.business.dto.GetUserInfoResponseDto
import com.cysanex.bank.business.models.enums.CloudCardStatus

data class CloudCardUserStatus(
    val status: CloudCardStatus,
    val phoneNumber: String? = null,
    val appInstanceId: String? = null,
    val retryCounter: Int? = null
) {
    companion object {

        /**
         * Matches any CC factor, enrolled or not, and yields null when the response or its factor
         * list is null.
         */
        private fun getCCFactor(result: GetUserInfoResponseDto?) =
            result?.userInfo?.factors?.lastOrNull { it.type == GetUserInfoFactorTypeDto.CC }

        /**
         * The number comes from the latest SMS factor with a non-empty number, which can be a
         * different entry from the one getSmsFactor returns.
         */
        private fun getPhoneNumber(result: GetUserInfoResponseDto?) =
            result?.userInfo?.factors?.lastOrNull { it.type == GetUserInfoFactorTypeDto.SMS && it.sms?.number?.isNotEmpty() == true }?.sms?.number

        private fun getSmsFactor(result: GetUserInfoResponseDto?) =
            result?.userInfo?.factors?.lastOrNull { it.type == GetUserInfoFactorTypeDto.SMS }

        /**
         * This works in two steps. First it picks the last enrolled CC factor with at least one
         * VALID PIN_SRP sub-factor, then it returns that factor's first such sub-factor. The any
         * check means the second lookup always finds one once a factor matched.
         */
        private fun getValidEnrolledCCFactor(result: GetUserInfoResponseDto?) =
            result?.userInfo?.factors?.lastOrNull {
                it.type == GetUserInfoFactorTypeDto.CC &&
                        it.enrolled &&
                        it.cc != null &&
                        it.cc.ccFactors.any { ccFactor -> ccFactor.status == GetUserInfoFactorCcFactorsStatusDto.VALID && ccFactor.type == GetUserInfoFactorCcFactorsTypeDto.PIN_SRP }
            }?.cc?.ccFactors?.firstOrNull {
                it.status == GetUserInfoFactorCcFactorsStatusDto.VALID && it.type == GetUserInfoFactorCcFactorsTypeDto.PIN_SRP
            }

        /**
         * The SMS factor counts as usable only when it is both unlocked and available.
         */
        private fun isSmsFactorValid(smsFactor: GetUserInfoFactorDto) =
            smsFactor.unlocked && smsFactor.available

        fun buildFrom(getUserInfoResponseDto: GetUserInfoResponseDto): CloudCardUserStatus {
            val smsFactor = getSmsFactor(getUserInfoResponseDto)
            val ccFactor = getCCFactor(getUserInfoResponseDto)
            val validEnrolledCCFactor = getValidEnrolledCCFactor(getUserInfoResponseDto)
            val phoneNumber = getPhoneNumber(getUserInfoResponseDto)

            return when {
                // With no SMS factor the result is BLOCKED without a phone number, even when a CC
                // factor exists.
                smsFactor == null -> CloudCardUserStatus(CloudCardStatus.BLOCKED)
                ccFactor == null -> {
                    if (isSmsFactorValid(smsFactor)) CloudCardUserStatus(CloudCardStatus.CC_REQUIRED, phoneNumber)
                    else CloudCardUserStatus(CloudCardStatus.BLOCKED, phoneNumber)
                }
                // At this point a CC factor exists but none qualifies. For example, a CC factor
                // that is enrolled but whose PIN_SRP sub-factor is not VALID gives CC_LOCKED when
                // SMS is usable.
                validEnrolledCCFactor == null -> {
                    if (isSmsFactorValid(smsFactor)) CloudCardUserStatus(CloudCardStatus.CC_LOCKED, phoneNumber)
                    else CloudCardUserStatus(CloudCardStatus.BLOCKED, phoneNumber)
                }
                else -> {
                    // SMS usability is not checked here. The app instance id and retry counter
                    // both come from the selected PIN_SRP sub-factor.
                    CloudCardUserStatus(
                        CloudCardStatus.ENROLLED, phoneNumber, validEnrolledCCFactor.appInstanceID, validEnrolledCCFactor.remainingAttempts
                    )
                }
            }
        }
    }
}
