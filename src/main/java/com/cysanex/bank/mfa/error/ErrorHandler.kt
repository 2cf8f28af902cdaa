/*
 * Gives activities a shared way to leave a failed MFA flow. handleError asks errorStatus to map
 * the throwable to an ErrorStatus, opens MfaErrorActivity with that status, cancels and finishes
 * the current activity, then applies the exit transition. Implementers can override errorStatus
 * and finishActivity to change the mapping or how the screen closes.
 */
package com.cysanex.bank.mfa.error

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cysanex.bank.common.exception.sca.ScaException
import com.cysanex.bank.common.ext.overrideTransition
import com.cysanex.bank.common.model.TransitionDirection
import com.cysanex.bank.common.model.TransitionType
import com.cysanex.bank.error.MfaErrorActivity
import com.cysanex.bank.error.MfaErrorActivity.ErrorStatus
import com.cysanex.cbankmfa.ui.transactions.pending.detail.TransactionDetailException

interface ErrorHandler {
    fun finishActivity(receiver: FragmentActivity) {
        receiver.apply {
            // RESULT_CANCELED tells a caller that started this activity for a result that the flow
            // did not complete.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * SCA cause errors and transaction-detail failures map to SESSION_EXPIRED. Anything else,
     * including a null error, maps to SERVICE_UNAVAILABLE.
     */
    fun errorStatus(receiver: FragmentActivity, error: Throwable?): ErrorStatus {
        return when (error) {
            is ScaException.ScaCauseException ->
                ErrorStatus.SESSION_EXPIRED
            is TransactionDetailException ->
                ErrorStatus.SESSION_EXPIRED
            else ->
                ErrorStatus.SERVICE_UNAVAILABLE
        }
    }

    fun handleError(
        receiver: FragmentActivity,
        error: Throwable?,
        transitionType: TransitionType = TransitionType.SLIDE,
        transitionDirection: TransitionDirection? = TransitionDirection.LEFT
    ) {
        val errorStatus = errorStatus(receiver, error)

        Intent(receiver, MfaErrorActivity::class.java).apply {
            // The status is sent as its ordinal, so the receiver must map it back by position.
            // Reordering the ErrorStatus constants changes which status a given number means.
            putExtra("ERROR_STATUS_PARAM", errorStatus.ordinal)
            receiver.startActivity(this)
        }

        // Finishing after startActivity lets the error screen take this one's place, so pressing
        // back does not return to the failed screen.
        finishActivity(receiver)

        // The transition is applied after finish. A null direction falls back to LEFT, which
        // matches the parameter default.
        receiver.overrideTransition(transitionType, transitionDirection ?: TransitionDirection.LEFT)
    }

}
