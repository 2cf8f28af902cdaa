/*
 * Lets the user edit one contact value (MOBILE, EMAIL, TEL_FIX or TEL_PRO, chosen by the "state"
 * argument), checks it against a pattern for that strategy and passes it to RgpdEditingViewModel
 * for submission. The shared view model links all the parts. onViewCreated posts the strategy and
 * the starting text, LiveData observers set the title, placeholder and keyboard-driven formatting,
 * and the Rx streams in attachDisposable control button and input state, loading, results and
 * authentication screens. Validate copies the whitespace-free input into pendingPhoneNumber and
 * fires the session refresh. Later card-status and navigation events open enrollment, OTP or
 * secure-key activities, and results go to rgpdCallback.
 */
package com.cysanex.bank.rgpd.editingprofile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.ViewIds
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.core.setHtmlText
import com.cysanex.bank.common.ext.maskEmail
import com.cysanex.bank.common.ext.formatPhone
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.ignoreComplete
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.utils.KeyboardState
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.profile.ProfileEditActivity
import com.cysanex.bank.rgpd.model.editing.EditingItemFactory
import com.cysanex.bank.rgpd.model.editing.EditingProfileItem
import com.cysanex.bank.rgpd.model.editing.EditingRouter
import com.cysanex.bank.rgpd.model.editing.FixEditingProfile
import com.cysanex.bank.rgpd.model.editing.MobileEditingProfile
import com.cysanex.bank.rgpd.model.editing.ProEditingProfile
import com.cysanex.bank.rgpd.model.enums.AuthenticationRequestType
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.bank.rgpd.viewmodel.RgpdEditingViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.inputs.TextInputView
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class EditingProfileNumEmailFragment :
    BehaviorFragment(),

    PhoneNumberUtils,RouterCallbackBehavior<EditingRouter>,
    RgpdCallbackBehavior<RgpdEditingListener>,
    NavigationControllerFactory,
    ReactiveBehavior {
    // ---------------------- Fields ----------------------
    private var currentEditingModel: EditingProfileItem? = createEditingModel(EditingProfilStrategy.MOBILE)
    /**
     * The host activity must implement this. handleLoadingState fails its check with
     * IllegalStateException otherwise.
     */
    interface EditingLoading{
        fun onLoadingChanged(loading: Boolean)
    }

    private val viewModel: RgpdEditingViewModel by scopedSharedViewModel()

     private val sharedViewModel: NavigationViewModel by scopedSharedViewModel()
    override lateinit var routerCallback: EditingRouter
    /**
     * Set only through onCallbackSuccess. handleResult, onPopBack and onBackClick read it, so
     * reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var rgpdCallback: RgpdEditingListener

    override fun onCallbackSuccess(callback: RgpdEditingListener) {
        rgpdCallback = callback
    }

    /**
     * Injected with the mobile screen. onViewCreated overwrites screen with the one for the actual
     * strategy before tagging.
     */
    private val analytics: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.RGPD_EDITION_NUMERO_MOBILE) }

    /**
     * The toolbar back icon pops this destination and hides the keyboard. The layout's back_return
     * row does something else: it hands navigation to rgpdCallback.
     */
    private val navigationBehavior by boundBehavior(boundObserver) {
        navigation(
            sharedViewModel,
            NavigationControllerOption(
                iconBackListener = {
                    findNavController().popBackStack()
                    dismissKeyboard()
                },
                showStartNavIcon = true
            )
        )
    }

    private val reactiveBehavior by boundBehavior(boundObserver) {
        this.toObserver()
    }

    private val routerbackBehavior by boundBehavior(boundObserver) {
        RouterCallbackAwareObserver(
            this,
            this,
            EditingRouter::class.java.simpleName
        )
    }

    private val editingbackBehavior by boundBehavior(boundObserver) {
        RgpdCallbackAwareObserver(
            this,
            this,
            RgpdEditingListener::class.java.simpleName
        )
    }

    // ---------------------- Lifecycle ----------------------
    override val layoutId: Int
        get() = R.layout.editing_profil_num_email
    override val menuId: Int?
        get() = null

    private fun setupBackButton() {
        requireView().findViewById<LinearLayout>(ViewIds.back_return)?.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun setupCancelButton() {
        requireView().findViewById<Button>(ViewIds.editing_btn_annuler)?.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Posts the current trimmed input so the phoneNumber observer in onCreate refreshes the
     * placeholder example, then wires Validate to validateInput.
     */
    private fun setupValidateButton() {
        viewModel.phoneNumber.postValue(
            requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.trim().toString()
        )
        requireView().findViewById<Button>(ViewIds.editing_btn_valider).setOnClickListener { onValidateClick(it) }
    }

    /**
     * Dims the button to half opacity while disabled. controlButtonValidate calls this for every
     * processingStateSubject value.
     */
    private fun setValidateButtonEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(ViewIds.editing_btn_valider).isEnabled = enabled
        requireView().findViewById<Button>(ViewIds.editing_btn_valider).alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Dims the input in the same way. controlTextEdit drives it from authenticationSubject.
     */
    private fun setTextInputEnabled(enabled: Boolean) {
        requireView().findViewById<TextInputView>(ViewIds.editing_textinput).isEnabled = enabled
        requireView().findViewById<TextInputView>(ViewIds.editing_textinput).alpha = if (enabled) 1f else 0.5f
    }

    // ---------------------- Handlers ----------------------
    private fun handleCloudCardNotEnrolled(viewModel: RgpdEditingViewModel): Flowable<CloudCardStatus> =
        viewModel.cardStatusSubject.doOnNext {
            // Every card status emitted is routed through handleCloudCardStatus as a side effect.
            handleCloudCardStatus(this, viewModel, it)
        }

    /**
     * Loading values reach the host activity on the main thread. The check runs on each emission,
     * so a host without EditingLoading fails at the first value, not when the stream is attached.
     */
    private fun handleLoadingState(viewModel: RgpdEditingViewModel): Flowable<Boolean> =
        viewModel.loadingSubject.flowableOnMainThread().doOnNext { loading ->
            check(activity is EditingLoading) { "activity must implement EditingLoading interface" }
            (activity as EditingLoading).onLoadingChanged(loading)
        }

    /**
     * Every result reaches rgpdCallback.onProfileResult, whatever its status. Only SUCCESS also
     * sends the confirmation tag, so an ERROR pair just reaches the callback.
     */
    private fun handleResult(viewModel: RgpdEditingViewModel): Flowable<Pair<PersonalDataEditType, ResultStatus>> =
        viewModel.screenResultSubject.flowableOnMainThread().doOnNext {
            if (it.second == ResultStatus.SUCCESS) {
                analytics.sendRgpdGreenToasterNumber()
            }
            rgpdCallback.onProfileResult(it)
        }

    /**
     * Reads the strategy when the event arrives. With no strategy yet, OTP and PIN requests map to
     * null and are dropped. AUTHENT_LOCK needs no strategy, and null or other types are ignored.
     */
    private fun handleNavigationEvent(navEvent: AuthenticationRequestType?) {
        val strategy = viewModel.editingStrategy.value

        when (navEvent) {
            AuthenticationRequestType.OTP_REQUEST -> strategy?.toScreenRgpd()?.also { screenRgpd ->

                openOtpAuthentication(screenRgpd)
            }

            AuthenticationRequestType.CODE_PIN_REQUEST -> strategy?.toScreenRgpd()?.also { screenRgpd ->
                openSecureKeyScreen(screenRgpd)
            }
            AuthenticationRequestType.AUTHENT_LOCK -> showBlockedEnrollment()
            else -> Unit
        }
    }

    /**
     * Records the edit type on the host. The host must be NewProfileActivity, or the cast throws
     * ClassCastException.
     */
    private fun openOtpAuthentication(screen: PersonalDataEditType) {
        (requireActivity() as NewProfileActivity).setCurrentEditType(screen)

        // The phone number comes from the application's stored user data, normalized and then
        // masked, and with no phone on file the OTP screen gets null. The operation label is the
        // strategy's header string in lower case.
        val rawPhoneNumber = CarrefourBankApplication.instance.getUserData().phoneDto?.phoneNumber?.let { normalizePhoneNumber(it) }
        val displayPhone = rawPhoneNumber?.let { maskPhoneNumber(it) }
        MfaAuthenticationOTPActivity.startForResult(
            context = requireActivity(),
            requestCode = 200,
            phoneNumber = displayPhone,
            authentificationType = viewModel.editingStrategy.value?.toAuthentSensitiveType(),
            typeOperation = viewModel.editingStrategy.value?.let { requireContext().resources.getString(getHeader(it)).lowercase() }
        )
    }


    /**
     * Uses a safe cast, so on any other host the edit type is not recorded before the secure-key
     * screen starts.
     */
    private fun openSecureKeyScreen(screen: PersonalDataEditType) {
        (requireActivity() as? ProfileEditActivity)?.setCurrentEditType(screen)
        EditingProfilSecureKeyActivity.startForResult(requireActivity(),200,true,true)

    }

    // Removes the spaces while the user edits a phone number
    private fun setEditingStyle(item: EditingProfileItem) {
        when (item) {
            is FixEditingProfile, is ProEditingProfile, is MobileEditingProfile -> {
                requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setText(
                    requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text
                        .toString().replace(Regex("\\s"), "")
                )
            }
            else -> Unit
        }
    }

    // Groups the digits of a phone number by two once editing is over
    private fun formatPhoneInput(item: EditingProfileItem) {
        when (item) {
            is FixEditingProfile, is ProEditingProfile, is MobileEditingProfile -> {
                val raw = requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.trim()
                // Groups digits only when the trimmed text is longer than nine characters and not
                // already in the five-pair form. So "0612345678" becomes "06 12 34 56 78", while
                // "061234567" and an already grouped value stay as typed.
                if (raw.length > 9 && !Regex("^[0-9]{2} [0-9]{2} [0-9]{2} [0-9]{2} [0-9]{2}$")
                        .matches(requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.trim().toString())
                ) {
                    requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setText(groupDigits(requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.toString().trim()))
                }
            }
            else -> Unit
        }
    }

    private fun triggerSubmit() {
        // The value waits in pendingPhoneNumber while the session refresh runs the secure-key
        // step; its success (or the secure-key screen's result) sends it to the back office.
        viewModel.pendingPhoneNumber = requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.trim().toString().replace(Regex("\\s"), "")
        viewModel.sessionRefreshSubject.onNext(Unit)
    }

    // ---------------------- UI State ----------------------
    private fun isInputValid(): Boolean? {
        // Strips all whitespace before matching, so grouped input validates the same as bare
        // digits. Returns null when no strategy is set.
        val raw = requireView().findViewById<TextInputView>(ViewIds.editing_textinput).text.trim().toString().replace(Regex("\\s"), "")
        return getValidationRegex()?.matches(raw)
    }

    private fun validateInput() {

        // Input counts as valid only when a regex exists and matches. Otherwise the strategy's
        // message is shown on the field and the keyboard closes, and nothing is submitted.
        if(isInputValid() !=null && isInputValid() == true){

            requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setError( null)
            triggerSubmit()
        } else {
            requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setError( getErrorMessage())

            dismissKeyboard()
        }
    }

    /**
     * Puts a space before every character at an even index past zero. "0612345678" gives "06 12 34
     * 56 78", and an odd length leaves one trailing digit: "12345" gives "12 34 5".
     */
    private fun groupDigits(s: String): String {
        val sb = StringBuilder()
        s.forEachIndexed { i, c ->
            if (i % 2 == 0 && i != 0) sb.append(" $c") else sb.append(c)
        }
        return sb.toString()
    }

    fun applyStrategy(editingStatus: EditingProfilStrategy) {
        // On tablets the header becomes the activity title. Elsewhere it becomes the label of the
        // current navigation destination.
        if (AppInfoHelper.isTablet()) {

            requireActivity().title = requireContext().resources.getString(getHeader(editingStatus))
        }else{

            findNavController().currentDestination?.label = requireContext().resources.getString(getHeader(editingStatus))
        }

        // Create new model
        val newModel = createEditingModel(editingStatus)
        // Stored even when null, which turns off keyboard-driven formatting. In that case the view
        // keeps the previous strategy's title and hint.
        currentEditingModel = newModel
        // Apply to UI
        if (newModel != null) {
            requireView().findViewById<TextView>(ViewIds.editing_desc).visibility = newModel.inputType

            requireView().findViewById<TextView>(ViewIds.editing_title).setHtmlText(newModel.title)

            // The phoneNumber observer in onCreate also writes the placeholder, so whichever
            // LiveData delivery comes later wins.
            requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setPlaceholder(requireContext().resources.getString(newModel.hint))
        }
    }

    // ---------------------- Model ----------------------
    private fun createEditingModel(strategy: EditingProfilStrategy): EditingProfileItem? {
        return EditingItemFactory.create(strategy)
    }
    /**
     * Covers all four strategies. Used for the title, the navigation label and the OTP operation
     * label.
     */
    private fun getHeader(strategy: EditingProfilStrategy): Int =
        when (strategy) {
            EditingProfilStrategy.MOBILE -> R.string.editing_profile_mobile_header
            EditingProfilStrategy.EMAIL -> R.string.editing_profile_email_header
            EditingProfilStrategy.TEL_FIX -> R.string.editing_profile_fix_header
            EditingProfilStrategy.TEL_PRO -> R.string.editing_profile_pro_header
        }

    private fun getErrorMessage(): String {
        return when (viewModel.editingStrategy.value) {
            EditingProfilStrategy.MOBILE -> "Votre numéro de téléphone mobile n'est pas valide"
            EditingProfilStrategy.EMAIL -> "Votre email n'est pas valide"
            EditingProfilStrategy.TEL_FIX -> "Votre numéro de téléphone n'est pas valide"
            EditingProfilStrategy.TEL_PRO -> "Votre numéro de téléphone n'est pas valide"
            else -> ""
        }
    }

    /**
     * MOBILE accepts ten digits starting 06 or 07, such as "0712345678". TEL_FIX needs 01 to 05 or
     * 09, and TEL_PRO needs 01 to 07 or 09, so "0612345678" passes TEL_PRO but fails TEL_FIX.
     * EMAIL reuses the platform email pattern.
     */
    private fun getValidationRegex(): Regex? {
        return when (viewModel.editingStrategy.value) {
            EditingProfilStrategy.MOBILE -> Regex("^0[6-7][0-9]{8}$")
            EditingProfilStrategy.EMAIL -> Regex(Patterns.EMAIL_ADDRESS.pattern())
            EditingProfilStrategy.TEL_FIX -> Regex("^0([1-5]|9)[0-9]{8}$")
            EditingProfilStrategy.TEL_PRO -> Regex("^0([1-7]|9)[0-9]{8}$")
            else -> null
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListeners(view: View) {
        // Walks the view tree depth first and gives every non-input view a listener that hides the
        // keyboard. Input views are skipped, so tapping the field does not close the keyboard it
        // opens.
        if (view !is EditText && view !is TextInputView) {
            view.setOnTouchListener { v: View?, event: MotionEvent? -> onTouchOutside(v, event) }
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                attachTouchListeners(view.getChildAt(i))
            }
        }
    }

    private fun onTouchOutside(v: View?, event: MotionEvent?): Boolean {

        dismissKeyboard()
        // Returning false leaves the touch unconsumed, so buttons and other views still get their
        // clicks after the keyboard is hidden.
        return false
    }
    private fun dismissKeyboard() {
        requireView().findViewById<TextInputView>(ViewIds.editing_textinput).hideKeyboard()
        requireView().findViewById<TextInputView>(ViewIds.editing_textinput).clearFocus()
    }

    private fun popBackWithoutFocus(): Flowable<Unit> {
        // On each doneSignal, on the main thread, navigation is handed to rgpdCallback instead of
        // popping the back stack here.
        return viewModel.doneSignal.flowableOnMainThread().doOnNext {
            onPopBack()
        }
    }

    private fun controlTextEdit(viewModel:RgpdEditingViewModel):Flowable<Boolean>{
        return viewModel.authenticationSubject.doOnNext {
            setTextInputEnabled(it)
        }
    }

    /**
     * Fed by viewModel.uiState. Opening the keyboard strips spaces for editing, and closing it
     * regroups the digits.
     */
    private fun onKeyboardStateChanged(state: KeyboardState) {
        when (state) {
            KeyboardState.OPEN -> {
                currentEditingModel?.let {
                    setEditingStyle(it)
                }
            }
            KeyboardState.CLOSED -> {
                currentEditingModel?.let {
                    formatPhoneInput(it)
                }
            }
            else -> Unit
        }
    }

    private fun controlButtonValidate(viewModel:RgpdEditingViewModel):Flowable<Boolean>{
        return viewModel.processingStateSubject.doOnNext {
            setValidateButtonEnabled(it)

        }
    }

    private fun onPopBack() {
        rgpdCallback.onNavigationChanged(findNavController())
    }

    /**
     * Each stream acts only through its doOnNext side effect. The results of ignoreComplete are
     * collected in the composite passed in.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(popBackWithoutFocus().ignoreComplete())
        compositeDisposable.add(handleResult(viewModel).ignoreComplete())
        compositeDisposable.add(viewModel.navigationSubject.doOnNext { handleNavigationEvent(it) }.ignoreComplete())
        compositeDisposable.add(controlButtonValidate(viewModel).ignoreComplete())

        compositeDisposable.add(controlTextEdit(viewModel).ignoreComplete())
        compositeDisposable.add(handleLoadingState(viewModel).ignoreComplete())
        compositeDisposable.add(handleCloudCardNotEnrolled(viewModel).ignoreComplete())
    }

    private fun onValidateClick(view: View) {
        validateInput()
    }

    /**
     * The layout's back row hands navigation to rgpdCallback, while Cancel pops this destination
     * directly.
     */
    private fun onBackClick(view: View) {
        rgpdCallback.onNavigationChanged(findNavController())
    }

    private fun onCancelClick(view: View)  {
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each phoneNumber value becomes an "Ex : " placeholder: masked for EMAIL, phone-formatted
        // otherwise. Nothing happens until a strategy is set.
        viewModel.phoneNumber.observe(this) { str ->
            viewModel.editingStrategy.value?.let { strategy ->
                val example = if (strategy == EditingProfilStrategy.EMAIL) {
                    str.maskEmail()
                } else {
                    str.formatPhone()
                }
                requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setPlaceholder("Ex : $example")
            }
        }
        // Every strategy change reapplies the header, the model, the title and the hint.
        viewModel.editingStrategy.observe(this) { strategy ->
            applyStrategy(strategy)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both arguments are required: the casts throw if "state" or "textToEdit" is missing or
        // has another type. The values are posted, so observers see them on a later main-thread
        // pass.
        arguments?.also { args ->
            val strategy = args.get("state") as (EditingProfilStrategy)
           val phoneNumber = args.get("textToEdit") as (String)
            viewModel.editingStrategy.postValue(strategy)
            viewModel.phoneNumber.postValue(phoneNumber)

            // The four branches differ only in the tagged screen. Each one starts with Validate
            // disabled and the input enabled.
            when (strategy) {
                EditingProfilStrategy.MOBILE -> {
                    analytics.screen = PowerTagScreen.RGPD_EDITION_NUMERO_MOBILE
                    analytics.tagScreen()
                    viewModel.processingStateSubject.onNext(false)
                    viewModel.authenticationSubject.onNext(true)
                }
                EditingProfilStrategy.EMAIL -> {
                    analytics.screen = PowerTagScreen.RGPD_EDITION_ADDRESS_EMAIL
                    analytics.tagScreen()
                    viewModel.processingStateSubject.onNext(false)
                    viewModel.authenticationSubject.onNext(true)
                }
                EditingProfilStrategy.TEL_FIX -> {
                    analytics.screen = PowerTagScreen.RGPD_EDITION_NUMERO_FIXE
                    analytics.tagScreen()
                    viewModel.processingStateSubject.onNext(false)
                    viewModel.authenticationSubject.onNext(true)
                }
                EditingProfilStrategy.TEL_PRO -> {
                    analytics.screen = PowerTagScreen.RGPD_EDITION_NUMERO_PROFESSIONNEL
                    analytics.tagScreen()
                    viewModel.processingStateSubject.onNext(false)
                    viewModel.authenticationSubject.onNext(true)
                }

            }

        }

        // Observed with the view's lifecycle, so keyboard-driven formatting stops once the view is
        // destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            onKeyboardStateChanged(state)
        }

        // Each edit clears the error and enables Validate only for non-empty text. It also posts
        // the whitespace-free value, so the placeholder example follows what is typed.
        requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setOnTextChangedListener { text ->
            requireView().findViewById<TextInputView>(ViewIds.editing_textinput).setError(null)

            viewModel.processingStateSubject.onNext(text.toString().length > 0)

            viewModel.phoneNumber.postValue(text.toString().replace(Regex("\\s"), ""))
        }

// Attach touch listeners to all views in the root layout (excluding EditText and TextInputView views)
        val rootView: View = requireView().findViewById(ViewIds.root_layout)
        attachTouchListeners(rootView)
        setupCancelButton()
        setupValidateButton()
        setupBackButton()
    }

    private fun handleCloudCardStatus(fragment: EditingProfileNumEmailFragment, viewModel: RgpdEditingViewModel, status: CloudCardStatus) {
        // CC_REQUIRED opens simplified enrollment with isPopinNotActive set, and NOT_PROVISIONNED
        // opens the blocked screen. Any unlisted status emits an ERROR result for the current
        // strategy's screen, which handleResult passes to rgpdCallback. With no strategy, nothing
        // is emitted.
        when(status){
            CloudCardStatus.CC_REQUIRED -> fragment.openMfaEnrollment()

            CloudCardStatus.NOT_PROVISIONNED -> fragment.openBlockedEnrollmentScreen()

            // The secure-key step follows (checkCardStatus): its result reports the change.
            CloudCardStatus.ENROLLED, CloudCardStatus.BLOCKED -> Unit

            else -> viewModel.editingStrategy.value
                ?.let { it.toScreenRgpd() to ResultStatus.ERROR }
                ?.let { viewModel.screenResultSubject.onNext(it) }

        }

    }

    private fun openMfaEnrollment() {
        val intent = Intent(requireContext(), MfaEnrollmentSimplifiedActivity::class.java)
            .putExtra("isPopinNotActive", true)
        startActivity(intent)
    }

    private fun openBlockedEnrollmentScreen() {
        val intent = Intent(
            requireContext(),
            MfaEnrollmentBlockedActivity::class.java
        )
        startActivity(intent)
    }

    private fun showBlockedEnrollment() {
        // Started on AUTHENT_LOCK through the activity's own start helper. For NOT_PROVISIONNED,
        // openBlockedEnrollmentScreen builds the intent itself.
        MfaEnrollmentBlockedActivity.start(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
