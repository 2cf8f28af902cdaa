/*
 * Shows a help screen for blocking by phone. onCreate reads an optional error title and
 * description from the intent extras. refreshSessionData shows them when both are present, shows
 * or hides the recall-number button, and wires every click listener through a small cache of
 * looked-up views. A tap on either phone button stores the button's text and a stripped form of
 * it, then asks for call permission. onCallPermissionGranted runs the logout hook and opens a call
 * dialog with both values. The template download depends on the storage check under request code 5
 * and is tried again when that permission is granted.
 */
package com.cysanex.bank.contactaide.obstruction

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.utils.checkStoragePermission
import com.cysanex.bank.common.utils.downloadFile
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.PhoneUtils
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView

class PhoneObstructionActivity : BaseActivity() {

    /**
     * Set by phoneClickListener just before the call permission request, so
     * onCallPermissionGranted can read it; this holds the number with its formatting stripped.
     */
    var formattedPhone: String? = null
    /**
     * The phone button's text exactly as displayed, passed to the dialog next to formattedPhone.
     */
    var selectedPhone: String? = null
    /**
     * Filled only from intent extras in onCreate; the error views appear only when this and
     * errorDescription are both non-null.
     */
    var errorTitle: String? = null
    var errorDescription: String? = null

    /**
     * Maps view ids to views already found, so repeated refreshes skip findViewById.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Only CustomButton and Button give their text; any other view gives an empty phone string,
     * which is still stored and still leads to a permission request.
     */
    private val phoneClickListener : (View) -> Unit = {
        val phone = when(it) {
            is CustomButton -> it.text.toString()
            is Button -> it.text.toString()
            else -> ""
        }
        selectedPhone = phone
        formattedPhone = PhoneUtils.stripPhoneFormatting(phone)
        requestCallPermission()
    }

    fun onDownloadTemplateClick(activity: PhoneObstructionActivity, view: View) {
        activity.downloadTemplate()
    }

    fun onPhoneNumber1Click(activity: PhoneObstructionActivity, view: View) {
        activity.phoneClickListener.invoke(view)
    }

    fun onPhoneNumber2Click(activity: PhoneObstructionActivity, view: View) {
        activity.phoneClickListener.invoke(view)
    }

    fun onCloseClick(activity: PhoneObstructionActivity, view: View) {
        activity.finish()
    }

    // 5 is the permission request code for downloading the PDF template
    private fun downloadTemplate(){
        // Downloads only when the check returns true; onRequestPermissionsResult matches the same
        // code 5 and calls this method again.
        if(checkStoragePermission(5)){
            downloadFile("https://www.bank.example/sites/all/modules/custom/card_management/doc/formulaire_de_contestation_d_achat.pdf")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)
        // Picks the connected or not-connected header level from isSessionConnected and sets the
        // obstruction title.
        setHeaderLevel(if (isSessionConnected()) BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED else BaseActivity.HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.obstruction_title, 0)
        hideActionBar()

        intent?.let {
            val extras = it.extras
            if(extras != null) {
                // The null default means a missing key leaves the field null, and the error block
                // stays hidden.
                errorTitle = extras.getString("ONLINE_OBSTRUCTION_ERROR", null)
                errorDescription = extras.getString("ONLINE_OBSTRUCTION_ERROR_DESCRIPTION", null)
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, results: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, results)
        // The results array is checked for content before indexing, and only the first result
        // decides whether to retry.
        if (requestCode == 5 && results.isNotEmpty() && results[0] == PackageManager.PERMISSION_GRANTED) {
            downloadTemplate()
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_phone_obstruction

    override fun onCallPermissionGranted() {
        // The logout hook runs before the dialog opens.
        onLogoutHook()
        DialogHelper.showErrorWithCallDialog(this, selectedPhone, formattedPhone)
    }

    override fun refreshSessionData() {
        if(errorTitle != null && errorDescription != null) {
            (findCachedView(ViewIds.activity_phone_obstruction_error_icon) as ImageView).visibility = View.VISIBLE
            (findCachedView(ViewIds.activity_phone_obstruction_error_text) as CustomFontTextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.activity_phone_obstruction_error_text) as CustomFontTextView).text = errorTitle
            (findCachedView(ViewIds.activity_phone_obstruction_error_description) as CustomFontTextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.activity_phone_obstruction_error_description) as CustomFontTextView).text = errorDescription
        }

        (findCachedView(ViewIds.activity_phone_obstruction_download_template) as CustomFontTextView)
            .setOnClickListener { onDownloadTemplateClick(this, it) }

        // The recall button shows the account number in its text only when a user with an account
        // number is present; otherwise it is set to GONE.
        val account = retriever?.user?.accountNumber
        if (account != null) {
            (findCachedView(ViewIds.activity_phone_obstruction_recall_number) as Button).visibility = View.VISIBLE
            (findCachedView(ViewIds.activity_phone_obstruction_recall_number) as Button).text = this.getString(R.string.phone_obstruction_recall_number, account)
        } else {
            (findCachedView(ViewIds.activity_phone_obstruction_recall_number) as Button).visibility = View.GONE
        }

        (findCachedView(ViewIds.activity_phone_obstruction_step1_phone_number1) as Button)
            .setOnClickListener { onPhoneNumber1Click(this, it) }
        (findCachedView(ViewIds.activity_phone_obstruction_step1_phone_number2) as Button)
            .setOnClickListener { onPhoneNumber2Click(this, it) }
        (findCachedView(ViewIds.activity_phone_obstruction_close_button) as Button)
            .setOnClickListener { onCloseClick(this, it) }
    }

    // Looks up a view by id and keeps it for later lookups
    private fun findCachedView(id: Int) : View? {
        var view = viewCache[id]
        if(view == null) {
            // A null result is not cached, so the next call for that id looks it up again.
            view = findViewById(id)
            if(view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

}
