/*
 * Drives a login in three stages that share the fields login, password and isBiometricConnection,
 * all set by startLogin. First, onConnect or a successful biometric prompt calls startLogin, which
 * runs a ConnexionLoader whose result arrives in onLoadFinished; a login from the extras does the
 * same in onCreate. Second, a validated login asks the view model for the cloud-card status, and
 * its LiveData answers reach onCloudCardStatus, onTransactionStatus or onScaError, which hand over
 * to the router's screens. Third, onActivityResult turns those screens' results into
 * onLoginCompleted, which may offer biometric enrolment before finishLogin, or into abortLogin,
 * which leaves the user on the form.
 */
package com.cysanex.bank.connexion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.cysanex.bank.R
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setErrorTag
import com.cysanex.bank.analytics.setFilterTag
import com.cysanex.bank.biometrics.BiometricEnrollmentActivity
import com.cysanex.bank.biometrics.BiometricExpiredFragment
import com.cysanex.bank.biometrics.delegate.BiometricAuthenticator
import com.cysanex.bank.biometrics.delegate.BiometricCallback
import com.cysanex.bank.business.models.enums.BiometricAuthenticationMethod
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.enums.TransactionStatusState
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.common.event.SecretQuestionEvent
import com.cysanex.bank.common.interactor.connection.ConnectionInteractor
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.repository.SCAService
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.SequenceGenerator
import com.cysanex.bank.common.view.CustomPasswordInputView
import com.cysanex.bank.components.keyboard.CustomKeyboard
import com.cysanex.bank.connexion.data.ConnexionDTO
import com.cysanex.bank.connexion.data.ConnexionLoader
import com.cysanex.bank.enrollment.forgottenid.ForgottenIdActivity
import com.cysanex.bank.enrollment.forgottenpassword.ForgottenPasswordActivity
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The login screen: internet id (11 upper-case letters or digits, remembered on request), 6-digit
 * secret code typed on the shuffled keypad, or the code decrypted by a biometric prompt when one
 * is stored for this id. After the login the cloud-card (SCA) status routes to the MFA screens;
 * the screen finishes with RESULT_OK once the user is logged in and the SCA step is done.
 *
 * Extras read: "loginparam" (id to prefill), "pwdparam" (with loginparam, logs in at once),
 * "errorparam" (message shown on arrival), "ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION" (handed
 * back in the result).
 */
class ConnectActivity : BehaviorActivity(), LoaderManager.LoaderCallbacks<ConnexionDTO>,
    KeyboardListener, BiometricCallback {

    /**
     * Taken once per activity instance and reused by every initLoader, restartLoader and
     * destroyLoader call below.
     */
    private val loaderId = SequenceGenerator.getInstance().nextId()

    /**
     * Its cloudCardStatus, transactionStatus and error LiveData are observed in observeViewModel,
     * tied to this activity's lifecycle.
     */
    private val viewModel: ConnexionViewModel by getKoinScope().viewModel(this)
    private val saveManager: SharedPrefsStore by lazy { getKoinScope().get<SharedPrefsStore>() }
    /**
     * Each service here is built on first use; the status one is first read in onCreate.
     */
    private val biometricStatusService by lazy(BiometricStatusServiceLazy(this))
    private val biometricCryptoService by lazy(BiometricCryptoServiceLazy(this))
    private val biometricTracker by lazy(PowertagLazy(this, parameters = BiometricParamsProvider))
    private val monitoring by lazy(MonitoringServiceLazy(this))
    private val reviewService by lazy(UserServiceLazy(this))

    /**
     * Its request codes are the keys onActivityResult matches to resume or drop the login.
     */
    private val router = CloudCardStatusRouterDelegate()
    private val biometricAuthentication = BiometricAuthenticator()

    private lateinit var loginInput: EditText
    private lateinit var savedLoginText: TextView
    private lateinit var changeIdLink: TextView
    private lateinit var rememberIdSwitch: CompoundButton
    private lateinit var passwordInput: CustomPasswordInputView
    private lateinit var keyboard: CustomKeyboard
    private lateinit var connectButton: Button

    /** The id and code of the login under way; the code is kept for the biometric offer. */
    private var login: String = ""
    private var password: String = ""
    /**
     * True when the code came from the biometric prompt; onLoginCompleted then skips the enrolment
     * offer.
     */
    private var isBiometricConnection = false
    /** The forgotten-code screen, started once the secret question has come. */
    private var forgottenPasswordIntent: Intent? = null

    override fun getLayoutResId(): Int = R.layout.activity_connect

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prompt registers an activity-result contract, which must happen before STARTED.
        // Without a biometric sensor the touch key never shows, so no prompt (nor key store) is set up.
        if (biometricStatusService.isBiometricSupported()) {
            biometricAuthentication.initialize(
                activity = this,
                safeService = biometricCryptoService,
                appSharedPreferences = saveManager,
                method = BiometricAuthenticationMethod.DECRYPT,
                callback = this
            )
        }
        // Views are bound before anything reads them: the branches below and refreshBiometricKey
        // use the fields set here.
        bindViews()
        observeViewModel()

        // An empty string means no id is remembered.
        val savedLogin = saveManager.login
        val loginParam = intent.getStringExtra("loginparam")
        setFilterTag { isIdSaved = savedLogin.isNotEmpty() }
        onBackgroundHook()
        // An id from the extras wins: it is shown editable, with the remember switch on only if it
        // equals the remembered id; otherwise a remembered id is shown as text.
        when {
            !loginParam.isNullOrEmpty() -> showLoginInput(loginParam, remember = savedLogin == loginParam)
            savedLogin.isNotEmpty() -> showSavedLogin(savedLogin)
            else -> showLoginInput("", remember = false)
        }
        intent.getStringExtra("errorparam")?.takeIf { it.isNotEmpty() }?.let { showError(it) }

        val passwordParam = intent.getStringExtra("pwdparam")
        // Both extras must be present; an id alone only prefills the field.
        if (!loginParam.isNullOrEmpty() && !passwordParam.isNullOrEmpty()) {
            // Coming back from enrolment or a code reset: the new code logs the user in at once.
            startLogin(loginParam, passwordParam, biometric = false)
        }
    }

    override fun onDestroy() {
        // Still registered when the secret question never arrived; unregistering keeps the bus
        // from holding this finished activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Re-checks only whether the touch key should work for the id shown.
     */
    override fun refreshSessionData() {
        refreshBiometricKey()
    }

    private fun bindViews() {
        loginInput = findViewById(R.id.connect_login_input)
        savedLoginText = findViewById(R.id.connect_saved_login)
        changeIdLink = findViewById(R.id.connect_change_id)
        rememberIdSwitch = findViewById(R.id.connect_remember_id)
        passwordInput = findViewById(R.id.connect_password_input)
        keyboard = findViewById(R.id.connect_keyboard)
        connectButton = findViewById(R.id.connect_button)

        // Input longer than 11 characters is cut to 11, and lower-case letters become upper case.
        loginInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(LOGIN_LENGTH), InputFilter.AllCaps())
        loginInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit clears a shown error, rechecks the button and rechecks whether the touch
            // key fits the new id.
            override fun afterTextChanged(s: Editable?) {
                hideError()
                refreshConnectButton()
                refreshBiometricKey()
            }
        })
        passwordInput.setOnTextChangedListener { _, _ ->
            hideError()
            refreshConnectButton()
        }
        // The field receives the digits; this activity only acts on the touch key through onDone.
        keyboard.addKeyboardListener(passwordInput)
        keyboard.addKeyboardListener(this)

        // The switch only sends a tag here; its value is read when the loader is created.
        rememberIdSwitch.setOnCheckedChangeListener { _, _ -> setActionTag(OptinIdCheckTagAction) }
        changeIdLink.setOnClickListener { onChangeId() }
        connectButton.setOnClickListener { onConnect() }
        findViewById<TextView>(R.id.connect_forgotten_id).setOnClickListener { onForgottenId() }
        findViewById<TextView>(R.id.connect_forgotten_password).setOnClickListener { onForgottenPassword() }
        // Sets the button's first state before any text is entered.
        refreshConnectButton()
    }

    private fun observeViewModel() {
        viewModel.cloudCardStatus.observe(this) { status -> onCloudCardStatus(status) }
        viewModel.transactionStatus.observe(this) { status -> onTransactionStatus(status) }
        viewModel.error.observe(this) { error -> onScaError(error) }
    }

    //region Login form

    private fun showSavedLogin(savedLogin: String) {
        loginInput.setText(savedLogin)
        loginInput.visibility = View.GONE
        // An empty first name or name is left out, so no stray space is shown.
        savedLoginText.text = getString(
            R.string.connect_saved_login,
            listOf(saveManager.firstname, saveManager.name).filter { it.isNotEmpty() }.joinToString(" "),
            savedLogin
        )
        savedLoginText.visibility = View.VISIBLE
        changeIdLink.visibility = View.VISIBLE
        // A remembered id starts with the switch on.
        rememberIdSwitch.isChecked = true
        refreshBiometricKey()
    }

    private fun showLoginInput(value: String, remember: Boolean) {
        loginInput.setText(value)
        loginInput.visibility = View.VISIBLE
        savedLoginText.visibility = View.GONE
        changeIdLink.visibility = View.GONE
        rememberIdSwitch.isChecked = remember
        refreshBiometricKey()
    }

    private fun currentLogin(): String = loginInput.text.toString().trim()

    private fun refreshConnectButton() {
        // Enabled only for exactly 11 id characters and 6 code digits; 10 characters and 6 digits
        // keep it disabled.
        connectButton.isEnabled = currentLogin().length == LOGIN_LENGTH && passwordInput.text.length == PASSWORD_LENGTH
    }

    /** The keypad's touch key works only when a code is stored for the id shown. */
    private fun refreshBiometricKey() {
        keyboard.setBiometricAvailable(biometricStatusService.isBiometricMatching(currentLogin()))
    }

    private fun onChangeId() {
        setActionTag(ChangeIdTagAction)
        // Forgets the remembered id: the next login saves it again only if asked.
        saveManager.login = ""
        saveManager.firstname = ""
        saveManager.name = ""
        passwordInput.resetState()
        showLoginInput("", remember = false)
        loginInput.requestFocus()
    }

    private fun onConnect() {
        setActionTag(ConnectAccountTagAction)
        biometricTracker.sendLoginHit(PAGE_NAME, getString(R.string.connect_button), "code")
        startLogin(currentLogin(), passwordInput.text, biometric = false)
    }

    private fun onForgottenId() {
        setActionTag(ForgotIdTagAction)
        startActivityForResult(Intent(this, ForgottenIdActivity::class.java), FORGOTTEN_REQUEST_CODE)
    }

    private fun onForgottenPassword() {
        setActionTag(ForgotPasswordTagAction)
        val intent = Intent(this, ForgottenPasswordActivity::class.java)
        // Without a full 11-character id the screen starts at once, with no id and no secret
        // question fetched.
        val internetId = currentLogin().takeIf { it.length == LOGIN_LENGTH }
            ?: return startActivityForResult(intent, FORGOTTEN_REQUEST_CODE)
        intent.putExtra("INTERNET_ID", internetId)
        // True when the typed id is the remembered one.
        intent.putExtra("INTERNET_ID_SAVED", saveManager.login == internetId)
        // The answer step shows the customer's secret question: fetched first, then handed on.
        forgottenPasswordIntent = intent
        // Registered once; the bus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        showFullPageLoader()
        // The answer comes back as a SecretQuestionEvent, delivered on the main thread to
        // onSecretQuestion.
        ConnectionInteractor().secretQuestion(internetId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSecretQuestion(event: SecretQuestionEvent) {
        // Unregistered first, so only one answer is handled per request.
        EventBus.getDefault().unregister(this)
        hideFullPageLoader()
        // Without a pending intent the event is dropped, after the full-page loader has been
        // hidden.
        val intent = forgottenPasswordIntent ?: return
        forgottenPasswordIntent = null
        // Without a question the screen is started without the bundle.
        event.result.secretQuestion?.let { intent.putExtra("SECRET_QUESTION_BUNDLE", it) }
        startActivityForResult(intent, FORGOTTEN_REQUEST_CODE)
    }

    /** Shown once, under the code's cells (the field's own error: a key typed after it starts a new code). */
    private fun showError(message: String) {
        setActionTag(ErrorTagAction(message))
        passwordInput.showError(message)
    }

    private fun hideError() {
        if (passwordInput.hasError) {
            passwordInput.clearError()
        }
    }

    //endregion

    //region Keypad and biometrics

    override fun onKeyPressed(key: String) {}

    override fun onClear() {}

    /** The touch key: decrypt the stored code behind a biometric prompt. */
    override fun onDone() {
        val internetId = currentLogin()
        // The expiry is checked before any prompt, so an expired code is never decrypted.
        if (biometricStatusService.isBiometricExpired(internetId)) {
            // Past 90 days the stored code is dropped and the code must be typed again.
            biometricCryptoService.clearStoredDataFor(internetId)
            refreshBiometricKey()
            BiometricExpiredFragment.create().show(supportFragmentManager, BiometricExpiredFragment::class.java.simpleName)
        } else {
            biometricAuthentication.authenticate()
        }
    }

    override fun onNotEnrolled() {}

    override fun onAuthenticationSucceeded(cryptoObject: BiometricPrompt.CryptoObject?) {
        val storedPassword = biometricCryptoService.decryptFromAuthResult(cryptoObject)
        // A null or empty decrypted code logs nobody in; an error is shown instead.
        if (storedPassword.isNullOrEmpty()) {
            showError(getString(R.string.biometric_error_message))
        } else {
            biometricTracker.sendTouchIdConnection(PAGE_NAME)
            startLogin(currentLogin(), storedPassword, biometric = true)
        }
    }

    //endregion

    //region Login

    private fun startLogin(internetId: String, secretCode: String, biometric: Boolean) {
        // These fields are read later by onCreateLoader, by the SCA screens' parameters and by the
        // enrolment offer.
        login = internetId
        password = secretCode
        isBiometricConnection = biometric
        hideError()
        // Disabled while the login runs, so a second tap cannot start another; it is re-evaluated
        // in onLoadFinished on failure.
        connectButton.isEnabled = false
        showFullPageLoader()
        // The flag travels in the loader's bundle and is read back in onCreateLoader under
        // IS_BIOMETRIC_CONNECTION_KEY.
        val args = ConnexionLoader.createBiometricBundle(biometric)
        // onLoadFinished destroys the loader, so initLoader is the usual path; restartLoader
        // covers a login started while an earlier one is still running, building a loader with the
        // new fields.
        if (supportLoaderManager.getLoader<ConnexionDTO>(loaderId) == null) {
            supportLoaderManager.initLoader(loaderId, args, this)
        } else {
            supportLoaderManager.restartLoader(loaderId, args, this)
        }
    }

    /**
     * The login, code and switch are read at this moment, so each loader carries the values of its
     * own startLogin call.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ConnexionDTO> =
        ConnexionLoader(
            this, login, password, rememberIdSwitch.isChecked,
            args?.getBoolean("IS_BIOMETRIC_CONNECTION_KEY", false) ?: false
        )

    override fun onLoadFinished(loader: Loader<ConnexionDTO>, data: ConnexionDTO) {
        // Destroyed at once so the same result is not delivered again and the next login builds a
        // new loader.
        supportLoaderManager.destroyLoader(loaderId)
        // Both flags are needed; a connected but unvalidated user gets the failure branch.
        if (data.isConnected && data.isUserValidated) {
            setErrorTag(LoggedTagAction)
            reviewService.incrementReviewCount()
            if (data.isBiometricConnection) {
                biometricStatusService.refreshBiometricDate()
            }
            // The SCA step: the cloud-card status decides which MFA screen, if any, comes next.
            viewModel.checkCloudCardStatus(login)
        } else {
            hideFullPageLoader()
            passwordInput.resetState()
            refreshConnectButton()
            // An empty or missing message falls back to the access-denied text.
            showError(data.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.access_denied))
        }
    }

    override fun onLoaderReset(loader: Loader<ConnexionDTO>) {}

    private fun onCloudCardStatus(status: CloudCardStatus) {
        monitoring.log("login cloud card status $status")
        // Every status has a branch; only ENROLLED continues the login here, by asking the view
        // model for the login mode.
        when (status) {
            CloudCardStatus.ENROLLED -> viewModel.loadLoginMode(login)
            CloudCardStatus.CC_REQUIRED -> router.launchMfaEnrollmentSimplified(this)
            CloudCardStatus.NOT_PROVISIONNED -> router.launchMfaNotProvisionned(this)
            CloudCardStatus.BLOCKED -> router.launchMfaBlocked(this)
            CloudCardStatus.CC_LOCKED -> router.launchMfaLocked(this)
            CloudCardStatus.ENROLLED_OTHER_DEVICE -> router.launchMfaAnotherDevice(this)
            CloudCardStatus.ERROR, CloudCardStatus.APP_INSTANCE_ERROR -> router.launchMfaGeneralError(this)
        }
    }

    private fun onTransactionStatus(status: TransactionStatusState) {
        // Built for every status, though only the last branch passes it on.
        val params = Bundle().apply {
            putString("AUTHENTICATION_LOGIN_PARAM", login)
            // What the SMS-code screen reads: the number the code goes to, the operation and its title.
            putString("phoneNumber", viewModel.savedLogin.orEmpty())
            putString("authentType", "")
            putString("typeOperation", getString(R.string.connect_sms_operation))
        }
        // Success completes the login; any status not named here goes to launchSMSOTP when the
        // login mode is SMS, and to launchMfaAuth otherwise.
        when (status) {
            TransactionStatusState.AUTHENTICATION_SUCCESS -> onLoginCompleted()
            TransactionStatusState.AUTHENTICATION_LOCKED -> router.launchMfaLocked(this)
            TransactionStatusState.ENROLLMENT -> router.launchMfaEnrollmentSimplified(this)
            else -> when (viewModel.loginMode) {
                SCAService.AuthMethod.SMS -> router.launchSMSOTP(this, params)
                else -> router.launchMfaAuth(this, params)
            }
        }
    }

    private fun onScaError(error: Throwable) {
        // Any SCA error is recorded and sends the user to the general error screen.
        monitoring.recordException(error)
        router.launchMfaGeneralError(this)
    }

    /** Logged in and past the SCA step: offer biometric login once, then hand back. */
    private fun onLoginCompleted() {
        hideFullPageLoader()
        // The offer appears only after a typed code, on a device that can use biometrics, and when
        // no code is stored for this id; its result comes back to onActivityResult and finishes
        // the login.
        if (!isBiometricConnection && biometricStatusService.canUseBiometric() &&
            !biometricStatusService.isBiometricMatching(login)
        ) {
            BiometricEnrollmentActivity.launch(this, login, password)
        } else {
            finishLogin()
        }
    }

    private fun finishLogin() {
        val result = Intent()
        // The flag from the extras is handed back only when it was set.
        if (intent.getBooleanExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", false)) {
            result.putExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", true)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /** The login is dropped when the SCA step is not completed. */
    private fun abortLogin() {
        hideFullPageLoader()
        com.cysanex.bank.CarrefourBankApplication.instance.resetUserData()
        // The code field is emptied and the button re-evaluated, so a new attempt starts from the
        // form.
        passwordInput.resetState()
        refreshConnectButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Whatever the enrolment screen returns, the login is already done, so it finishes.
            BIOMETRIC_ENROLLMENT_REQUEST_CODE -> finishLogin()
            router.getAuthRequestCode(), router.getEnrollmentRequestCode() ->
                if (resultCode == Activity.RESULT_OK) onLoginCompleted() else abortLogin()
            // The SMS-code screen reports a valid code with 200 (as ForgottenIdActivity reads it).
            router.getOtpRequestCode() -> if (resultCode == OTP_VALID) onLoginCompleted() else abortLogin()
            // These screens always drop the login, whatever their result.
            router.getBlockedRequestCode(), router.getLockedRequestCode(), router.getAnotherDeviceRequestCode(),
            router.getUnavailableRequestCode(), router.getNotProvisionnedRequestCode() -> abortLogin()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    companion object {
        /**
         * LOGIN_LENGTH also caps the input in bindViews; both constants feed refreshConnectButton.
         */
        private const val LOGIN_LENGTH = 11
        private const val PASSWORD_LENGTH = 6
        private const val PAGE_NAME = "mire_connexion"
        /**
         * No branch of onActivityResult matches this code, so its results go to the superclass.
         */
        private const val FORGOTTEN_REQUEST_CODE = 14
        /** The request code BiometricEnrollmentActivity.launch uses. */
        private const val BIOMETRIC_ENROLLMENT_REQUEST_CODE = 7
        private const val OTP_VALID = 200
    }
}
