package com.cysanex.bank.common.utils

import android.app.AlertDialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.R
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.exception.CBQException

/** Error popins whose only way out ends the session. */
object ErrorDialogs {

    /** The error's message with one button that logs the user out through [logoutDelegate]. */
    @JvmStatic
    fun builder(context: Context, error: CBQException, logoutDelegate: LogoutImplDelegate): AlertDialog.Builder =
        AlertDialog.Builder(context)
            .setMessage(error.getErrorMessage(context))
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ -> (context as? AppCompatActivity)?.let(logoutDelegate::logout) }
}
