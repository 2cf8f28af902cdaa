/*
 * Drives the tutorial activation screen. Tapping button_active runs a permission request through
 * RxPermissions.composeIMEI, which receives a ViewPermissionAction made of checkPhoneStatus() and
 * two IMEI-authorization navigations, one with the rationale flag false and one with it true. The
 * RxPermissions instance arrives through bindReactivePermission, so that binding must happen
 * before any tap reaches requestPermissions. The fragment also serves as the
 * PhoneEnrollmentActions target and navigates either to phone confirmation or to phone
 * registration.
 */
package com.cysanex.cbankmfa.ui.enrollment.tutorial.activation

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.enhancer.permission.ViewPermissionAction
import com.cysanex.bank.common.ext.composeIMEI
import com.cysanex.bank.common.reactive.asFlowable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.phone.EnrollmentPhoneViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.PhoneEnrollmentActions
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.tutorial_activation_fragment.*

class TutorialActivationFragment : PopinBaseFragment(HitTag.TUTORIAL_ACTIVATION)
    , PermissionBinder
    , ReactiveBehavior
    , NavigationControllerFactory
    , PhoneEnrollmentActions
{
    // The single-argument createObserver is the one imported from the permission package. The
    // three-argument call receives popinNavigation and a default NavigationControllerOption.
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            toObserver(),
            createObserver(this@TutorialActivationFragment, popinNavigation, NavigationControllerOption()),
            createObserver(this@TutorialActivationFragment)
        )
    }

    /**
     * Implements [PhoneEnrollmentActions]
     */
    override fun onPhoneDefined(): Completable =
        Completable.fromCallable { findNavController().navigate(TutorialActivationDirections.actionToEnrollmentPhone()) }

    // This works like onPhoneDefined but goes to phone registration. Because fromCallable defers
    // the call, nothing navigates until the returned Completable is subscribed.
    override fun onPhoneMissing(): Completable =
        Completable.fromCallable { findNavController().navigate(TutorialActivationDirections.actionToEnrollmentPhoneRegister()) }

    // Resolved through scopedSharedViewModel with the fragment's scope, and handed to
    // PhoneEnrollmentActions via enrollmentPhoneViewModel.
    private val phoneViewModel: EnrollmentPhoneViewModel by scopedSharedViewModel(scope)

    override val layoutId: Int get() = R.layout.tutorial_activation_fragment

    override val enrollmentPhoneViewModel: EnrollmentPhoneViewModel get() = phoneViewModel

    /**
     * The Disposables
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // The click stream lives only as long as the composite does. Once the composite is
        // cleared, taps no longer start the permission request.
        compositeDisposable.add(observeActiveButton().subscribeFlowable())
    }

    // Each tap on button_active runs requestPermissions inside clickLoaderAndTrack, which also
    // receives taggage. The result is exposed as a Flowable of Boolean.
    fun observeActiveButton(): Flowable<Boolean> =
        button_active.clickLoaderAndTrack(taggage) {
            requestPermissions()
        }.asFlowable()

    // This property is lateinit and is set only by bindReactivePermission. A tap before that
    // binding throws UninitializedPropertyAccessException.
    private lateinit var reactivePermission: RxPermissions

    private fun requestPermissions(): Completable {
        return reactivePermission.composeIMEI(buildPermissionEnhancer())
    }

    // The order of the three constructor arguments decides which Completable ViewPermissionAction
    // holds in each position. Swapping the false and true navigations would send the opposite
    // rationale flag.
    override fun buildPermissionEnhancer(): ViewPermissionAction {
        return ViewPermissionAction(
            checkPhoneStatus(),
            createAuthorizationNavigation(false),
            createAuthorizationNavigation(true)
        )
    }

    // Like the other navigation Completables, this one is deferred until subscription. The flag
    // ends up in the destination's Bundle through ActionTutorialActivationToAuthorizationIMEI.
    private fun createAuthorizationNavigation(shouldRequestPermissionsRationale: Boolean): Completable {
        return Completable.fromCallable {
            findNavController().navigate(TutorialActivationDirections.actionToAuthorizationIMEI(shouldRequestPermissionsRationale))
        }
    }


    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }
}
