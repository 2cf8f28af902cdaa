/*
 * Builds and shows an AlertDialog from a custom layout: an HTML-rendered message, up to two
 * optional action buttons, an optional tappable phone number and a close button. Every clickable
 * element cancels the dialog before running its own action. The dialog reference is captured only
 * after show(), which works because clicks can only arrive once the dialog is visible.
 */
package com.cysanex.bank.common.core.popin

import android.app.Activity
import android.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.view.PhoneNumberLayout
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.profile.NewProfileActivity

fun Activity.showPopinDialog(
    message: String,
    phoneNumber: String = "",
    action1StringId: Int = -1,
    action1Callback: () -> Unit = {},
    action2StringId: Int = -1,
    action2Callback: () -> Unit = {}
): AlertDialog {
    var dialog: AlertDialog? = null
    val view = LayoutInflater.from(this).inflate(R.layout.popin_dialog_layout, null)
    val alertDialog = AlertDialog.Builder(this)
    alertDialog.setView(view)

    // Html.fromHtml parses the message as markup, so <b>Note</b> renders in bold and literal angle
    // brackets must be escaped.
    view.findViewById<TextView>(R.id.popinMessage)
        .text = Html.fromHtml(message)


    // A value of -1 means no action: the button keeps its layout visibility and gets no listener.
    if (action1StringId != -1) {
        view.findViewById<ButtonLoader>(R.id.action1Button).let { button ->
            button.label = button.resources.getString(action1StringId)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                dialog?.cancel()
                action1Callback()
            }
        }
    }
    if (action2StringId != -1) {
        view.findViewById<ButtonLoader>(R.id.action2Button).let { button ->
            button.label = button.resources.getString(action2StringId)
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                dialog?.cancel()
                action2Callback()
            }
        }
    }
    if (phoneNumber.isNotEmpty()) {
        val phoneLayout = view.findViewById<PhoneNumberLayout>(R.id.phoneNumberLayout).apply {
            setText(phoneNumber)
            setOnClickListener {
                dialog?.cancel()
                // Only BaseActivity and NewProfileActivity request call permission; any other
                // Activity just closes the dialog.
                when (this@showPopinDialog) {
                    is BaseActivity -> requestCallPermission()
                    is NewProfileActivity -> requestCallPermission()
                    else -> {
                    }
                }
            }
        }
        view.findViewById<FrameLayout>(R.id.phoneNumberContainer).apply {
            visibility = View.VISIBLE
        }
    }

    view.findViewById<ImageView>(R.id.closeButton).setOnClickListener {
        dialog?.cancel()
    }
    // show() returns the displayed dialog, which is stored so the listeners can cancel it.
    return alertDialog.show().also { dialog = it }
}
