/*
 * Supplies activities with navigation helpers: two start an enrollment screen for a result, and
 * two close the current activity with a result. Both start helpers use request code 0, which the
 * implementing activities check in onActivityResult.
 */
package com.cysanex.bank.mfa.securekey

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import io.reactivex.Completable

interface SecureKeyNavigation : SecureKeyRouter {

    fun AppCompatActivity.navigateToEnrollmentSimplifiedImplement(): Completable =
        Completable.fromCallable {
            // This runs only on subscription, so nothing starts until the returned Completable is
            // subscribed.
            startActivityForResult(Intent(this, MfaEnrollmentSimplifiedActivity::class.java), 0)
        }

    fun AppCompatActivity.navigateToTutorialImplement(): Completable =
        Completable.fromCallable {
            startActivityForResult(Intent(this, MfaEnrollmentActivity::class.java), 0)
        }

    fun AppCompatActivity.cancelSecureKey() = run {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun AppCompatActivity.completeSecureKey() = run {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
