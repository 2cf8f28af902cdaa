/*
 * Shows the phone-registration popin and sends the user to one of two destinations. Clicks on
 * button_active, tracked with taggage, lead to the phone-inform screen. Each onPhoneDefined
 * emission from the shared EnrollmentPhoneViewModel leads to the phone check graph.
 * attachDisposable subscribes both streams into the CompositeDisposable it is given, and failures
 * go through subscribeCompletableReporting with this fragment as the ErrorNotifier. The behaviors
 * pair the fragment's reactive observer with a navigation observer built on popinNavigation.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.register

import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.maybeOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletableReporting
import com.cysanex.bank.powertagcomponents.trackLoaderClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.phone.EnrollmentPhoneViewModel
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.enrollment_phone_register_fragment.button_active

class EnrollmentPhoneRegisterFragment :
    PopinBaseFragment(HitTag.ENROLLMENT_PHONE_REGISTER),
    ReactiveBehavior,
    NavigationControllerFactory,
    ErrorNotifier {

    /**
     * Comes from errorListenerDelegate and fulfils ErrorNotifier, the role this fragment plays
     * when it passes itself to subscribeCompletableReporting.
     */
    override val errorListener: ErrorListener by errorListenerDelegate()
    private val viewModel by scopedSharedViewModel<EnrollmentPhoneViewModel>(scope)
    /**
     * toObserver registers the fragment as a ReactiveBehavior, which is the type that declares
     * attachDisposable.
     */
    override val behaviors by behaviorsOf {
        addObservers(
            this@EnrollmentPhoneRegisterFragment.toObserver(),
            this@EnrollmentPhoneRegisterFragment.createObserver(this@EnrollmentPhoneRegisterFragment,
                popinNavigation)
        )
    }

    /**
     * Each tracked click is mapped to a navigation Completable, and the result completes only when
     * the click stream completes.
     */
    private fun buttonClick(): Completable =
        button_active.trackLoaderClicks(taggage)
            .flatMapCompletable { navigateToPhoneInform() }

    private fun phoneDefined(): Completable =
        viewModel.onPhoneDefined.maybeOnMainThread().flatMapCompletable {
            navigateToEnrollmentPhoneCheck()
        }

    /**
     * fromCallable defers navigate until each inner subscription, so the call runs once per
     * emission. If navigate throws, the Completable errors and flatMapCompletable ends the whole
     * stream.
     */
    private fun navigateToEnrollmentPhoneCheck() = Completable.fromCallable {
        findNavController().navigate(PhoneRegisterDirections.phoneGraphAction())
    }

    private fun navigateToPhoneInform() = Completable.fromCallable {
        findNavController().navigate(PhoneRegisterDirections.phoneInformAction())
    }

    override fun getObservers() = behaviors

    override val layoutId: Int get() = R.layout.enrollment_phone_register_fragment

    /**
     * Subscription happens here, so neither stream reacts before this method runs; each disposable
     * is kept in compositeDisposable.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
            phoneDefined().subscribeCompletableReporting(this),
            buttonClick().subscribeCompletableReporting(this)
        )
    }
}
