/*
 * Wraps an AlertDialog built from a custom layout with a title, description, cancel button, logout
 * text and close icon, and forwards their clicks to one PopinListener. Construction through
 * Factory.create runs init, which inflates the layout, binds the views, wires the clicks and
 * creates the dialog. Setters and getters then edit the bound views, and show or dismiss drive the
 * dialog.
 */
package com.cysanex.cbankmfa.ui.popin

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.components.LayoutIds
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView

/**
 * The constructor is private, so instances come from Factory.create, and each one has its views
 * and dialog ready before it is returned.
 */
class PopinDialog private constructor(context: Context) {

    private lateinit var builder: AlertDialog.Builder
    private var dialog: AlertDialog? = null

    private var title: FontTextView? = null

    private var description: FontTextView? = null

    private var cancelButton: ButtonLoader? = null

    private var logoutButton: FontTextView? = null

    private var closeButton: AppCompatImageView? = null

    private var listener: PopinListener? = null

    init {
        init(context)
    }

    /**
     * Calling this again replaces the builder, views and dialog with fresh ones, and later calls
     * act on the new dialog.
     */
    fun init(context: Context) {
        builder = AlertDialog.Builder(context)
        val inflated: View = View.inflate(context, getLayoutResId(), null)
        title = inflated.findViewById(ComponentIds.title)
        description = inflated.findViewById(ComponentIds.description)
        cancelButton = inflated.findViewById(ComponentIds.cancel_button)
        logoutButton = inflated.findViewById(ComponentIds.logout_button)
        closeButton = inflated.findViewById(ComponentIds.closeButton)

        // A view id missing from the layout leaves its field null, so its click wiring, setter and
        // getter do nothing or fall back to empty text.
        cancelButton?.setOnClickListener { view -> onCancelClick(view) }
        logoutButton?.setOnClickListener { view -> onLogoutClick(view) }
        closeButton?.setOnClickListener { view -> onCloseClick(view) }

        builder.setView(inflated)
        val alertDialog = builder.create()
        alertDialog.setOnShowListener { di -> onDismiss(di) }
        dialog = alertDialog
    }

    /**
     * The listener hears onClose before the dialog closes; with no listener set, the dialog still
     * closes.
     */
    fun close() {
        listener?.onClose()
        dismiss()
    }

    fun getCancelLabel(): String {
        // An absent button gives an empty string, not null.
        return cancelButton?.label.orEmpty()
    }

    fun getLayoutResId(): Int {
        return LayoutIds.custom_popin_dialog
    }

    fun getLogoutText(): String {
        return logoutButton?.text?.toString().orEmpty()
    }

    /**
     * Cancel notifies the listener before dismissing, while logout dismisses first.
     */
    private fun onCancelClick(view: View) {
        listener?.onCancel()
        dismiss()
    }

    private fun onCloseClick(view: View) {
        close()
    }

    // Invoked when the dialog is shown
    private fun onDismiss(di: DialogInterface) {
        val onDismiss = listener;
        onDismiss?.onDismiss()
    }

    private fun onLogoutClick(view: View) {
        dismiss()
        listener?.onLogout()
    }

    fun setCancelLabel(content: String) {
        cancelButton?.label = content
    }

    fun setDescription(content: String) {
        description?.text = content
    }

    fun setLogoutText(content: String) {
        // The content is parsed as HTML in compact mode, so a string like "<b>Exit</b>" shows bold
        // "Exit", and getLogoutText returns the plain text without the tags.
        logoutButton?.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT))
    }

    fun setListener(listener: PopinListener) {
        this.listener = listener
    }

    fun setTitle(content: String) {
        title?.text = content
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show() {
        dialog?.show()
    }

    companion object Factory {
        @JvmStatic
        fun create(context: Context): PopinDialog {
            return PopinDialog(context)
        }
    }
}
