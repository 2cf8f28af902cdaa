/*
 * Hosts the profile screen's navigation and connects three flows for its fragments: biometric
 * activation, phone-call and file-download permissions, and consent-form state. onCreate observes
 * profileViewModel's error, loading and exception LiveData, then initializes the biometric
 * delegate in encrypt mode with this activity as its callback. The states emitted by
 * biometricsViewModel.stateProcessor drive activation: PROMPT starts the system prompt and LOGIN
 * shows a password bottom sheet. The biometric callbacks then enable or disable biometrics
 * depending on the outcome. Permission-gated actions keep their input, such as a path stored in
 * profileViewModel.email, so that onRequestPermissionsResult can resume them once access is
 * granted.
 */
package com.cysanex.bank.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.biometrics.delegate.BiometricAuthentication
import com.cysanex.bank.biometrics.delegate.BiometricAuthenticator
import com.cysanex.bank.biometrics.delegate.BiometricCallback
import com.cysanex.bank.business.models.enums.BiometricActivationState
import com.cysanex.bank.business.models.enums.BiometricAuthenticationMethod
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.common.utils.AlertHelper
import com.cysanex.bank.common.utils.MenuLogoutBinder
import com.cysanex.bank.common.utils.checkStoragePermission
import com.cysanex.bank.common.utils.downloadFile
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.mfa.hubprofil.HubSecureKeyInterface
import com.cysanex.bank.popinerror.PopinErrorDialog
import com.cysanex.bank.rgpd.PrefComModel
import com.cysanex.bank.rgpd.editingprofile.EditingProfileNumEmailFragment
import com.cysanex.bank.rgpd.editingprofile.RgpdEditingListener
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.editing.EditingRouter
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.galneria.ui.components.snackbar.CBSnackBar
import com.galneria.ui.enums.AlertType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NewProfileActivity :
    ProfileEditActivity(),
    OrientationHost,
    NavControllerConsumer,
    ReactiveBehavior,
    MfaKoinComponent,
    EditingProfileNumEmailFragment.EditingLoading,
    EditingRouter,
    RgpdEditingListener,
    HubSecureKeyInterface,
    BiometricAuthentication,
    BiometricCallback {

    /**
     * Views looked up by id, filled lazily by getCachedView; nothing here removes entries, so a
     * view that is later replaced in the hierarchy is still returned from the map.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun getCachedView(id: Int): View? {
        // A cache hit is returned directly; on a miss the hierarchy is searched and only a
        // non-null result is stored, so a missing id is searched again on the next call instead of
        // being cached as null.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private val logoutDelegateProvider = LogoutDelegateProvider()

    /**
     * The same delegate is handed to the logout menu action in onPrepareOptionsMenu.
     */
    override fun getLogoutDelegate(): LogoutImplDelegate = logoutDelegateProvider.logoutDelegate

    /**
     * Owns the biometric prompt; launchBiometricPrompt, called from onCreate, must initialize it
     * before authenticate is used.
     */
    private val biometricsDelegate = BiometricAuthenticator()

    private val appSharedPreferences: SharedPrefsStore by inject()

    private val safeService: BiometricCryptoService by inject()

    /**
     * Also passed as navOptions to the navigation behavior.
     */
    private val rgpdViewModel: NavigationViewModel by scope.viewModel(this)

    /**
     * Emits the activation states consumed in attachDisposable and receives the enable and disable
     * calls made by the biometric callbacks.
     */
    private val biometricsViewModel: ProfileViewModel by scope.viewModel(this)

    /**
     * Request codes are matched in onRequestPermissionsResult, so the two must stay different from
     * each other.
     */
    private val callPhoneRequestCode = 1

    private val storageRequestCode = 5

    /**
     * Built with BIOMETRIE_PROFILE as its screen parameter; each event's page name is read from
     * getCurrentPageName at the moment the event is sent.
     */
    private val powerTagAnalytics: PowerTagActionTracker by inject {
        parametersOf(
            PowerTagScreen.BIOMETRIE_PROFILE,
        )
    }

    /**
     * Lazily built, so the launching intent's extras are read on first access rather than at
     * construction; registers the reactive observer (which leads to attachDisposable), the
     * orientation observer, and the navigation setup using nav_host_fragment, the toolbar and
     * profile_graph.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@NewProfileActivity.toObserver(),
            createObserver(this@NewProfileActivity, this@NewProfileActivity),
            create(
                activity = this@NewProfileActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.profile_graph,
                drawableResource = BackIconDrawables.drawables,
                navOptions = rgpdViewModel,
                argsRef = this@NewProfileActivity.intent.extras,
            ),
        )
    }

    override fun onAuthenticationStart() {
        // Records a biometric connection event tagged with the destination currently shown.
        powerTagAnalytics.sendTouchIdConnection(getCurrentPageName())
    }

    fun requestCallPermission() {
        // When CALL_PHONE is not yet granted, the request's answer arrives in
        // onRequestPermissionsResult under callPhoneRequestCode, which then calls callNumber; when
        // it is already granted the call starts immediately.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                callPhoneRequestCode,
            )
        } else {
            callNumber()
        }
    }

    override fun onNotEnrolled() {
        // The disable call is limited to API M and above; on older versions this callback leaves
        // the biometric setting unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricsViewModel.disableBiometric()
        }
    }

    override fun getObservers(): List<LifecycleObserver> {
        return behaviors
    }

    fun getCurrentPageName(): String {
        val navController = findNavController(R.id.nav_host_fragment)
        // When there is no current destination or label, Kotlin's toString on null yields the text
        // "null", and that text is what analytics receives.
        return navController.currentDestination?.label.toString()
    }

    fun getRgpdAdobeData(): PrefComModel {
        // Reads the consent form held in profileViewModel; fillAdobeRequest is the method that
        // updates its fields.
        return profileViewModel.rgpdForm
    }

    override fun onError(errorCode: Int) {
        // Runs the BiometricCallback default first, then disables biometrics for every error code
        // on API M and above. Only the two codes below also show an error snackbar; any other code
        // ends silently. The casts require root_rgpd_layout to exist and be a ConstraintLayout.
        super<BiometricCallback>.onError(errorCode)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricsViewModel.disableBiometric()
        }
        when (errorCode) {
            // temporary lockout
            7 -> CBSnackBar.make(getCachedView(ViewIds.root_rgpd_layout) as ConstraintLayout, 0).apply {
                setMessage(getString(R.string.biometric_error_message))
                setIconType(AlertType.ERROR)
            }.show()
            // permanent lockout
            9 -> CBSnackBar.make(getCachedView(ViewIds.root_rgpd_layout) as ConstraintLayout, 0).apply {
                setMessage(getString(R.string.biometric_block_message))
                setIconType(AlertType.ERROR)
            }.show()
        }
    }

    fun callNumber() {
        // Every whitespace character is removed, so a resource of "01 23 45" produces the URI
        // "tel:012345".
        val tel = getString(R.string.popin_profil_call_number).replace("\\s".toRegex(), "")
        val callIntent = Intent(Intent.ACTION_CALL)

        callIntent.data = Uri.parse("tel:$tel")
        // ACTION_CALL needs CALL_PHONE, so without the grant the method returns without starting
        // any call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(callIntent)
    }

    fun fillAdobeRequest(rgpdAdobeRequest: PrefComModel) {
        // Merges the request into the form. For most fields a null in the request keeps the
        // current value; for example, a null title leaves the existing title. channel, note,
        // items, labels and eventType are copied as given, so a null there overwrites the stored
        // value.
        with(profileViewModel.rgpdForm) {
            title = rgpdAdobeRequest.title ?: title
            description = rgpdAdobeRequest.description ?: description
            category = rgpdAdobeRequest.category ?: category
            label = rgpdAdobeRequest.label ?: label
            subtitle = rgpdAdobeRequest.subtitle ?: subtitle
            consentId = rgpdAdobeRequest.consentId ?: consentId
            hint = rgpdAdobeRequest.hint ?: hint
            optionLabel = rgpdAdobeRequest.optionLabel ?: optionLabel
            channel = rgpdAdobeRequest.channel
            note = rgpdAdobeRequest.note
            tag = rgpdAdobeRequest.tag ?: tag
            status = rgpdAdobeRequest.status ?: status
            analyticsKey = rgpdAdobeRequest.analyticsKey ?: analyticsKey
            trackingName = rgpdAdobeRequest.trackingName ?: trackingName
            items = rgpdAdobeRequest.items
            labels = rgpdAdobeRequest.labels
            url = rgpdAdobeRequest.url ?: url
            eventType = rgpdAdobeRequest.eventType
        }
    }

    fun saveRgpdState(personalData: PersonalDataEditType) {
        // Records on the view model which kind of personal data is being edited.
        profileViewModel.userProfile = personalData
    }

    fun showRgpdError() {
        // Reports failure through the same onProfileResult path used for other results, with ERROR
        // as both the edit type and the status.
        onProfileResult(PersonalDataEditType.ERROR to ResultStatus.ERROR)
    }

    fun showErrorPopin(title: Int) {
        // The caller supplies only the middle string resource, while the title and body are fixed;
        // the button dismisses the dialog and finishes the activity, so this popin always closes
        // the screen.
        PopinErrorDialog(
            this,
            R.string.error_popin_title,
            title,
            R.string.error_txt,
            buttonCallBack = {
                it.dismiss()
                this.finish()
            },
        ).show()
    }

    fun storeAtPath(atPath: String) {
        // The path is kept in profileViewModel.email so the storage branch of
        // onRequestPermissionsResult can call storeAtPath again with the same value; the download
        // starts only once checkStoragePermission returns true.
        profileViewModel.email = atPath
        if (checkStoragePermission(storageRequestCode)) {
            downloadFile(atPath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All three observers use this activity as lifecycle owner. isLoading toggles the spinner,
        // errorMessageId carries a string resource for showErrorPopin, and any errorException
        // value leads to showRgpdError.
        super.onCreate(savedInstanceState)
        val activity = this
        profileViewModel.errorMessageId.observe(activity) {
            activity.showErrorPopin(it)
        }
        profileViewModel.isLoading.observe(
            activity,
            activity::showSpinner,
        )
        profileViewModel.errorException.observe(activity) {
            activity.showRgpdError()
        }
        // The delegate is initialized here, before a PROMPT state can reach authenticate.
        launchBiometricPrompt(
            this,
            safeService,
            appSharedPreferences,
            BiometricAuthenticationMethod.ENCRYPT,
            this,
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Binds the logout action to the shutdown item together with the spinner view, which must
        // be a LinearLayout; if the menu has no such item, nothing is bound.
        menu?.findItem(R.id.menu_action_shutdown)?.run {
            MenuLogoutBinder.bindLogoutAction(
                this,
                this@NewProfileActivity,
                getCachedView(ViewIds.spinner) as LinearLayout,
                getLogoutDelegate(),
            )
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /*
     * @param requestCode      int: The request code passed in
     * requestPermissions(android.app.Activity, String[], int)
     * @param permissions      String: The requested permissions. Never null.
     * @param grantResults int: The grant results for the corresponding
     * permissions which is either
     * PERMISSION_GRANTED or PERMISSION_DENIED.
     * Never null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Each branch resumes its action only when the first result is granted; an empty result
        // array, as when the request is interrupted, does nothing.
        when (requestCode) {
            callPhoneRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callNumber()
                }
            }
            storageRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val message = "Permission: ${permissions[0]}was ${grantResults[0]}"
                    // resume tasks needing this permission
                    storeAtPath(profileViewModel.email)
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The controller is not kept; getCurrentPageName looks it up through findNavController on each
     * call.
     */
    override fun setNavController(navController: NavController) {
        // no-op
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The reactive behavior supplies the composite, and the subscription added below is
        // disposed along with it.
        super.attachDisposable(compositeDisposable)
        val activity = this
        // Work is subscribed on the io scheduler, but the doOnNext side effects run after
        // observeOn moves them to the main thread, which they need because they show prompts and
        // dialogs.
        val stateFlowable = biometricsViewModel.stateProcessor
            .doOnNext { state ->
                when (state) {
                    BiometricActivationState.PROMPT -> {
                        // Any exception thrown while starting the prompt is caught and turned into
                        // a settings dialog, so the state stream keeps running.
                        try {
                            activity.authenticate()
                        } catch (e: Exception) {
                            AlertHelper.showSettingsDialog(
                                activity,
                                message = activity.getString(R.string.biometric_prompt_error_alert_message),
                                title = activity.getString(R.string.biometric_prompt_error_alert_title),
                            )
                        }
                    }
                    BiometricActivationState.LOGIN -> {
                        // The first lambda sends the step-2 event, the second sends step 3 and
                        // hands the entered password to biometricsViewModel.storePassword, and the
                        // third sets biometrics disabled.
                        ProfileBiometricsBottomSheet(
                            {
                                activity.powerTagAnalytics.sendTouchIdStep2(
                                    activity.getCurrentPageName(),
                                    activity.getString(
                                        R.string.current_code_secret_container_valider,
                                    ),
                                )
                            },
                            { password ->
                                activity.powerTagAnalytics.sendTouchIdStep3(
                                    activity.getCurrentPageName(),
                                )
                                activity.biometricsViewModel.storePassword(
                                    password,
                                )
                            },
                            {
                                activity.biometricsViewModel.setBiometricEnabled(
                                    false,
                                )
                            },
                        ).show(
                            activity.supportFragmentManager,
                            "ProfileBiometricsFragment",
                        )
                    }
                    else -> {
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Subscribes to the state flowable through subscribeFlowable and adds the resulting
        // disposable to the composite.
        compositeDisposable.add(stateFlowable.subscribeFlowable())
    }

    override fun onAuthenticationFailed() {
        // After the default handling, a single failed attempt is enough to disable biometrics on
        // API M and above.
        super<BiometricCallback>.onAuthenticationFailed()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricsViewModel.disableBiometric()
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.CryptoObject?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Hands the returned CryptoObject to enableBiometric on API M and above; below M a
            // success changes nothing.
            biometricsViewModel.enableBiometric(result!!)
        }
    }

    /**
     * Initializes the biometric delegate for the given authentication method.
     */
    fun launchBiometricPrompt(
        activity: FragmentActivity,
        safeService: BiometricCryptoService,
        appSharedPreferences: SharedPrefsStore,
        method: BiometricAuthenticationMethod,
        callback: BiometricCallback,
    ) {
        // Pass-through to the delegate; onCreate supplies this activity as both activity and
        // callback, so results come back to the overrides above.
        biometricsDelegate.initialize(
            activity,
            safeService,
            appSharedPreferences,
            method,
            callback,
        )
    }

    override fun authenticate() {
        // Shows the delegate's prompt; the outcome returns through onAuthenticationSucceeded,
        // onAuthenticationFailed, onError or onNotEnrolled.
        biometricsDelegate.authenticate()
    }
}
