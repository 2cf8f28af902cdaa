/*
 * Pop-in screen, shown without an action bar, that offers the advisors' phone number to a user
 * looking for their reference. Close finishes the activity. A tap on the number records an
 * analytics tag, loads the number and asks for call permission. Once the base activity reports the
 * permission as granted, a call dialog opens with that number. An Airship event is tracked on
 * every resume.
 */
package com.cysanex.bank.enrollment.forgottenid

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.ActionTagData
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.view.PhoneNumberLayout

class FindReferencePopinActivity : BehaviorActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_find_reference_popin
    /**
     * Set only in onPhoneClicked, so onCallPermissionGranted relies on a phone tap having happened
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cbankAdvisorsPhoneNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideActionBar()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        AirshipAnalytics.trackEvent(AirshipEvent.FORGOTTEN_ID_FIND_REFERENCE.eventName)
        onBackgroundHook()
    }

    override fun refreshSessionData() {
    }

    internal fun setupListeners() {
        findViewById<ImageView>(ViewIds.close_button).setOnClickListener(this::onCloseClicked)
        findViewById<PhoneNumberLayout>(ViewIds.find_id_phone).setOnClickListener(this::onPhoneClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onPhoneClicked(view: View) {
        trackPhoneTap()

        // Loaded before the permission request so the number is ready when the grant callback
        // reads it.
        cbankAdvisorsPhoneNumber = resources.getString(R.string.cbank_advisors_phone_number)
        requestCallPermission()
    }

    override fun onCallPermissionGranted() {
        DialogHelper.showErrorWithCallDialog(
            this,
            cbankAdvisorsPhoneNumber,
            cbankAdvisorsPhoneNumber
        )
    }

    /**
     * Tracks a tap on the advisors phone link.
     */
    internal fun trackPhoneTap() {
        setActionTag(FindReferenceAnalyticsTag)
    }

    /**
     * Passed to setActionTag as a function that fills the category and action of the tag.
     */
    object FindReferenceAnalyticsTag : (ActionTagData) -> Unit {
        override fun invoke(tag: ActionTagData) {
            tag.track()
        }

        private fun ActionTagData.track() {
            eventCategory = "recuperation ID"
            eventAction = "SAV find ref"
        }
    }
}
