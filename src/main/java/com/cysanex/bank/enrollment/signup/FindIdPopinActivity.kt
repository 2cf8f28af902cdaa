package com.cysanex.bank.enrollment.signup

import android.os.Bundle
import android.widget.ImageView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.view.PhoneNumberLayout

/**
 * Pop up activity helping the user to find their identifier
 */
class FindIdPopinActivity : BehaviorActivity() {

    private lateinit var cbankAdvisorsPhoneNumber: String

    override fun getLayoutResId(): Int = R.layout.activity_find_id_popin

    override fun refreshSessionData() {
        // No operations
    }

    /**
     * Binds listener to views buttons
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(ViewIds.close_button).setOnClickListener {
            onCloseClicked()
        }
        findViewById<PhoneNumberLayout>(ViewIds.find_id_phone).setOnClickListener {
            onPhoneClicked()
        }
    }

    /**
     * Manages close button click
     */
    private fun onCloseClicked() {
        finish()
    }

    /**
     * Manages phone call button click
     */
    private fun onPhoneClicked() {
        // The number is read before the permission request because onCallPermissionGranted uses
        // this lateinit field. The grant callback also reads it, as a recreated activity has no
        // prior phone click.
        cbankAdvisorsPhoneNumber = resources.getString(R.string.cbank_advisors_phone_number)
        requestCallPermission()
    }

    override fun onCallPermissionGranted() {
        cbankAdvisorsPhoneNumber = resources.getString(R.string.cbank_advisors_phone_number)
        DialogHelper.showErrorWithCallDialog(
            this,
            cbankAdvisorsPhoneNumber,
            cbankAdvisorsPhoneNumber
        )
        // The tag is sent only once permission is granted, so a denied request is never tagged.
        trackScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        // Listeners are bound after the header is refreshed, once the layout is set by the base
        // onCreate.
        bindClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Tracked in onResume, so the view is recorded again each time the pop-up returns to the
        // foreground.
        AirshipAnalytics.trackScreen(AirshipEvent.ENROLLMENT_FIND_ID.eventName)
        onBackgroundHook()
    }

    /**
     * Tags the call to the advisors' number
     */
    private fun trackScreen() {
        setActionTag { val tag = this
            tag.eventCategory = "enrolement"
            tag.eventAction = "SVA find id"
        }
    }
}
