/*
 * Shows an information screen about the secure key, with the layout chosen by the isBlocked
 * navigation argument: a three-step tutorial when it is false, and a locked variant when it is
 * true. The host activity must implement HubSecureKeyInterface. On tablets its processing flag is
 * raised when the view is created, and it is cleared before each exit through the back button, the
 * back_return view or the unblocked main button. In the blocked case the main button routes by the
 * cached card status, either to the blocked-enrollment destination or to enrollment launched for a
 * result. When enrollment returns, onUpdate emits, and the stream subscribed in attachDisposable
 * turns that into a fresh status fetch.
 */
package com.cysanex.bank.mfa.hubprofil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.VISIBLE
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.publishAutoConnect
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.components.stepperview.StepperIndicator
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.bank.mfa.cbank.CloudCardDataSource
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.galneria.ui.components.buttons.LoadingButton
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class HubSecurekeyFindOutMoreFragment : 
        BehaviorFragment(),
        NavigationControllerFactory,
        ReactiveBehavior ,
        MfaKoinComponent  {

    val viewModel : NavigationViewModel by scopedSharedViewModel(scope = getKoinScope())
    val scaRepository : CloudCardDataSource by getKoinScope().inject()

    /**
     * A PublishProcessor keeps no values, so an emission made while nothing is subscribed is lost,
     * and a status refresh only happens while the attachDisposable subscription is live.
     */
    val onUpdate = PublishProcessor.create<Unit>()


    val navArgs : HubSecurekeyFindOutMoreFragmentArgs by navArgs()

    /**
     * Two observers are registered: the reactive behaviour, and a navigation controller built with
     * the shared view model that shows the start navigation icon.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(toObserver(), createObserver(this@HubSecurekeyFindOutMoreFragment, viewModel, NavigationControllerOption(showStartNavIcon = true)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons(navArgs.isBlocked)

        if (activity is HubSecureKeyInterface) {
            requireActivity().setTitle(getString(R.string.profil_find_out_more_fragment_title))
            // The processing flag is raised only on tablets, but both exit paths below clear it on
            // every device.
            if (AppInfoHelper.isTablet()) (activity as HubSecureKeyInterface).setProcessing(true)

            // Passing the view as lifecycle owner removes this callback when the view is
            // destroyed. The back button is hidden before navigating so it does not stay on the
            // next screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {

                    (activity as HubSecureKeyInterface).setProcessing(false)
                    this@HubSecurekeyFindOutMoreFragment.findNavController().popBackStack()
            }.isEnabled = true

            // The safe call tolerates a layout without back_return. When the view exists, it exits
            // the same way as the system back button.
            requireView().findViewById<LinearLayout>(com.cysanex.bank.ViewIds.back_return)?.setOnClickListener {
                    (activity as HubSecureKeyInterface).setProcessing(false)
                    this@HubSecurekeyFindOutMoreFragment.findNavController().popBackStack()
                }

        } else {
            // error throws IllegalStateException, so a host activity without the interface fails
            // as soon as the view is created.
            error("activity be implement HubSecureKeyInterface")
        }
    }


    override val layoutId: Int get() {
        // This is evaluated on each read, so it always follows the current navigation argument,
        // e.g. isBlocked = true gives find_out_more_fragment_locked.
        return if (navArgs.isBlocked) R.layout.find_out_more_fragment_locked else R.layout.find_out_more_fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Back from enrollment: refresh the card status and leave this screen
        if (requestCode == 10) {
            onUpdate.onNext(Unit)
            findNavController().navigateUp()
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        observeCardStatus(scaRepository).let {
            compositeDisposable.add(it.subscribeFlowable())
        }
    }

    override fun release() {
        // The qualifier picks ReactiveBehavior's implementation of release.
        super<ReactiveBehavior>.release()
    }

    fun setupButtons(isBlocked: Boolean) {
        // Tutorial steps are bound only in the unblocked case.
        if (!isBlocked) {
            bindTutorialSteps()
        }
        requireView().findViewById<LoadingButton>(com.cysanex.bank.ViewIds.button_active).setOnClickListener {
            if (isBlocked) {
                // The decision uses the cached status rather than a new fetch. Any status other
                // than BLOCKED, including a null cache value, opens enrollment.
                if (scaRepository.getStatusCache().value == CloudCardStatus.BLOCKED) {
                    findNavController()
                        .navigate(R.id.action_hubSecurekeyFindOutMoreFragment_to_enrollment_blocked)
                } else {
                    openEnrollment()
                }
            } else {
                (activity as HubSecureKeyInterface).setProcessing(false)
                findNavController().navigateUp()
            }

        }
    }

    fun bindTutorialSteps() {
        requireView().findViewById<LinearLayout>(com.cysanex.bank.ViewIds.firstStep).let {
            bindStep(it, 1, resources.getString(R.string.sca_second_tutorial_first_step_title), "")
        }
        requireView().findViewById<LinearLayout>(com.cysanex.bank.ViewIds.secondStep).let {
            bindStep(it, 2, resources.getString(R.string.sca_second_tutorial_second_step_title), resources.getString(R.string.sca_second_tutorial_second_step_subtitle))
        }
        requireView().findViewById<LinearLayout>(com.cysanex.bank.ViewIds.thirdStep).let {
            bindStep(it, 3, resources.getString(R.string.sca_second_tutorial_third_step_title), "")
        }
    }

    fun openEnrollment() {
        Intent(requireContext(), MfaEnrollmentSimplifiedActivity::class.java).apply {
            putExtra("isPopinNotActive", true)
        }.let {
            startActivityForResult(it, 10)
        }
    }

    fun observeCardStatus(scaRepositoryRepository: CloudCardDataSource): Flowable<CloudCardStatus> {
        // Each onUpdate emission starts one fetchUserStatus call for the current user id.
        // flatMapSingle merges the results, so overlapping fetches can finish in any order.
        return onUpdate.flatMapSingle {
            scaRepositoryRepository.fetchUserStatus(CarrefourBankApplication.instance.getUserData().userId)
        }.publishAutoConnect()
    }

    fun bindStep(view: View,
                         number: Int,
                         title: String,
                         description: String) {
        val stepIndicator = view.findViewById<StepperIndicator>(com.cysanex.bank.ViewIds.stepIndicator)
        val stepTitle = view.findViewById<FontTextView>(com.cysanex.bank.ViewIds.stepTitle)
        val stepSubtitle = view.findViewById<FontTextView>(com.cysanex.bank.ViewIds.stepSubtitle)

        stepIndicator.setCustomDrawableBackground(R.drawable.stepper_dotted_circle_blue)
        stepIndicator.setCustomColorText(ContextCompat.getColor(requireContext(), R.color.white))
        stepIndicator.text = number.toString()

        // The subtitle is made visible even when the description is empty, which is the case for
        // steps 1 and 3.
        stepSubtitle.visibility = VISIBLE
        stepSubtitle.text = description
        stepTitle.text = title
    }

    /**
     * Returning null means this screen supplies no menu resource id.
     */
    override val menuId: Int? get() = null

    companion object

}
