/*
 * Builds and shows one of two non-cancelable dialogs from the same constructor values, whose
 * meaning depends on which builder runs. buildClassicDialog shows a title, a description, a main
 * button and an optional underlined HTML text, and routes clicks to buttonCallBack,
 * underlineCallBack and closeCallBack. buildInfoDialog uses buttonTextRes as the icon's content
 * description and underlineTextRes as a plain bottom text, and sends icon-frame clicks to
 * buttonCallBack. Each callback receives the dialog, so the caller decides whether to close it;
 * only the close icon cancels it here.
 */
package com.cysanex.bank.rgpd.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.common.core.setHtmlText

//@formatter:off => to avoid indent/tab of @SuppressLint
@SuppressLint("InflateParams")
class RgpdClassicPopin(private val context: Context,
                       @StringRes private val titleRes: Int,
                       @StringRes private val descRes: Int,
                       @StringRes private val buttonTextRes: Int,
                       @StringRes private val underlineTextRes: Int?,
                       private val buttonCallBack: (AlertDialog) -> Unit,
                       private val underlineCallBack: ((AlertDialog) -> Unit)?,
                       private val closeCallBack: ((AlertDialog) -> Unit)? = null) {

    //returns an Alert Dialog
    fun buildClassicDialog(): AlertDialog {
        val popUpView = LayoutInflater.from(context).inflate(R.layout.popin_rgpd_classic, null)
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(popUpView)
        alertBuilder.setCancelable(false)
        // show() creates and displays the dialog at once, so the returned dialog is already
        // visible while its views are filled.
        val dialog = alertBuilder.show()
        val title = popUpView.findViewById<TextView>(R.id.popin_title)
        val desc = popUpView.findViewById<TextView>(R.id.popin_desc)
        val close = popUpView.findViewById<ImageView>(R.id.popin_close)
        val button = popUpView.findViewById<Button>(R.id.popin_button)
        val buttonUnderline = popUpView.findViewById<TextView>(R.id.popin_button_underline)
        title.setText(titleRes)
        desc.setText(descRes)
        button.setText(buttonTextRes)
        // A null underlineTextRes hides the text. GONE views take no clicks, so the listener set
        // below never fires in that case.
        underlineTextRes?.let {
            buttonUnderline.visibility = View.VISIBLE
            // used to handle html tag, especially anchor tag, like "<a>"
            buttonUnderline.setHtmlText(it)
        } ?: run {
            buttonUnderline.visibility = View.GONE
        }
        close.setOnClickListener { onCloseClicked(this, dialog, it) }
        // The main button does not cancel the dialog; buttonCallBack must dismiss it if that is
        // wanted.
        button.setOnClickListener { onButtonClicked(this, dialog, it) }
        buttonUnderline.setOnClickListener { onUnderlineClicked(this, dialog, it) }
        return dialog
    }

    //returns an Alert Dialog
    fun buildInfoDialog(): AlertDialog {
        val popUpView = LayoutInflater.from(context).inflate(R.layout.popin_rgpd_info_data, null)
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(popUpView)
        alertBuilder.setCancelable(false)
        val dialog = alertBuilder.show()
        val title = popUpView.findViewById<TextView>(R.id.popin_title)
        val desc = popUpView.findViewById<TextView>(R.id.popin_desc)
        val close = popUpView.findViewById<ImageView>(R.id.popin_close)
        val iconFrame = popUpView.findViewById<LinearLayout>(R.id.popin_num_icon)
        val icon = popUpView.findViewById<ImageView>(R.id.popin_icon)
        val bottomDesc = popUpView.findViewById<TextView>(R.id.bottom_desc)
        title.setText(titleRes)
        desc.setText(descRes)
        // In this dialog buttonTextRes names the icon for accessibility rather than labelling a
        // button.
        icon.contentDescription = dialog.context.getString(buttonTextRes)
        // setHtmlText is not applied here, so this text gets no anchor handling, unlike the
        // classic dialog's underline.
        underlineTextRes?.let {
            bottomDesc.visibility = View.VISIBLE
            bottomDesc.setText(it)
        } ?: run {
            bottomDesc.visibility = View.GONE
        }
        // Closing the info dialog does not call closeCallBack, unlike the classic dialog.
        close.setOnClickListener { dismissDialog(dialog, it) }
        iconFrame.setOnClickListener { onInfoLayoutClicked(this, dialog, it) }
        return dialog
    }

    companion object {

        /**
         * closeCallBack runs before cancel, so it still sees an open dialog. When it is null,
         * closing only cancels.
         */
        private fun onCloseClicked(popin: RgpdClassicPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.closeCallBack?.let { it(dialog) }
            dialog.cancel()
        }

        private fun onButtonClicked(popin: RgpdClassicPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.buttonCallBack(dialog)
        }

        /**
         * A null underlineCallBack makes taps on the text do nothing, and the dialog stays open.
         */
        private fun onUnderlineClicked(popin: RgpdClassicPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.underlineCallBack?.let { it(dialog) }
        }

        private fun dismissDialog(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.cancel()
        }

        private fun onInfoLayoutClicked(popin: RgpdClassicPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.buttonCallBack(dialog)
        }

    }

}
