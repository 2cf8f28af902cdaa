/*
 * Builds and shows an error popup from string resources. It inflates a generic layout and shows it
 * in a dialog that cannot be cancelled. It fills the title, description and button text after
 * showing, then hands the dialog to the button callback.
 */
package com.cysanex.bank.popinerror

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R

class PopinErrorDialog (private val context: Context,
                        @StringRes private val titleRes: Int? = null,
                        @StringRes private val descriptionRes: Int,
                        @StringRes private val buttonTextRes: Int,
                        private val buttonCallBack: (AlertDialog) -> Unit
) {

    fun show(): AlertDialog {

        val popinErrorView = LayoutInflater.from(context).inflate(R.layout.popin_error_generic, null)

        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setView(popinErrorView)
        alertDialogBuilder.setCancelable(false)
        
        val alertDialog = alertDialogBuilder.show()

        val title = popinErrorView.findViewById<TextView>(R.id.popin_error_title)
        val description = popinErrorView.findViewById<TextView>(R.id.popin_error_desc)
        val button = popinErrorView.findViewById<Button>(R.id.popin_error_button)

        // With no title resource, the title view keeps whatever text the layout defines.
        titleRes?.let { title.setText(titleRes) }
        description.setText(descriptionRes)
        button.setText(buttonTextRes)

        // Back press and outside touch cannot cancel this dialog, so it closes only when this
        // callback or the caller holding the returned dialog dismisses it.
        button.setOnClickListener { buttonCallBack(alertDialog) }

        return alertDialog
    }

}
