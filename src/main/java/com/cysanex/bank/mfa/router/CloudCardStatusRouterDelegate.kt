/*
 * Supplies fixed request codes 100 to 107, one for each router getter, and forwards every launch
 * method to the interface's default body. Launches therefore behave exactly as the defaults do,
 * using these codes.
 */
package com.cysanex.bank.mfa.router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class CloudCardStatusRouterDelegate() : CloudCardStatusRouter {
    /**
     * All eight codes are distinct, so onActivityResult can tell the results apart. For example,
     * launchMfaLocked starts the locked screen with code 103, and 103 arrives back as the
     * requestCode.
     */
    private val enrollmentRequestCode: kotlin.Int = 100
    private val blockedRequestCode: kotlin.Int = 101
    private val anotherDeviceRequestCode: kotlin.Int = 102
    private val lockedRequestCode: kotlin.Int = 103
    private val unavailableRequestCode: kotlin.Int = 104
    private val authRequestCode: kotlin.Int = 105
    private val notProvisionnedRequestCode: kotlin.Int = 106
    override fun getNotProvisionnedRequestCode(): Int = notProvisionnedRequestCode
    private val otpRequestCode: kotlin.Int = 107

    override fun getEnrollmentRequestCode(): Int = enrollmentRequestCode

    override fun getBlockedRequestCode(): Int = blockedRequestCode

    override fun getAnotherDeviceRequestCode(): Int = anotherDeviceRequestCode

    override fun getOtpRequestCode(): Int = otpRequestCode

    override fun getUnavailableRequestCode(): Int = unavailableRequestCode

    override fun getLockedRequestCode(): Int = lockedRequestCode

    override fun getAuthRequestCode(): Int = authRequestCode

    /**
     * Kotlin forbids overrides from redeclaring default arguments, so these overrides keep the
     * interface defaults. A call without extraOptions still receives a new empty Bundle.
     */
    override fun launchMfaNotProvisionned(receiver: androidx.appcompat.app.AppCompatActivity, extraOptions: android.os.Bundle) {
        // The qualified super call runs the interface body, which reads the code through
        // getNotProvisionnedRequestCode and so gets 106.
        super<com.cysanex.bank.mfa.router.CloudCardStatusRouter>.launchMfaNotProvisionned(receiver, extraOptions)
    }

    override fun launchMfaEnrollmentSimplified(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaEnrollmentSimplified(receiver, extraOptions)
    }

    override fun launchMfaEnrollment(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaEnrollment(receiver, extraOptions)
    }

    /**
     * launchSMSOTP, like launchMfaAuth below, has no default in the interface, so callers must
     * pass extras here.
     */
    override fun launchSMSOTP(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchSMSOTP(receiver, extraOptions)
    }

    override fun launchMfaLocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaLocked(receiver, extraOptions)
    }

    override fun launchMfaBlocked(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaBlocked(receiver, extraOptions)
    }

    override fun launchMfaAnotherDevice(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaAnotherDevice(receiver, extraOptions)
    }

    override fun launchMfaAuth(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<com.cysanex.bank.mfa.router.CloudCardStatusRouter>.launchMfaAuth(receiver, extraOptions)
    }

    override fun launchMfaGeneralError(receiver: AppCompatActivity, extraOptions: Bundle) {
        super<CloudCardStatusRouter>.launchMfaGeneralError(receiver, extraOptions)
    }
}
