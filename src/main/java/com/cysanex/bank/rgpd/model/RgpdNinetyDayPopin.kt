/*
 * Shows a non-cancelable dialog with the profile's contact details and validate and modify
 * actions, at most once per 90 days. buildIfDue compares the current time with a timestamp read
 * from SharedPrefsStore and calls buildDialog only once 90 whole days have passed. buildDialog
 * fills the address, email and phone rows from ProfileInfo and hides any row whose value is null.
 * Validate and modify both run their callback, store a new timestamp through saveCurrentDate and
 * cancel, which restarts the 90-day wait; the close icon only cancels, so the dialog stays due.
 */
package com.cysanex.bank.rgpd.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.common.ext.formatPhone
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.profile.data.ProfileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

//@formatter:off => to avoid indent/tab of @SuppressLint
@SuppressLint("InflateParams")
class RgpdNinetyDayPopin(private val context: Context,
                         private val appSharedPreferences: SharedPrefsStore,
                         @StringRes private val titleRes: Int,
                         @StringRes private val descRes: Int,
                         private val profile: ProfileInfo,
                         private val buttonValidate: (AlertDialog) -> Unit,
                         private val buttonModify: (AlertDialog) -> Unit) {

    //returns an Alert Dialog
    fun buildDialog(): AlertDialog {
        val popUpView = LayoutInflater.from(context).inflate(R.layout.popin_rgpd_ninety_day, null)
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(popUpView)
        alertBuilder.setCancelable(false)
        // The dialog is shown before its fields are filled, and setCancelable(false) leaves only
        // the close icon, validate and modify to close it.
        val dialog = alertBuilder.show()
        val title = popUpView.findViewById<TextView>(R.id.popin_title)
        val desc = popUpView.findViewById<TextView>(R.id.popin_desc)
        //profile fields...
        val close = popUpView.findViewById<ImageView>(R.id.popin_close)
        val validateButton = popUpView.findViewById<Button>(R.id.popin_button_validate)
        val modifyButton = popUpView.findViewById<TextView>(R.id.popin_button_modify)
        val fieldAddress = popUpView.findViewById<TextView>(R.id.popin_field_address)
        val fieldEmail = popUpView.findViewById<TextView>(R.id.popin_field_email)
        val fieldMobile = popUpView.findViewById<TextView>(R.id.popin_field_mobile)
        val fieldFix = popUpView.findViewById<TextView>(R.id.popin_field_fix)
        val fieldPro = popUpView.findViewById<TextView>(R.id.popin_field_pro)
        val labelPro = popUpView.findViewById<TextView>(R.id.label_field_pro)
        val labelFix = popUpView.findViewById<TextView>(R.id.label_field_fix)
        val labelMobile = popUpView.findViewById<TextView>(R.id.label_field_mobile)
        val labelEmail = popUpView.findViewById<TextView>(R.id.label_field_email)
        val labelAddress = popUpView.findViewById<TextView>(R.id.label_field_address)
        val viewEmail = popUpView.findViewById<View>(R.id.view_field_email)
        val viewMobile = popUpView.findViewById<View>(R.id.view_field_mobile)
        val viewFix = popUpView.findViewById<View>(R.id.view_field_fix)
        val viewPro = popUpView.findViewById<View>(R.id.view_field_pro)
        title.setText(titleRes)
        desc.setText(descRes)
        // zipcode is empty for a null or empty postalCode; otherwise it is a line break, a space
        // and the code.
        val zipcode = profile.postalCode.isNullOrEmpty().let {
            if (it) "" else "\n ${profile.postalCode}"
        }
        // Street and country must both be non-null to form an address. With street S, code P and
        // country C it reads "S \n P \n C", and with no code it reads "S  \n C".
        val address = if (profile.adresscountry != null && profile.adressstreet != null) {
            "${profile.adressstreet ?: ""} $zipcode \n ${profile.adresscountry ?: ""}"
        } else null
        fieldAddress.text = address
        //no address, hide label + field
        address?.let {
            // The whole address is lowercased, including street and country.
            fieldAddress.text = address.lowercase()
        } ?: run {
            fieldAddress.visibility = View.GONE
            labelAddress.visibility = View.GONE
        }
        // Each contact row below hides its field, label and separator view when the value is null.
        // An empty string is not null, so it still shows as an empty row.
        profile.email?.let {
            fieldEmail.text = it.lowercase().maskEmail()
        } ?: run {
            fieldEmail.visibility = View.GONE
            labelEmail.visibility = View.GONE
            viewEmail.visibility = View.GONE
        }
        profile.cellphone?.let {
            fieldMobile.text = it.formatPhone()
        } ?: run {
            fieldMobile.visibility = View.GONE
            labelMobile.visibility = View.GONE
            viewMobile.visibility = View.GONE
        }
        profile.workphone?.let {
            fieldPro.text = it.formatPhone()
        } ?: run {
            fieldPro.visibility = View.GONE
            labelPro.visibility = View.GONE
            viewPro.visibility = View.GONE
        }
        profile.homephone?.let {
            fieldFix.text = it.formatPhone()
        } ?: run {
            fieldFix.visibility = View.GONE
            labelFix.visibility = View.GONE
            viewFix.visibility = View.GONE
        }
        close.setOnClickListener { dismissDialog(dialog, it) }
        validateButton.setOnClickListener { onValidateClicked(this, dialog, it) }
        modifyButton.setOnClickListener { onModifyClicked(this, dialog, it) }
        return dialog
    }

    /**
     * Returns an already shown dialog when due and null otherwise. A stored date in the future
     * gives a negative difference, so it is never due.
     */
    fun buildIfDue(): AlertDialog? {
        val current = Date().time
        val diff = daysBetween(current, getStoredDate())
        if (diff >= 90) {
            return buildDialog()
        }
        return null
    }

    fun daysBetween(now: Long, storedDate: Long): Long {
        // Integer division truncates. 7,776,000,000 ms gives exactly 90, while one millisecond
        // less gives 89, so the dialog waits for the full 90th day.
        return (now - storedDate) / 1000 / 60 / 60 / 24
    }

    fun getStoredDate(): Long {
        return appSharedPreferences.getNinetyDays()
    }

    // stores the current date in the background
    fun saveCurrentDate() {
        // The write runs on a new scope off the caller's thread and is not awaited, so a
        // getStoredDate call right after it may still return the old value.
        CoroutineScope(Dispatchers.Default).launch {
            appSharedPreferences.setNinetyDays(Date().time)
        }
    }

    companion object {

        private fun dismissDialog(dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            dialog.cancel()
        }

        /**
         * The callback runs before the timestamp is saved and before cancel, so it still receives
         * an open dialog.
         */
        private fun onValidateClicked(popin: RgpdNinetyDayPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.buttonValidate(dialog)
            popin.saveCurrentDate()
            dialog.cancel()
        }

        private fun onModifyClicked(popin: RgpdNinetyDayPopin, dialog: AlertDialog, @Suppress("UNUSED_PARAMETER") view: View) {
            popin.buttonModify(dialog)
            popin.saveCurrentDate()
            dialog.cancel()
        }
    }

}
