/*
 * Screen where a user either confirms a stored mobile number or is sent to register one, depending
 * on the parcours type held by the Koin-provided PhoneNumberViewModel. Confirming asks the view
 * model to update the number, and the result comes back through ResultObserver. Saving or
 * modifying opens PhoneRecoveryActivity, and its result code is passed straight on. Every exit
 * goes through finishWithResult, which records an exit analytics event before setting one of the
 * companion result codes and finishing.
 */
package com.cysanex.bank.phonenumber

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.cysanex.bank.R
import com.cysanex.bank.analytics.Analytics
import com.cysanex.bank.analytics.AnalyticsEvent
import com.cysanex.bank.analytics.AnalyticsTracker
import com.cysanex.bank.common.activity.ContentFirstActivity
import com.cysanex.bank.common.core.PhoneNumberFormatter
import com.cysanex.bank.common.ext.setTextResource
import com.cysanex.bank.common.exception.InvalidPhoneNumberException
import com.cysanex.bank.common.model.phonerecover.PhoneDto
import com.cysanex.bank.common.model.phonerecover.PhoneNumberStatus
import com.cysanex.bank.common.model.phonerecover.PhoneNumberUpdateResponseDto
import com.cysanex.bank.common.utils.Logger
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.phonerecovery.PhoneRecoveryActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneNumberEnforcementActivity : ContentFirstActivity() {

    private val logTag = "CarrefourBank - ${PhoneNumberEnforcementActivity::class.java.simpleName}"

    /**
     * Resolved lazily through Koin, so the first access in onCreate creates or reuses the view
     * model.
     */
    private val viewModel by viewModel<PhoneNumberViewModel>()

    override fun getLayoutResId(): Int {
        return R.layout.activity_phone_number_enforcement
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun onFallback() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer gets both the LiveData and this activity, because it reads the value from
        // the LiveData and closes the screen itself.
        viewModel.resultLiveData.let {
            it.observe(this, ResultObserver(it, this))
        }

        // CONFIRMATION shows the stored number with the modify link and hides the save button.
        // ENREGISTREMENT does the reverse and swaps the title. Any other type closes at once with
        // RESULT_CANCEL (15).
        when (viewModel.getParcoursType()) {
            PhoneDto.ParcoursType.CONFIRMATION -> {

                findViewById<Group>(R.id.group_phone_group).visibility = View.VISIBLE
                findViewById<CustomFontTextView>(R.id.textViewMoreInfo).visibility = View.VISIBLE
                findViewById<CustomButton>(R.id.buttonSavePhoneNumber).visibility = View.GONE

                trackModificationView()
            }

            PhoneDto.ParcoursType.ENREGISTREMENT -> {

                findViewById<Group>(R.id.group_phone_group).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.textViewMoreInfo).visibility = View.GONE
                findViewById<CustomButton>(R.id.buttonSavePhoneNumber).visibility = View.VISIBLE
                findViewById<CustomFontTextView>(R.id.textViewTitle).setTextResource(R.string.phone_number_enforcement_title_first_parcours)

                trackRegistrationView()
            }

            else -> finishWithResult(RESULT_CANCEL)
        }
    }

    override fun onStart() {
        super.onStart()

        try {
            // The number is cleaned and then formatted. A null DTO or null numberTel sets the text
            // to null. An InvalidPhoneNumberException from either step ends the screen with
            // RESULT_CANCEL.
            findViewById<CustomFontTextView>(R.id.textViewPhoneNumber).text = viewModel
                .getPhoneDto()
                ?.numberTel
                ?.let { number ->
                    PhoneNumberFormatter.clean(number)
                }
                ?.let { number ->
                    PhoneNumberFormatter.format(number)
                }

        } catch (e: InvalidPhoneNumberException) {
            Logger.error(logTag, "illegal phone number format")
            finishWithResult(RESULT_CANCEL)
        }

        // Listeners are attached on every onStart, which replaces the previous ones on the same
        // views.
        findViewById<CustomButton>(R.id.buttonConfirmPhoneNumber).setOnClickListener { button ->
            onConfirmClick(button)
        }

        findViewById<CustomButton>(R.id.buttonSavePhoneNumber).setOnClickListener { button ->
            onSaveClick(button)
        }

        findViewById<CustomFontTextView>(R.id.textViewModify).setOnClickListener {
            onModifyClick(it)
        }

        findViewById<ImageView>(R.id.imageViewClose).setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result from PhoneRecoveryActivity, including a cancel, is forwarded unchanged as
        // this screen's own result.
        if (requestCode == REQ_CODE_SAVE) {
            finishWithResult(resultCode)
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onConfirmClick(button: View) {

        // With no stored number, no update is sent, but the click is still tracked.
        viewModel
            .getPhoneDto()
            ?.numberTel
            ?.let { number ->

                viewModel.updatePhoneNumber(number)
            }

        trackConfirmClick()
    }

    private fun onSaveClick(button: View) {

        trackSaveClick()

        openPhoneRecovery()
    }

    private fun onModifyClick(button: View) {

        trackModifyClick()

        openPhoneRecovery()
    }

    private fun onCloseClick(button: View) {

        finishWithResult(RESULT_CANCEL)
    }

    override fun onBackPressed() {

        finishWithResult(RESULT_CANCEL)

        super.onBackPressed()
    }

    private fun openPhoneRecovery() {

        startActivityIfAllowed(PhoneRecoveryActivity::class.java, null, REQ_CODE_SAVE)
    }

    /**
     * Tracking runs first, while the view model still gives the parcours type used as the label;
     * setResult must come before finish to reach the caller.
     */
    private fun finishWithResult(code: Int) {

        trackExitEvent()

        setResult(code)

        finish()
    }

    /**
     * Turns a phone update response into a result code for the activity.
     */
    class ResultObserver(
        private val data: LiveData<PhoneNumberUpdateResponseDto>,
        private val activity: PhoneNumberEnforcementActivity
    ) : Observer<PhoneNumberUpdateResponseDto> {

        override fun onChanged(response: PhoneNumberUpdateResponseDto) {

            // The status is read from the observed LiveData's current value, not from the response
            // parameter. UNKNOWN gives RESULT_FAILURE (17); any other status or a null value gives
            // RESULT_SUCCESS (16).
            val value = data.value

            try {
                activity.finishWithResult(
                    if (value?.codeResponse == PhoneNumberStatus.UNKNOWN) RESULT_FAILURE else RESULT_SUCCESS)
            } catch (e: InvalidPhoneNumberException) {
                activity.finishWithResult(RESULT_FAILURE)
            }
        }
    }

    private fun trackModificationView() {

        Analytics.trackView(this, ModificationTracker)
    }

    /**
     * Function object passed to Analytics.trackView for the confirmation screen view.
     */
    internal object ModificationTracker : (AnalyticsTracker) -> Unit {
        override fun invoke(tracker: AnalyticsTracker) = tracker.run {

            setCategory(CATEGORY)
            setAction(AnalyticsEvent.AnalyticsKeys.REQUEST_MODIFICATION_NUMBER.value())
        }
    }

    private fun trackRegistrationView() {

        Analytics.trackView(this, SaveNumberTracker)
    }

    /**
     * Function object passed to Analytics.trackView for the registration screen view.
     */
    internal object SaveNumberTracker : (AnalyticsTracker) -> Unit {
        override fun invoke(tracker: AnalyticsTracker) = tracker.run {

            setCategory(CATEGORY)
            setAction(AnalyticsEvent.AnalyticsKeys.SAVE_MOBILE_NUMBER.value())
        }
    }

    private fun trackConfirmClick() {
        Analytics.track(this) { tracker ->

            tracker.setCategory(CATEGORY)
            tracker.setAction(AnalyticsEvent.AnalyticsKeys.REQUEST_MODIFICATION_NUMBER.value())
            // The label is the button's current displayed text, so it follows the localized
            // string.
            tracker.setLabel(
                findViewById<CustomButton>(R.id.buttonConfirmPhoneNumber).text.toString())
        }
    }

    private fun trackSaveClick() {
        Analytics.track(this) {
            it.setCategory(CATEGORY)
            it.setAction(AnalyticsEvent.AnalyticsKeys.SAVE_MOBILE_NUMBER.value())
            it.setLabel(
            findViewById<CustomButton>(R.id.buttonSavePhoneNumber).text.toString())
        }
    }

    private fun trackModifyClick() {
        Analytics.track(this) {
            it.setCategory(CATEGORY)
            it.setAction(AnalyticsEvent.AnalyticsKeys.REQUEST_MODIFICATION_NUMBER.value())
            it.setLabel(
            findViewById<CustomFontTextView>(R.id.textViewModify).text.toString())
        }
    }

    /**
     * For a parcours type other than the two handled, the event is sent with category and action
     * only.
     */
    private fun trackExitEvent() {

        Analytics.track(this) {
            it.setCategory(CATEGORY)
            it.setAction("Sortie de parcours")

            when (viewModel.getParcoursType()) {
                PhoneDto.ParcoursType.CONFIRMATION -> it.setLabel(AnalyticsEvent.AnalyticsKeys.REQUEST_MODIFICATION_NUMBER.value())
                PhoneDto.ParcoursType.ENREGISTREMENT -> it.setLabel(AnalyticsEvent.AnalyticsKeys.SAVE_MOBILE_NUMBER.value())
                else -> Unit
            }
        }
    }

    companion object {

        /**
         * Pairs the PhoneRecoveryActivity launch with the branch in onActivityResult.
         */
        private const val REQ_CODE_SAVE = 2

        private const val CATEGORY = "Récuperation mobile"

        /**
         * Codes the caller receives through setResult; PhoneRecoveryActivity's own code is passed
         * through as is.
         */
        const val RESULT_CANCEL = 15
        const val RESULT_SUCCESS = 16
        const val RESULT_FAILURE = 17
    }
}
