/*
 * createAlertDialog maps its optional arguments onto a builder through buildAlertDialog, which
 * creates the builder, runs the lambda on it and returns the created dialog.
 */
package com.cysanex.bank.common.component.alertdialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

fun Context.createAlertDialog(
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    cancellable: Boolean = true,
    builderCallback: ((builder: AlertDialog.Builder) -> Unit)? = null
): AlertDialog = buildAlertDialog {
    // The callback runs first, so any title, message or button it sets is replaced whenever the
    // matching argument is non-null.
    builderCallback?.invoke(it)

    positiveText?.run {
        it.setPositiveButton(positiveText,null )
    }

    negativeText?.run {
        it.setNegativeButton(negativeText,null)
    }

    title?.run {
        it.setTitle(title)
    }

    message?.run {
        it.setMessage(this)
    }

    it.setCancelable(cancellable)
}

fun Context.buildAlertDialog(builder: (builder: AlertDialog.Builder) -> Unit): AlertDialog {
    val alertDialogBuilder = AlertDialog.Builder(this)
    builder(alertDialogBuilder)
    return alertDialogBuilder.create()
}
