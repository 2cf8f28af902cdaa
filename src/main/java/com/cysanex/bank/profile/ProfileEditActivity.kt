/*
 * Hosts the profile-editing flow and turns each edit result into follow-up work: confirmation mail
 * requests, a back-office refresh and a status banner. Results reported through onProfileResult go
 * to one handler per edit type, which fills the shared rgpdForm held by profileViewModel and emits
 * it on mailRequests. Results of launched activities arrive through onActivityResult, where the
 * edit type stored earlier by setCurrentEditType picks which view model stream receives the
 * pending value. attachDisposable connects keyboard visibility events and the cancellation
 * processor, and the banner and spinner views are looked up through a per-activity view cache.
 */
package com.cysanex.bank.profile

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.SessionActivity
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.common.getadobegeneric.AdobeEventType
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.utils.KeyboardVisibilityObserver
import com.cysanex.bank.common.utils.KeyboardState
import com.cysanex.bank.common.view.BannerLayout
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.mfa.hubprofil.HubSecureKeyInterface
import com.cysanex.bank.rgpd.editingprofile.EditingProfileNumEmailFragment
import com.cysanex.bank.rgpd.editingprofile.RgpdEditingListener
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.viewmodel.EditAddressViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Activity host for the editing profile flow.
 */
open class ProfileEditActivity : SessionActivity(), ReactiveBehavior,
    RgpdEditingListener,
    MfaKoinComponent,
    EditingProfileNumEmailFragment.EditingLoading,
    OrientationHost,
    HubSecureKeyInterface {

    /**
     * The view models are resolved lazily from the Koin scope and bound to this activity, so
     * repeated access returns the same instance for the activity's lifetime.
     */
    private val contactViewModel by scope.viewModel<RgpdEditingViewModel>(this)
    private val rightsViewModel by scope.viewModel<EditAddressViewModel>(this)
    private val sessionViewModel by scope.viewModel<RgpdConsentViewModel>(this)
    /**
     * retryProcessor and canceledResponseProcessor are PublishProcessors, so a value emitted
     * before anything subscribes is dropped rather than replayed.
     */
    private val retryProcessor = PublishProcessor.create<Unit>()
    private val canceledResponseProcessor = PublishProcessor.create<Unit>()
    protected val profileViewModel by scope.viewModel<NewProfileViewModel>(this)

    private fun onKeyboardStatus(keyboardState: KeyboardState) {
        // Pushes every keyboard show or hide event into the contact view model's UI state, so the
        // editing fragments can react to it.
        contactViewModel.uiState.postValue(keyboardState)
    }

    private fun onCanceledResponse(unit: Unit) {
        // Runs when result code 401 reaches canceledResponseProcessor, but only after
        // attachDisposable has subscribed to it.
        val message = resources.getString(R.string.profil_authentication_error)
        showBanner(message, ResultStatus.ERROR)
    }

    override val optionsMenuId: Int?
        get() = R.menu.cbank_disconnection_menu

    /**
     * Stays null until setCurrentEditType is called, and while it is null, result codes 200 and
     * 201 change nothing.
     */
    private var currentEditType: PersonalDataEditType? = null
    override val layoutResId: Int = R.layout.activity_host_scrollable_loading_v2
    /**
     * Holds only views that were found, so an id that is missing from the layout is searched for
     * again on each call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onProfileResult(result: Pair<PersonalDataEditType, ResultStatus>) {
        // The order matters: consentUpdates is notified first, then the per-type mail request is
        // sent, then the back-office refresh or the loading reset runs, and the banner is shown
        // last.
        profileViewModel.consentUpdates.onNext(result)
        dispatchResult(result)

        when (result.second) {
            // Both SUCCESS and WAITING trigger a back-office request, and only ERROR clears the
            // loading flag here; other statuses such as CC_LOCKED leave loading untouched.
            ResultStatus.SUCCESS, ResultStatus.WAITING -> profileViewModel.backOfficeRequests.onNext(Unit)
            ResultStatus.ERROR -> profileViewModel.isLoading.postValue(false)
            else -> {}
        }

        showResultBanner(result)
    }

    fun handleEmailUpdate(result: Pair<PersonalDataEditType, ResultStatus>) {
        when (result.second) {
            ResultStatus.SUCCESS -> {
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_MODIF_CONTACT"
                profileViewModel.rgpdForm.eventType = AdobeEventType.SELFCARE_EMAIL_MODIF_CONTACT
                // The form is one shared object, so every field this handler does not overwrite
                // keeps the value left by the previous edit.
                profileViewModel.rgpdForm.subtitle = contactViewModel.pendingPhoneNumber
                profileViewModel.rgpdForm.consentId = contactViewModel.pendingPhoneNumber
                profileViewModel.rgpdForm.detail = null
                profileViewModel.rgpdForm.optionLabel = null
                profileViewModel.rgpdForm.valueText = null
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
            }
            else -> {}
        }
    }

    fun handleAddressUpdate(result: Pair<PersonalDataEditType, ResultStatus>) {
        when (result.second) {
            ResultStatus.SUCCESS -> {
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_MODIF_ADRESSE"
                profileViewModel.rgpdForm.eventType = AdobeEventType.SELFCARE_EMAIL_MODIF_ADRESSE
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
            }
            else -> {}
        }
    }

    fun handlePrefComUpdate(result: Pair<PersonalDataEditType, ResultStatus>) {
        when (result.second) {
            ResultStatus.SUCCESS -> {
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_PREF_COMMUNICATION"
                profileViewModel.rgpdForm.eventType = AdobeEventType.SELFCARE_EMAIL_PREF_COMMUNICATION
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
            }
            else -> {}
        }
    }

    fun handlePhoneUpdate(result: Pair<PersonalDataEditType, ResultStatus>) {
        when (result.second) {
            ResultStatus.SUCCESS -> {
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_MODIF_CONTACT"
                profileViewModel.rgpdForm.eventType = AdobeEventType.SELFCARE_EMAIL_MODIF_CONTACT
                // Only optionLabel carries the new number, and subtitle, detail and valueText are
                // reset so values from an earlier edit are not mailed again.
                profileViewModel.rgpdForm.optionLabel = contactViewModel.pendingPhoneNumber
                profileViewModel.rgpdForm.subtitle = null
                profileViewModel.rgpdForm.detail = null
                profileViewModel.rgpdForm.valueText = null
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
            }
            else -> {}
        }
    }

    fun handleRightsUpdate(result: Pair<PersonalDataEditType, ResultStatus>) {
        when (result.second) {
            ResultStatus.SUCCESS -> {
                // Sends two mails from the same form object. The first goes with the customer
                // email as subtitle. The second swaps consentId to documentEmail and clears
                // subtitle. Afterwards consentId is set back to the customer email and the items
                // are cleared, so the form is ready for the next edit.
                val customerEmail = profileViewModel.rgpdForm.consentId
                profileViewModel.rgpdForm.subtitle = customerEmail
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_GESTION_DATA"
                profileViewModel.rgpdForm.eventType = AdobeEventType.SELFCARE_EMAIL_RGPD_FORMULAIRE
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
                profileViewModel.rgpdForm.hint = "SELFCARE_EMAIL_RGPD_FORMULAIRE"
                profileViewModel.rgpdForm.consentId = profileViewModel.documentEmail
                profileViewModel.rgpdForm.subtitle = null
                profileViewModel.mailRequests.onNext(profileViewModel.rgpdForm)
                profileViewModel.rgpdForm.consentId = customerEmail
                profileViewModel.rgpdForm.items.clear()
                profileViewModel.rgpdForm.subtitle = null
            }
            else -> {}
        }
    }

    override fun attachDisposable(bag: CompositeDisposable) {
        val keyboardSub: Flowable<KeyboardState> =
            KeyboardVisibilityObserver(this)
                .keyboardEvents()
                .doOnNext { onKeyboardStatus(it) }

        bag.add(keyboardSub.subscribeFlowable())

        val canceledSub: Flowable<Unit> =
            canceledResponseProcessor.flowableOnMainThread()
                .doOnNext { onCanceledResponse(it) }

        bag.add(canceledSub.subscribeFlowable())
    }

    override fun onNavigationChanged(navController: NavController) {
        // On tablets the processing state is cleared before going back, and on other devices the
        // flow only navigates up.
        if (AppInfoHelper.isTablet()) {
            setProcessing(false)
            navController.navigateUp()
        } else {
            navController.navigateUp()
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        showSpinner(isLoading)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The code is handled before the superclass, so the view model streams are updated before
        // any superclass handling runs.
        handleActivityResultCode(resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun setCurrentEditType(type: PersonalDataEditType?) {
        currentEditType = type
    }

    open fun getCachedView(id: Int): View? {
        // The first lookup for an id uses findViewById, and later lookups for the same id are
        // served from the map.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun getUserDisplayName(): String? {
        // Prefers the profile email, lowercased with Locale.ROOT and then masked. It falls back to
        // the last phone number, lowercased with the default locale and then masked, and returns
        // null when neither is present.
        return profileViewModel.profileDataSubject.value
            ?.email
            ?.lowercase(Locale.ROOT)
            ?.maskEmail()
            ?: contactViewModel.lastPhoneNumber?.lowercase()?.maskEmail()
    }

    override fun setProcessing(isLoading: Boolean) {
        // Loading state is sent through sendingMailState instead of the spinner. onLoadingChanged
        // uses showSpinner.
        profileViewModel.sendingMailState.onNext(isLoading)
    }

    private fun dispatchResult(result: Pair<PersonalDataEditType, ResultStatus>) {
        // EDIT_MOBILE, EDIT_FIX and EDIT_PRO all use the phone handler, while ERROR and any other
        // type send no mail.
        when (result.first) {
            PersonalDataEditType.EDIT_MOBILE,
            PersonalDataEditType.EDIT_FIX,
            PersonalDataEditType.EDIT_PRO -> handlePhoneUpdate(result)
            PersonalDataEditType.EDIT_EMAIL -> handleEmailUpdate(result)
            PersonalDataEditType.EDIT_ADDRESS -> handleAddressUpdate(result)
            PersonalDataEditType.PREF_COM -> handlePrefComUpdate(result)
            PersonalDataEditType.RIGHT -> handleRightsUpdate(result)
            else -> {}
        }
    }

    fun showResultBanner(result: Pair<PersonalDataEditType, ResultStatus>) {
        // The when must cover every type because it is used as an expression. Only ERROR yields
        // null and leads to the generic profile error banner.
        val messageRes: Int? = when (result.first) {
            PersonalDataEditType.EDIT_MOBILE -> R.string.editing_profile_banner_mobile
            PersonalDataEditType.EDIT_EMAIL -> R.string.editing_profile_banner_mail
            PersonalDataEditType.EDIT_FIX -> R.string.editing_profile_banner_fix
            PersonalDataEditType.EDIT_PRO -> R.string.editing_profile_banner_pro
            PersonalDataEditType.EDIT_ADDRESS -> R.string.editing_profil_banner_address
            PersonalDataEditType.PREF_COM -> R.string.editing_profil_banner_prefcom
            PersonalDataEditType.RIGHT -> R.string.editing_profil_banner_rights
            PersonalDataEditType.ERROR -> null
        }
        if (messageRes != null) {
            showEditBanner(result, messageRes)
        } else {
            showErrorBanner(result)
        }
    }

    private fun showEditBanner(result: Pair<PersonalDataEditType, ResultStatus>, messageRes: Int) {
        val message = when (result.second) {
            // For example, EDIT_MOBILE with SUCCESS formats the mobile text with the masked
            // display name and shows it as a success banner. With WAITING the generic editing
            // error text is shown, but in the grey style.
            ResultStatus.SUCCESS -> resources.getString(messageRes, getUserDisplayName())
            ResultStatus.CC_LOCKED ->
                resources.getString(R.string.cbank_sca__securekey_locked_description_banner)
            else -> resources.getString(R.string.editing_profile_banner_error)
        }
        showBanner(message, result.second)
    }

    private fun showErrorBanner(result: Pair<PersonalDataEditType, ResultStatus>) {
        val message = resources.getString(R.string.profil_error)
        showBanner(message, result.second)
    }

    private fun showBanner(message: String, status: ResultStatus) {
        // The message is written into the banner's text view and also passed to the BannerLayout;
        // a null view is skipped.
        val textView = getCachedView(ViewIds.bannerTextView) as TextView?
        textView?.text = message
        val banner = getCachedView(ViewIds.banner) as? BannerLayout
        when (status) {
            ResultStatus.SUCCESS -> banner?.showSuccessMessage(message)
            // CC_LOCKED and ERROR share the error style, and any status not listed leaves the
            // banner style unchanged.
            ResultStatus.CC_LOCKED, ResultStatus.ERROR -> banner?.showErrorMessage(message)
            ResultStatus.WAITING -> banner?.showGreyMessage(message)
            else -> {}
        }
    }

    fun showSpinner(isLoading: Boolean) {
        // The spinner is made INVISIBLE rather than GONE, so it keeps its space in the layout when
        // hidden.
        if (isLoading) {
            (getCachedView(ViewIds.spinner) as LinearLayout).visibility = View.VISIBLE
        } else {
            (getCachedView(ViewIds.spinner) as LinearLayout).visibility = View.INVISIBLE
        }
    }

    // Reacts to the result code returned by the launched screen
    private fun handleActivityResultCode(resultCode: Int) {
        // Codes 200 and 201 act the same for contact and address edits, and only 200 also
        // refreshes the RIGHT flow. Code 401 shows the authentication error banner through
        // canceledResponseProcessor and emits a retry signal. Code 403 closes the activity, and
        // any other code is ignored.
        when (resultCode) {
            200 -> when (currentEditType) {
                PersonalDataEditType.EDIT_MOBILE,
                PersonalDataEditType.EDIT_EMAIL,
                PersonalDataEditType.EDIT_FIX,
                PersonalDataEditType.EDIT_PRO ->
                    contactViewModel.phoneNumberSubject.onNext(contactViewModel.pendingPhoneNumber)
                PersonalDataEditType.EDIT_ADDRESS ->
                    rightsViewModel.addressProcessor.onNext(rightsViewModel.address!!)
                PersonalDataEditType.RIGHT -> sessionViewModel.refreshTrigger.onNext(Unit)
                else -> {}
            }
            201 -> when (currentEditType) {
                PersonalDataEditType.EDIT_MOBILE,
                PersonalDataEditType.EDIT_EMAIL,
                PersonalDataEditType.EDIT_FIX,
                PersonalDataEditType.EDIT_PRO ->
                    contactViewModel.phoneNumberSubject.onNext(contactViewModel.pendingPhoneNumber)
                PersonalDataEditType.EDIT_ADDRESS ->
                    rightsViewModel.addressProcessor.onNext(rightsViewModel.address!!)
                else -> {}
            }
            401 -> {
                canceledResponseProcessor.onNext(Unit)
                retryProcessor.onNext(Unit)
            }
            403 -> finish()
        }
    }
}
