/*
 * Runs the SMS one-time code check inside a navigation graph and reports the outcome to the
 * calling activity through result codes. Callers launch it with startForResult. The intent extras
 * for phone number, authentication type and operation type are handed to the navigation behavior
 * as arguments. onCodeValid, onBlocked and onCodeError set a result and finish, while onWrongCode
 * finishes without one. A support request places a phone call to a number from resources, asking
 * for CALL_PHONE first when it is missing and completing the call in the permission callback. The
 * toolbar menu wires a logout action through the LogoutDelegateProvider's delegate.
 */
package com.cysanex.bank.mfa.sms.otp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.Menu
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.AutoLogoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.utils.MenuLogoutBinder
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.common.viewmodels.navigation.NavigationViewModel
import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.enrollment.sms.MfaAuthenticationOTPFragment
import com.cysanex.cbankmfa.ui.enrollment.sms.EnrollmentSmsView
import com.cysanex.cbankmfa.ui.popin.PopinListener
import com.cysanex.cbankmfa.ui.securekey.popin.SecureKeyPopinFactory
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A class which extends base activity
 * */
internal class MfaAuthenticationOTPActivity :
    AutoLogoutActivity(),
    NavControllerConsumer,
    OrientationHost,
    MfaKoinComponent,
    PhoneNumberUtils,
    EnrollmentSmsView,
    MfaAuthenticationOTPFragment.MFAotpFragmentAction,
    SecureKeyPopinFactory,
    PopinListener {

    /**
     * override logout implementation
     * */
    private val logoutDelegateProvider = LogoutDelegateProvider()

    /**
     * @return instance of NavigationViewModel
     * */
    private val navigationViewModel: NavigationViewModel by koinScope.viewModel<NavigationViewModel>(this)

    /**
     * Request code for call permission
     * */
    private val callPermissionRequestCode = 1

    /**
     * To manage behaviors as behaviorsOf
     * */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        // Navigation starts at mfa_authentication_otp_graph. The Intent extras written by
        // createIntent are passed as argsRef, so their keys are the names the behavior receives.
        // navigationViewModel is handed over as navOptions, which resolves the lazy Koin view
        // model at this point.
        addObservers(
            createObserver(this@MfaAuthenticationOTPActivity),
            create(
                activity = this@MfaAuthenticationOTPActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.mfa_authentication_otp_graph,
                drawableResource = BackIconDrawables.drawables,
                navOptions = navigationViewModel,
                argsRef = intent.extras
            )
        )
    }

    /**
     * The controller passed in is not kept.
     */
    override fun setNavController(navController: NavController) = Unit

    override val layoutResId: Int get() {
        return R.layout.activity_host_loading
    }

    override fun onCancel() {
    }

    override fun onContactSupportRequested() {
        // Without CALL_PHONE the call is deferred: requestCallPermission asks the user, and
        // onRequestPermissionsResult places the call once it is granted. Otherwise callNumber runs
        // at once.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Le user n'a pas autorisé l'utilisation des appels téléphoniques.
            requestCallPermission()
        } else {
            callNumber()
        }
    }

    override val logoutDelegate: LogoutImplDelegate get() {
        return logoutDelegateProvider.logoutDelegate
    }

    override val optionsMenuId: Int? get() {
        return R.menu.cbank_disconnection_menu_black
    }

    override fun onLogout() {
    }

    override fun onCodeValid() {
        // The caller tells outcomes apart by result code: 200 means the code was valid (the
        // fragment's VALID state calls this), 401 blocked, 403 an error.
        setResult(200)
        finish()
    }

    override fun onBlocked() {
        setResult(401)
        finish()
    }

    override fun onWrongCode() {
        // No result is set here, so the caller receives the default RESULT_CANCELED, which it can
        // tell apart from 200, 401 and 403.
        finish()
    }

    override fun onClose() {
    }

    override fun onDismiss() {
    }

    companion object {
        // Sms flow constants
        private val EXTRA_PHONE_NUMBER: String = "phoneNumber"
        /**
         * These keys become the names in the extras bundle that the navigation behavior receives
         * as argsRef.
         */
        private val EXTRA_AUTHENT_TYPE: String = "authentType"
        private val EXTRA_TYPE_OPERATION: String = "typeOperation"

        fun createIntent(
            context: Context,
            phoneNumber: String?,
            authentificationType: Int?,
            typeOperation: String?
        ): Intent {
            val intent = Intent(context, MfaAuthenticationOTPActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            // The type is stored as a String, so 2 becomes "2". A null type is stored as a null
            // String extra under the same key.
            intent.putExtra(EXTRA_AUTHENT_TYPE, authentificationType?.toString())
            intent.putExtra(EXTRA_TYPE_OPERATION, typeOperation)
            return intent
        }

        fun startForResult(
            context: FragmentActivity,
            requestCode: Int,
            phoneNumber: String?,
            authentificationType: Int?,
            typeOperation: String?
        ) {
            // The outcome returns to the given activity's onActivityResult under requestCode,
            // carrying 200, 401, 403 or RESULT_CANCELED from this activity.
            context.startActivityForResult(
                createIntent(context, phoneNumber, authentificationType, typeOperation),
                requestCode
            )
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Ajout du Logout sur l'action bar
        val menuItem = menu?.findItem(R.id.menu_action_shutdown)
        menuItem?.apply {
            // Inside apply, findViewById resolves to the activity, because MenuItem has no such
            // method. The !! throws if ViewIds.spinner is not in this activity's view hierarchy
            // when the menu is prepared.
            val spinner = findViewById<LinearLayout>(ViewIds.spinner)
            MenuLogoutBinder.bindLogoutAction(
                menuItem = this,
                activity = this@MfaAuthenticationOTPActivity,
                spinner = spinner!!,
                logoutDelegate = logoutDelegate
            )
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Request phone call permission for the contact number
     * After user accepted: call the contact number
     * @see onRequestPermissionsResult
     * */
    private fun requestCallPermission() {
        // On demande la permission à l'utilisateur.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CALL_PHONE),
            callPermissionRequestCode
        )
    }

    /**
     * get permission result: proceed to call the contact number
     * */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only the first grant is checked because exactly one permission is requested. An
            // empty array, which is delivered when the request is interrupted, or a denial places
            // no call and shows no further prompt.
            callPermissionRequestCode ->
                // Si le user accepte l'autorisation
                // On effectue directement l'action de déclencher le call
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callNumber()
                }
        }
        // Every request code, handled or not, still goes to the superclass, so fragments keep
        // receiving their permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * request callNumber
     * */
    fun callNumber() {

        // Every whitespace character is stripped from the resource text before it goes into the
        // tel: URI, so "12 34 56" becomes "123456".
        val trimmedCallNumber = getString(R.string.popin_profil_call_number).replace("\\s".toRegex(), "")

        val callIntent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:$trimmedCallNumber")
        // The permission is checked again because callNumber is public and is also reached from
        // the grant callback. Without the permission, nothing happens.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startActivity(callIntent)
        }
    }

    override fun onCodeError() {
        setResult(403)
        finish()
    }
}
