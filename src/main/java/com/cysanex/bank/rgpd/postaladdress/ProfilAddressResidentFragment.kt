/*
 * Drives the screen where a resident edits their postal or fiscal address inside the host
 * NewProfileActivity. The fragment forwards each text field change into EditAddressViewModel
 * subjects, and it subscribes to nine view-model streams in attachDisposable. Those streams toggle
 * the validate button and the spinner, fill in the city, show result banners, and open the
 * secure-key, OTP or MFA activities. Secure-key and OTP are started through the host activity with
 * request code 200. When an activity result with result code 200 reaches this fragment, it
 * resubmits the current form fields to addressProcessor. Every cast of activity assumes the host
 * is NewProfileActivity.
 */
package com.cysanex.bank.rgpd.postaladdress

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.powertag.impl.tagScreenWithDefault
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.rgpd.editingprofile.EditingProfilSecureKeyActivity
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressFactory
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus
import com.cysanex.bank.rgpd.model.editingaddress.EditingPostalAddressModel
import com.cysanex.bank.rgpd.model.editingaddress.ResidentAddress
import com.cysanex.bank.rgpd.model.editingaddress.ResidentFiscalAddress
import com.cysanex.bank.rgpd.model.editingaddress.ResidentUnfiscalAddress
import com.cysanex.bank.rgpd.viewmodel.EditAddressViewModel
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.profile_address_editing.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * ReactiveBehavior supplies the attachDisposable hook, and NavigationControllerFactory supplies
 * the navigation(...) builder used by navigationBehavior.
 */
class ProfilAddressResidentFragment : BehaviorFragment(),
    ReactiveBehavior,
    PhoneNumberUtils,
    NavigationControllerFactory {


    /**
     * The single view model behind every stream subscribed in attachDisposable, and the sink for
     * all text watchers and the submit signal.
     */
    private val residentViewModel by scopedSharedViewModel<EditAddressViewModel>()
    private val secondaryViewModel by scopedSharedViewModel<NavigationViewModel>()
    /**
     * The tracker is injected with RGPD_MAJ_ADRESSE_FISCALE even for postal addresses;
     * showAddressStatus then tags the screen matching the actual address kind.
     */
    private val analyticsTracker by inject<PowerTagActionTracker>() {parametersOf(PowerTagScreen.RGPD_MAJ_ADRESSE_FISCALE)}

    /**
     * Builds the toolbar navigation from secondaryViewModel, with the navigation icon visible.
     */
    private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(boundObserver) {
        navigation(
            secondaryViewModel,
            NavigationControllerOption(
                showNavigationIcon = true
            )
        )
    }




    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) {
        toObserver()
    }


    override val menuId: Int? = null


    override val layoutId: Int = R.layout.profile_address_editing


    /**
     * Shared exit path: the host activity decides where to go from the current NavController.
     */
    private fun navigateBack() {
        (activity as NewProfileActivity).onNavigationChanged(findNavController())
    }


    private fun residentViewModelOf(): EditAddressViewModel = residentViewModel


    /**
     * Order matters here: showAddressStatus disables the validate button before the watchers are
     * attached, so the form starts locked until formValid emits true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().title = "MISE A JOUR DE L'ADRESSE"

        // The arguments bundle must hold "Residentstatus" as an EditingAddressStatus; if that
        // entry is missing, the non-null cast throws.
        arguments?.let {
            val residentStatus = it.get("Residentstatus")
            showAddressStatus(residentStatus as EditingAddressStatus)


        }

        bindBackButton()

        // The callback is tied to this fragment's lifecycle, so it is removed with the fragment;
        // system back then follows the same route as the back_return button.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            (activity as NewProfileActivity).onNavigationChanged(this@ProfilAddressResidentFragment.findNavController())

        }

        callback.isEnabled = true


        // Resets the scroll position so the form always opens at its top.
        val scrollView: ScrollView = root_layout
        scrollView.smoothScrollTo(0, 0)
        bindCityWatchers()


    }


    /**
     * Every subscription joins one CompositeDisposable, so all of them end together. Only the
     * loading, result, displayCity and navigateToSmsCode streams are moved to the main thread; the
     * others are subscribed without flowableOnMainThread and run wherever the view model emits.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        val backStackDisposable = handleBackStack(residentViewModel)
        compositeDisposable.add(backStackDisposable.subscribeFlowable())

        val onLoadDisposable = handleOnLoad(residentViewModel)
        compositeDisposable.add(onLoadDisposable.subscribeFlowable())

        val bannerDisposable = handleBanner(residentViewModel)
        compositeDisposable.add(bannerDisposable.subscribeFlowable())

        val city = handleDisplayCity(residentViewModel)
        compositeDisposable.add(city.subscribeFlowable())

        val buttonValidateDisposable =
            handleButtonValidate(residentViewModel)
        compositeDisposable.add(buttonValidateDisposable.subscribeFlowable())

        val dps2CodePinDisposable = handleDps2CodePin(residentViewModel)
        compositeDisposable.add(dps2CodePinDisposable.subscribeFlowable())

        val authentBlockedDisposable = handleAuthentBlocked(residentViewModel)
        compositeDisposable.add(authentBlockedDisposable.subscribeFlowable())

        val otpDisposable = handleOtp(residentViewModel)
        compositeDisposable.add(otpDisposable.subscribeFlowable())

        val cloudCardNotEnrolledDisposable = observeCloudCardStatus(residentViewModel)
        compositeDisposable.add(cloudCardNotEnrolledDisposable.subscribeFlowable())


    }


    /**
     * Each clearSignal emission leaves the screen through navigateBack.
     */
    private fun handleBackStack(viewModel: EditAddressViewModel) = viewModel.clearSignal.doOnNext {

        onBackStackRequested()

    }

    private fun onBackStackRequested() {
        navigateBack()

    }

    private fun handleBanner(viewModel: EditAddressViewModel) = viewModel.result.flowableOnMainThread().doOnNext {
        onBannerState(it)
    }

    /**
     * Only result.second selects the analytics toaster, green for SUCCESS and blue for WAITING;
     * every pair, whatever its status, is still passed to the activity.
     */
    private fun onBannerState(result: Pair<PersonalDataEditType, ResultStatus>) {

        when(result.second) {

            ResultStatus.SUCCESS -> analyticsTracker.sendRgpdAddressGreenToaster()
            ResultStatus.WAITING -> analyticsTracker.sendRgpdAddressBlueToaster()
            else -> {}
        }

        (activity as NewProfileActivity).onProfileResult(result)
    }


    /**
     * Loading states drive the host activity's spinner, not the validate button.
     */
    private fun handleOnLoad(viewModel: EditAddressViewModel) = viewModel.loading.flowableOnMainThread().doOnNext {

        notifyProfileActivity(it)

    }

    /**
     * Receives formValid values from handleButtonValidate and maps them onto the button's enabled
     * state.
     */
    private fun onLoadFlag(flag: Boolean) {
        setValidateEnabled(flag)
    }


    private fun handleDps2CodePin(viewModel: EditAddressViewModel) = viewModel.navigateToNotification.doOnNext {

        onSecureKeyRequested()

    }

    /**
     * setCurrentEditType runs before the launch so the host activity can tell which edit the
     * secure-key result belongs to. Because the host starts the activity, the result goes to the
     * host's onActivityResult.
     */
    private fun onSecureKeyRequested() {
        Intent(requireContext(), EditingProfilSecureKeyActivity::class.java)
            .apply {
                putExtra("transactionMode", true)
                putExtra("rgpdMode", true)
            }
            .also {intent ->
                (activity as NewProfileActivity).setCurrentEditType(PersonalDataEditType.EDIT_ADDRESS)
                (activity as NewProfileActivity).startActivityForResult(intent, 200)
            }

    }

    /**
     * A navigateToLocked emission opens the blocked enrollment screen.
     */
    private fun handleAuthentBlocked(viewModel: EditAddressViewModel) = viewModel.navigateToLocked.doOnNext {

        openBlockedEnrollment()

    }

    /**
     * Unlike the secure-key path, this stream is observed on the main thread before it starts an
     * activity.
     */
    private fun handleOtp(viewModel: EditAddressViewModel) = viewModel.navigateToSmsCode.flowableOnMainThread().doOnNext {

        onOtpRequested()

    }

    private fun onOtpRequested() {

        startOtpAuthentication()

    }

    /**
     * Each card status emission is handled in onCloudCardStatus, which either opens an MFA screen
     * or feeds result.
     */
    private fun observeCloudCardStatus(viewModel: EditAddressViewModel) = viewModel.cardStatus.doOnNext {

       onCloudCardStatus(viewModel, it)

    }

    /**
     * CC_LOCKED and every other status, null included, are pushed into result, which handleBanner
     * turns into a banner and a profile result; only CC_REQUIRED and NOT_PROVISIONNED open an MFA
     * screen.
     */
    private fun onCloudCardStatus(viewModel: EditAddressViewModel, status: CloudCardStatus?) {
        when(status) {
            CloudCardStatus.CC_REQUIRED -> openSimplifiedMfa()
            CloudCardStatus.NOT_PROVISIONNED -> openBlockedMfa()
            CloudCardStatus.CC_LOCKED -> {

                viewModel.result.onNext(Pair(PersonalDataEditType.EDIT_ADDRESS, ResultStatus.CC_LOCKED))
                return

            }
            else -> {

                viewModel.result.onNext(Pair(PersonalDataEditType.EDIT_ADDRESS, ResultStatus.ERROR))
                return

            }

        }
    }


    private fun handleDisplayCity(viewModel: EditAddressViewModel) = viewModel.displayCity.flowableOnMainThread().doOnNext {
        updateCity(it)
    }

    /**
     * Only an empty field is filled, so a city the user typed is never overwritten. For example,
     * an empty field receives the fetched name, while a field already holding "Lyon" keeps it.
     * setText also fires the city watcher, so a filled-in name also flows into cityInput.
     */
    private fun updateCity(s: String) {


        if (profil_address_city.text == null || profil_address_city.text.isEmpty()) {

            profil_address_city.setText(s)

        }

    }


    /**
     * Example: formValid true gives an enabled button at alpha 1.0; false gives a disabled one at
     * 0.5.
     */
    private fun handleButtonValidate(viewModel: EditAddressViewModel) = viewModel.formValid.doOnNext {
        onLoadFlag(it)
    }


    /**
     * The check is on resultCode, not requestCode. On 200, the four fields are read again from the
     * views and pushed to addressProcessor, and super is always called afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 200) {

            residentViewModelOf().addressProcessor.onNext(
                EditingPostalAddressModel(
                    address1 = profil_address_address.text.toString(),
                    address2 = profil_address_complementAddress.text.toString(),
                    postalCode = profil_address_postalCode.text.toString(),
                    city = profil_address_city.text.toString(),
                )
            )

        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The cast uses requireActivity, so it throws when the fragment is detached rather than
     * passing null.
     */
    private fun notifyProfileActivity(loading: Boolean) {
        (requireActivity() as NewProfileActivity).showSpinner(loading)
    }

    private fun openBlockedEnrollment() {
        startActivity(Intent(requireContext(), MfaEnrollmentBlockedActivity::class.java))
    }

    /**
     * The isPopinNotActive extra is set to true for the simplified enrollment screen.
     */
    private fun openSimplifiedMfa() {
        val simplifiedMfaIntent = Intent(requireContext(), MfaEnrollmentSimplifiedActivity::class.java)
            .apply {
                this.putExtra("isPopinNotActive", true)
            }

        return startActivity(simplifiedMfaIntent)
    }

    private fun openBlockedMfa() {

        startActivity(Intent(requireContext(), MfaEnrollmentBlockedActivity::class.java))
    }



    /**
     * The edit type is set before the launch, so the host can attribute the request-code-200
     * result to the address edit.
     */
    private fun startOtpAuthentication() {
        (activity as NewProfileActivity).setCurrentEditType(PersonalDataEditType.EDIT_ADDRESS)

        val profileParams = CarrefourBankApplication.instance.getUserData()

        Intent(
            requireContext(),
            MfaAuthenticationOTPActivity::class.java
        )
            .apply {
                // The number is normalized before it is masked. If the phone DTO or its number is
                // null, the chain yields null and the extra falls back to the literal "error".
                var logintTel = profileParams.phoneDto?.phoneNumber?.let { normalizePhoneNumber(it) }?.let { maskPhoneNumber(it) }


                putExtra("phoneNumber", logintTel ?: "error")
                // The operation label is the screen title in lower case, "mise a jour de
                // l'adresse".
                putExtra("typeOperation", "MISE A JOUR DE L'ADRESSE".lowercase())
                // The SCA operation code is sent as a string extra.
                putExtra("authentType", ScaOperation.POSTAL_ADDRESS_MODIFICATION.value.toString())
            }
            .also {
                (activity as NewProfileActivity).startActivityForResult(it, 200)
            }



    }

    private fun bindBackButton() {
        // back_return is null-checked, so this binding is skipped when the view is absent.
        back_return?.let {
            it.setOnClickListener { onBackClicked(it) }
        }
    }

    /**
     * The city and address watchers push on every change. The postal code watcher pushes twice per
     * edit: postalCodeInput in onTextChanged and fetchCity in afterTextChanged. The fetchCity push
     * is what eventually triggers displayCity and updateCity.
     */
    private fun bindCityWatchers() {
        profil_address_city.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                residentViewModelOf().cityInput.onNext(s.toString())
            }

        })

        profil_address_address.addTextChangedListener(object :
            TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                residentViewModelOf().addressInput.onNext(s.toString())
            }

        })

        profil_address_postalCode.addTextChangedListener(object :
            TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                var postalCode = s.toString()
                residentViewModelOf().fetchCity.onNext(postalCode)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                residentViewModelOf().postalCodeInput.onNext(s.toString())
            }

        })


    }





    /**
     * The address must be stored on the view model before emitSubmit, so whatever reacts to
     * postalAddressModified reads the current field values.
     */
    private fun onValidateClicked(view: View) {

        residentViewModelOf().address =
            EditingPostalAddressModel(
                address1 = profil_address_address.text.toString(),
                address2 = profil_address_complementAddress.text.toString(),
                postalCode = profil_address_postalCode.text.toString(),
                city = profil_address_city.text.toString()
            )


        emitSubmit()

    }

    private fun onBackClicked(view: View) {
        (activity as NewProfileActivity).onNavigationChanged(this.findNavController())

    }

    private fun emitSubmit() {
        residentViewModelOf().postalAddressModified.onNext(Unit)

    }

    /**
     * Any factory result that is not a ResidentAddress becomes null.
     */
    private fun toAddressStatus(status: EditingAddressStatus): ResidentAddress? {

        val address = EditingAddressFactory.create(status)

        if (address is ResidentAddress)
            return address


        return null
    }



    /**
     * Both branches differ only in the screen tag. getCode() is applied as a View visibility
     * constant on text_info, and getButtonLabel() is a string resource ID. When the status maps to
     * null, no tag or label is set, but the click listener is still bound and the button is still
     * disabled.
     */
    private fun showAddressStatus(status: EditingAddressStatus) {
        var addressModif = toAddressStatus(status)


        if (addressModif is ResidentFiscalAddress) {

            analyticsTracker.tagScreenForHit(PowerTagScreen.RGPD_MAJ_ADRESSE_FISCALE)
            tagScreenWithDefault(analyticsTracker)

            (text_info as LinearLayout).apply {

                visibility = addressModif.getCode()
            }

            profile_address_btn_valider.text = resources.getString(addressModif.getButtonLabel())
        } else if (addressModif is ResidentUnfiscalAddress) {

            analyticsTracker.tagScreenForHit(PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE)
            tagScreenWithDefault(analyticsTracker)

            (text_info as LinearLayout).apply {
                visibility = addressModif.getCode()
            }

            profile_address_btn_valider.text = resources.getString(addressModif.getButtonLabel())
        }
        profile_address_btn_valider.setOnClickListener {
            onValidateClicked(it)
        }
        setValidateEnabled(false)

    }

    /**
     * Disabled buttons are dimmed to half opacity as well as made non-clickable.
     */
    private fun setValidateEnabled(enabled: Boolean) {
        profile_address_btn_valider.run {
         this.isEnabled = enabled
         this.alpha = if(enabled) 1.0f else 0.5f

        }
    }

}
