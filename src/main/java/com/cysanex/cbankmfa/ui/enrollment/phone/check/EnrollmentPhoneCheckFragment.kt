/*
 * Popin screen that shows the user's phone number, masked, and lets them confirm it or edit it.
 * Its texts are chosen for enrollment or online payment by the type navigation argument.
 * onViewCreated fills the static texts. attachDisposable then subscribes three streams: the phone
 * text, throttled clicks on the edit link, and button clicks that call validatePhone and navigate
 * by its PhoneCheckResult. An SMS result goes through SmsResender.Helper.resend, and this
 * fragment's resendCode hides the navigation state before opening the SMS OTP screen. Each
 * navigation is wrapped in Completable.fromCallable, so nothing moves until its chain is
 * subscribed.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.check

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationbar.createObserver as createNavigationBarObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.ext.extension_device.getDeviceInformation
import com.cysanex.bank.common.model.hidePhoneChars
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorListenerFactory
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.common.reactive.subscribeFlowableReporting
import com.cysanex.bank.common.reactive.subscribeObservableReporting
import com.cysanex.bank.common.reactive.throttleDefault
import com.cysanex.bank.common.reactive.toFlowable2
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.bank.powertagcomponents.trackTextViewClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.models.AuthentificationType
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.phone.EnrollmentPhoneViewModel
import com.cysanex.cbankmfa.ui.enrollment.phone.PhoneCheckResult
import com.cysanex.cbankmfa.ui.enrollment.sms.SmsResender
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * The navigation bar part is delegated to a NavigationBarBehaviorImpl built with 1 and true. The
 * other behaviors are implemented in this class.
 */
class EnrollmentPhoneCheckFragment :
    PopinBaseFragment(HitTag.ENROLLMENT_PHONE_CHECK),
    ReactiveBehavior,
    NavigationControllerFactory,
    ErrorNotifier,
    RouterCallbackBehavior<PhoneCheckNavigator>,
    SmsResender,
    NavigationBarBehavior by NavigationBarBehaviorImpl(1, true) {

    /**
     * Fragment view model.
     */
    private val viewModel by scopedSharedViewModel<EnrollmentPhoneViewModel>()

    /**
     * ErrorNotifier requires this listener, and it is built by ErrorListenerFactory.create.
     */
    override val errorListener: ErrorListener by ErrorListenerFactory.create()

    /**
     * Holds type and isPopinNotActive. type picks the texts and is passed on to the SMS OTP and
     * blocked destinations; isPopinNotActive only goes to SMS OTP.
     */
    private val navArgs: EnrollmentPhoneCheckFragmentArgs by navArgs()

    /**
     * Observers are registered in this order: reactive subscription, popin navigation, navigation
     * bar, and the router-callback observer.
     */
    override val behaviors by behaviorsOf {
        // The router-callback observer gets this fragment twice and PhoneCheckNavigator's simple
        // class name. The routerCallback below depends on that observer.
        addObservers(
            this@EnrollmentPhoneCheckFragment.toObserver(),
            this@EnrollmentPhoneCheckFragment.navigation(popinNavigation),
            this@EnrollmentPhoneCheckFragment.createNavigationBarObserver(popinNavigation),
            RouterCallbackAwareObserver(
                this@EnrollmentPhoneCheckFragment,
                this@EnrollmentPhoneCheckFragment,
                PhoneCheckNavigator::class.java.simpleName
            )
        )
    }

    /**
     * Injected by [RouterCallbackBehavior]
     */
    override lateinit var routerCallback: PhoneCheckNavigator

    override val layoutId = R.layout.enrollment_phone_check_fragment

    /**
     * Default SMS action provided by [SmsResender].
     */
    private fun smsEnrollmentAction(): Completable =
        SmsResender.Helper.resend(this)

    /**
     * Hiding runs before navigate, so the bar state is cleared before the SMS OTP screen opens.
     * The same type and isPopinNotActive are passed on unchanged.
     */
    override fun resendCode(): Completable = Completable.fromCallable {
        clearNavigationState()
        findNavController().navigate(
            EnrollmentPhoneCheckFragmentDirections.actionToEnrollmentSmsOtp(navArgs.type, navArgs.isPopinNotActive)
        )
    }

    /**
     * Fills [R.id.phone_check_fragment_phonenumber] textview
     * with [EnrollmentPhoneViewModel.phone] element.
     */
    private fun phoneTextObservable(): Flowable<String> = viewModel.phone
        .flowableOnMainThread()
        .doOnNext { phoneString ->
            requireView().findViewById<FontTextView>(R.id.phone_check_fragment_phonenumber)
                .text = phoneString.hidePhoneChars()
        }

    /**
     * Navigates to the phone number edition page.
     */
    private fun phoneEditNavigation(): Completable = Completable.fromCallable {
        // Reached only from the edit-link stream, whose clicks are throttled and moved to the main
        // thread before this runs.
        findNavController().navigate(EnrollmentPhoneCheckFragmentDirections.actionToPhoneEdit())
    }

    /**
     * Navigates to the enrollment error page.
     */
    private fun enrollmentErrorNavigation(): Completable = Completable.fromCallable {
        // Reached for PhoneCheckResult.ERROR, meaning any failure of enable other than an
        // ErrorException.
        findNavController().navigate(EnrollmentPhoneCheckFragmentDirections.actionToEnrollmentError())
    }

    /**
     * Binds valid phone button state to phone validation.
     */
    private fun validatePhoneButton() =
        requireView().findViewById<ButtonLoader>(R.id.phone_check_fragment_button).clickLoaderAndTrack(taggage) {
            // The main-thread hop is needed because every branch ends in a NavController call.
            // Since validatePhone cannot fail from enable, each click ends in exactly one of the
            // three branches.
            viewModel.validatePhone(navArgs.type).singleOnMainThread().flatMapCompletable {
                when (it) {
                    // SMS resend is handed to SmsResender.Helper with this fragment.
                    PhoneCheckResult.SMS -> smsEnrollmentAction()
                    // Despite its name, navigateToPhoneCheck opens the blocked destination with
                    // the current type.
                    PhoneCheckResult.LOCKED -> navigateToPhoneCheck()
                    else -> enrollmentErrorNavigation()
                }
            }
        }

    /**
     * [R.id.phone_check_fragment_edit] clicks.
     */
    private fun phoneEditClicks(): Completable = requireView().findViewById<FontTextView>(R.id.phone_check_fragment_edit)
        .trackTextViewClicks(taggage)
        .toFlowable2().throttleDefault().flowableOnMainThread().switchMapCompletable { phoneEditNavigation() }

    /**
     * Each stream is subscribed with this fragment as the reporter, and all three disposables
     * share one composite. validatePhoneButton calls requireView at once, so this must only run
     * while the view exists.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
            phoneTextObservable().subscribeFlowableReporting(this),
            phoneEditClicks().subscribeCompletableReporting(this),
            validatePhoneButton().subscribeObservableReporting(this)
        )
    }

    /**
     * Only resendCode calls this, just before leaving for the SMS OTP screen.
     */
    private fun clearNavigationState() = hide()

    /**
     * Handles PhoneCheckResult.LOCKED. Only type is forwarded, not isPopinNotActive.
     */
    private fun navigateToPhoneCheck(): Completable = Completable.fromCallable {
        findNavController().navigate(EnrollmentPhoneCheckFragmentDirections.actionToEnrollmentBlocked(navArgs.type))
    }

    /**
     * Sets the texts that do not change: the device line, then the title, the secure key and the
     * instruction, each picked by type.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The device line is skipped entirely when no context is attached.
        context?.let { fragmentContext ->
            requireView().findViewById<FontTextView>(R.id.phone_check_fragment_device).apply {
                // The device line shows only for ENROLLMENT; for ONLINE_PAYMENT it is GONE but its
                // text is still set.
                visibility = if (navArgs.type == AuthentificationType.ENROLLMENT)
                    View.VISIBLE
                else
                    View.GONE
                // Puts the device model from getDeviceInformation into the format string.
                text = fragmentContext.getString(
                    R.string.sca_enrollment_phone_check_fragment_device,
                    fragmentContext.getDeviceInformation().model
                )
            }
        }

        // The three when blocks below name both ENROLLMENT and ONLINE_PAYMENT with no else. Adding
        // another AuthentificationType value therefore stops them compiling until a string is
        // chosen for it.
        val type = navArgs.type
        requireView().findViewById<FontTextView>(R.id.phone_check_fragment_title).apply {
            text = getString(
                when (type) {
                    AuthentificationType.ENROLLMENT -> R.string.sca_enrollment_phone_check_fragment_title
                    AuthentificationType.ONLINE_PAYMENT -> R.string.sca_online_payment_phone_check_fragment_title
                }
            )
        }
        // Same pattern as the title, reading navArgs.type directly rather than the local type.
        requireView().findViewById<FontTextView>(R.id.phone_check_fragment_secure_key).apply {
            text = getString(
                when (navArgs.type) {
                    AuthentificationType.ENROLLMENT -> R.string.sca_enrollment_phone_check_fragment_secure_key
                    AuthentificationType.ONLINE_PAYMENT -> R.string.sca_online_payment_phone_check_fragment_secure_key
                }
            )
        }
        // Last text set here; the phone number itself comes later from phoneTextObservable.
        requireView().findViewById<FontTextView>(R.id.phone_check_fragment_instruction).apply {
            text = getString(
                when (navArgs.type) {
                    AuthentificationType.ENROLLMENT -> R.string.sca_enrollment_phone_check_fragment_instruction
                    AuthentificationType.ONLINE_PAYMENT -> R.string.sca_online_payment_phone_check_fragment_instruction
                }
            )
        }
    }
}
