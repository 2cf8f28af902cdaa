/*
 * Maps each multi-factor authentication screen to an Android activity launch and a request code,
 * so a caller can open that screen from its own AppCompatActivity and later recognise the returned
 * result. Implementers supply only the request-code getters. Every launch method builds an
 * explicit Intent to one screen class, copies the given Bundle into its extras and calls
 * startActivityForResult on the receiver with the matching code. The result then comes back to the
 * receiver's onActivityResult carrying that code.
 */
package com.cysanex.bank.mfa.router

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.mfa.authentication.MfaAuthenticationActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.error.anotherdevice.MfaErrorAnotherDeviceActivity
import com.cysanex.bank.mfa.error.locked.MfaErrorLockedWithReenrollmentActivity
import com.cysanex.bank.mfa.error.notprovisionned.MfaEnrollmentNotProvisionnedActivity
import com.cysanex.bank.mfa.error.unavailable.MfaUnavailableActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.rgpd.model.PhoneNumberUtils

/**
 * The getters are the only abstract members here. The launch methods read them on every call, so
 * the values an implementer returns decide how results are matched.
 */
interface CloudCardStatusRouter: PhoneNumberUtils {
    fun getNotProvisionnedRequestCode(): Int
    fun getEnrollmentRequestCode(): Int
    fun getBlockedRequestCode(): Int
    fun getLockedRequestCode(): Int
    fun getUnavailableRequestCode(): Int
    fun getAuthRequestCode(): Int
    fun getAnotherDeviceRequestCode(): Int
    fun getOtpRequestCode(): Int

    /**
     * The default extraOptions is a new empty Bundle on each call, so putExtras adds nothing and
     * the screen starts without extras.
     */
    fun launchMfaAnotherDevice(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaErrorAnotherDeviceActivity::class.java).putExtras(extraOptions),
            getAnotherDeviceRequestCode())
    }

    /**
     * This launcher and launchSMSOTP have no default Bundle, so callers must always pass extras.
     */
    fun launchMfaAuth(receiver: AppCompatActivity, extraOptions: Bundle) {
        receiver.startActivityForResult(Intent(receiver, MfaAuthenticationActivity::class.java).putExtras(extraOptions),
            getAuthRequestCode())
    }

    fun launchMfaBlocked(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaEnrollmentBlockedActivity::class.java).putExtras(extraOptions),
            getBlockedRequestCode())
    }

    fun launchMfaEnrollment(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaEnrollmentActivity::class.java).putExtras(extraOptions),
            getEnrollmentRequestCode())
    }

    /**
     * Shares the enrollment request code with launchMfaEnrollment, so a handler keyed on request
     * code sees both enrollment screens as one case.
     */
    fun launchMfaEnrollmentSimplified(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaEnrollmentSimplifiedActivity::class.java).putExtras(extraOptions),
            getEnrollmentRequestCode())
    }

    /**
     * Opens MfaUnavailableActivity and reports under the unavailable request code.
     */
    fun launchMfaGeneralError(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaUnavailableActivity::class.java).putExtras(extraOptions),
            getUnavailableRequestCode())
    }

    fun launchMfaLocked(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaErrorLockedWithReenrollmentActivity::class.java).putExtras(extraOptions),
            getLockedRequestCode())
    }

    fun launchMfaNotProvisionned(receiver: AppCompatActivity, extraOptions: Bundle = Bundle()) {
        receiver.startActivityForResult(Intent(receiver, MfaEnrollmentNotProvisionnedActivity::class.java).putExtras(extraOptions),
            getNotProvisionnedRequestCode())
    }

    fun launchSMSOTP(receiver: AppCompatActivity, extraOptions: Bundle) {
        receiver.startActivityForResult(Intent(receiver, MfaAuthenticationOTPActivity::class.java).putExtras(extraOptions),
                getOtpRequestCode())
    }
}
