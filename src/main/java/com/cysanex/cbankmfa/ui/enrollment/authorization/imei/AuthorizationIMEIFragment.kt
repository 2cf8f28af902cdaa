/*
 * Shows the permission step of enrollment as a popin, and picks one of two click-driven flows from
 * the navigation argument. If a request is still allowed, each click on the permission button asks
 * for the permission through RxPermissions. Otherwise each click opens the app settings and leaves
 * the popin. The RxPermissions instance arrives through bindReactivePermission and is read only
 * when a request click fires. The flow is subscribed in attachDisposable, and its errors are
 * reported through this fragment as loader host. onPhoneDefined and onPhoneMissing answer the
 * phone-enrollment actions by navigating to the phone or phone-registration screen.
 */
package com.cysanex.cbankmfa.ui.enrollment.authorization.imei

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.enhancer.permission.ViewPermissionAction
import com.cysanex.bank.common.ext.composeIMEI
import com.cysanex.bank.common.ext.openAppSettings
import com.cysanex.bank.common.ext.setTextResource
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.phone.EnrollmentPhoneViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.PhoneEnrollmentActions
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.authorization_imei_fragment.*

class AuthorizationIMEIFragment : PopinBaseFragment(HitTag.ENROLLMENT_IMEI),
    ReactiveBehavior,
    NavigationControllerFactory,
    PermissionBinder,
    ErrorNotifier,
    PhoneEnrollmentActions {

    // Read lazily from the fragment arguments; shouldRequestPermissionsRationale defaults to true
    // when the key is absent.
    private val args by navArgs<AuthorizationIMEIFragmentArgs>()

    override val layoutId: Int get() = R.layout.authorization_imei_fragment

    // The navigation option hides the navigation icon and disables back, so the popin is left only
    // through its own buttons.
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
                toObserver(),
                createObserver(
                        this@AuthorizationIMEIFragment,
                        popinNavigation,
                        NavigationControllerOption(
                                showNavigationIcon = false,
                                disableBack = true
                        )
                ),
                createObserver(this@AuthorizationIMEIFragment)
        )
    }

    // Must be bound before the first request click, because requestIMEIPermission reads it and an
    // unset lateinit throws UninitializedPropertyAccessException.
    private lateinit var reactivePermission: RxPermissions

    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

        // Adding the subscription to the composite ties its disposal to the owner of that
        // composite. Errors from either flow are reported with this fragment as loader error host.
        compositeDisposable.add(
                selectPermissionFlow(args.shouldRequestPermissionsRationale)
                        .subscribeCompletableReporting(loaderErrorHost = this)
        )

        // Logout goes through the popin base action, not through the permission flow.
        button_logout.setOnClickListener { onPopinAction() }
    }

    // Asks for the permission while it can still be requested, otherwise sends the user to the app settings.
    private fun selectPermissionFlow(shouldRequestPermissions: Boolean): Completable =
            if (shouldRequestPermissions) createRequestFlow() else createSettingsFlow()

    // The permanent texts are applied at subscription, before any click. Each click then opens the
    // settings and pops back. This flow is also used as the denied branch of the enhancer, so a
    // denial switches the screen to these texts.
    private fun createSettingsFlow(): Completable {
        return buttonPermissionClicks
                .doOnSubscribe { showPermanentPermissionContent() }
                .flatMapCompletable {
                    openSettingsAndPopBack()
                }
    }

    // The temporary texts are applied at subscription. Each click starts a new permission request,
    // and flatMapCompletable lets it run alongside earlier ones.
    private fun createRequestFlow(): Completable {
        return buttonPermissionClicks
                .doOnSubscribe { showTemporaryPermissionContent() }
                .flatMapCompletable {
                    requestIMEIPermission()
                }
    }

    // The pop runs once the settings call returns. If the activity is null, nothing opens, but the
    // pop still happens.
    private fun openSettingsAndPopBack(): Completable =
            Completable.fromCallable { activity?.openAppSettings() }
                    .doOnComplete { popBack() }

    // The granted, denied and rationale outcomes all come from the enhancer built just below.
    private fun requestIMEIPermission(): Completable {
        return reactivePermission.composeIMEI(buildPermissionEnhancer())
    }

    // checkPhoneStatus() and createSettingsFlow() are called each time the enhancer is built. Only
    // subscribing to the settings flow triggers its content change and its click handling. The
    // rationale case completes without doing anything.
    override fun buildPermissionEnhancer(): ViewPermissionAction = ViewPermissionAction(
            grantedRequest = checkPhoneStatus(),
            deniedRequest = createSettingsFlow(),
            onRequestPermissionsRationale = Completable.complete()
    )

    // In the temporary variant the second part is bold and the third part regular; the permanent
    // variant below swaps this.
    private fun showTemporaryPermissionContent() {
        description_second_part.setTextResource(R.string.sca_authorisation_imei_temporary_content_second_part)
        description_second_part.setFont(R.font.roboto_bold)

        description_third_part.setFont(R.font.roboto_regular)
        description_third_part.setTextResource(R.string.sca_authorisation_imei_temporary_content_third_part)

        button_permission.label = getString(R.string.sca_authorisation_imei_temporary_button_setting)
    }

    private fun showPermanentPermissionContent() {
        description_second_part.setTextResource(R.string.sca_authorisation_imei_permanent_content_second_part)
        description_second_part.setFont(R.font.roboto_regular)
        description_third_part.setTextResource(R.string.sca_authorisation_imei_permanent_content_third_part)
        description_third_part.setFont(R.font.roboto_bold)
        button_permission.label = getString(R.string.sca_authorisation_imei_permanent_button_setting)

    }

    private fun popBack() {
        findNavController().navigateUp()
    }

    // A getter, so each flow gets its own click stream, tracked with this screen's taggage.
    private val buttonPermissionClicks: Observable<Unit>
        get() = button_permission.trackLoaderClicks(taggage)

    // Wrapped in fromCallable, so navigation happens only when the caller subscribes.
    override fun onPhoneDefined(): Completable = Completable.fromCallable {
        findNavController().navigate(
            AuthorizationIMEIFragmentDirections.actionToEnrollmentPhone()
        )
    }

    override fun onPhoneMissing(): Completable = Completable.fromCallable {
        findNavController().navigate(
                AuthorizationIMEIFragmentDirections.actionToEnrollmentPhoneRegister()
        )
    }

    override val errorListener: ErrorListener by errorListenerDelegate()

    // Required by PhoneEnrollmentActions and resolved through scopedSharedViewModel.
    override val enrollmentPhoneViewModel: EnrollmentPhoneViewModel by scopedSharedViewModel()
}
