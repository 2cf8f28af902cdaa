/*
 * Shows the user's communication consent choices in a list and lets them edit them, using three
 * shared view models. Consent items arrive from the profile view model and are copied into the
 * preference view model's list subject, which fills the adapter. A separate copy is kept as the
 * pending originals, and the adapter's edits go back through replaceOptinout. Saving and
 * unsubscribing are signalled through view-model subjects, and each path also writes comma-joined
 * labels of the checked items into the activity's analytics data. The host activity must be a
 * NewProfileActivity, because many handlers cast to it.
 */
package com.cysanex.bank.rgpd.prefcom

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.Optinout
import com.cysanex.bank.business.models.enums.OptinoutType
import com.cysanex.bank.business.models.enums.OptinoutValue
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.dashboard.fragment.SpaceItemDecoration
import com.cysanex.bank.powertag.impl.tagCurrentScreen
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.rgpd.adapter.PrefComAdapter
import com.cysanex.bank.rgpd.model.CarrefourEntityPopin
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.RgpdClassicPopin
import com.cysanex.bank.rgpd.model.RgpdNinetyDayPopin
import com.cysanex.bank.rgpd.model.dto.CarrefourEntity
import com.cysanex.bank.rgpd.model.prefcom.PreferenceItem
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.bank.rgpd.viewmodel.PrefComViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Collections

/**
 * Fragment whose Rx subscriptions are registered in attachDisposable and whose toolbar and back
 * handling come from the bound navigation behavior.
 */
class CommunicationPreferenceFragment: BehaviorFragment(), ReactiveBehavior, NavigationControllerFactory {

    private val newProfileViewModel by scopedSharedViewModel<NewProfileViewModel>()

    private val viewModel by scopedSharedViewModel<PrefComViewModel>()

    private val navigationViewModel by scopedSharedViewModel<NavigationViewModel>()

    private val powertagTracker by inject<PowerTagActionTracker> {
        parametersOf(PowerTagScreen.RGPD_PREFERENCES_COMMUNICATION)
    }
    /**
     * Storage handed to the ninety-day popin in showMobileEditDialog; this fragment does not read
     * it itself.
     */
    private val saveManager by getKoinScope().inject<SharedPrefsStore>()
    /**
     * The toolbar back listener goes to onBackWithChanges, the same handler as the system back
     * callback in onCreate, so both exits get the unsaved-change check.
     */
    private val navigationBehavior by boundBehavior(boundObserver) {
        navigation(
            navigationViewModel,
            NavigationControllerOption(
                backListener = {
                    onBackWithChanges()
                },
                showStartNavIcon = true
            )
        )
    }
    private val reactiveBehavior by boundBehavior(boundObserver) {
        toObserver()
    }
    /**
     * Assigned in onViewCreated; setOptinoutList and the discard path of onBackWithChanges use it,
     * so they must not run before the view exists.
     */
    private lateinit var adapterData: PrefComAdapter
    /**
     * Stays null until the profile subject emits; the adapter's change handler treats null or
     * empty as "no phone on file".
     */
    private var phoneNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so it is removed with the fragment;
        // being enabled, it intercepts every system back press while the fragment is alive.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackWithChanges()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.preference_com_title_header)

        tagCurrentScreen(powertagTracker)

        // On phones the title is set a second time from the context's resources; tablets keep the
        // value set above.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requireActivity().title = requireContext().resources.getString(R.string.preference_com_title_header)
        }

        adapterData = PrefComAdapter(requireContext())
        // The callback receives a string resource id; only the second subtitle opens the entity
        // info dialog, and other ids do nothing.
        adapterData.onCanalClick = {
            if (it == R.string.preference_com_item_subtitle2) {
                showDataInfoDialog()
            }
        }
        // For the phone channel with no known number, the dialog is shown and the item is forced
        // to NON before replaceOptinout, so the view model stores the refusal rather than the
        // user's toggle.
        adapterData.onOptinoutChanged = {
            if(it.canal.sectionNameId == R.string.preference_com_item_choice_tel) {
                if (phoneNumber.isNullOrEmpty()) {
                    showCheckPhoneDialog()
                    it.valeur = OptinoutValue.NON
                }
            }
            viewModel.replaceOptinout(it)
        }

        setupRegisterButton()
        setupUnsubscribeButton()

        requireView().findViewById<LinearLayout>(ViewIds.back_return)?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override val layoutId: Int = R.layout.profil_preference_com

    override val menuId: Int? = R.menu.cbank_disconnection_menu_black

    /**
     * Six streams: profile data and consent items from the profile view model, and loading,
     * navigation, result and list emissions from the preference view model.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
            observeProfile(newProfileViewModel).subscribeFlowable(),
            handleOnLoad(viewModel).subscribeFlowable(),
            handleBackStack(viewModel).subscribeFlowable(),
            handleOnResult(viewModel).subscribeFlowable(),
            handleAdapterData(viewModel).subscribeFlowable(),
            observeOptinout(newProfileViewModel).subscribeFlowable()
        )
    }

    /**
     * Runs on each list emission and sets the layout manager and adapter again each time; the
     * decoration is added only when none exists, so repeated emissions don't stack spacing. Every
     * section of each checkbox item is then passed to addOptinout, while radio items contribute
     * nothing.
     */
    private fun setOptinoutList(list: ArrayList<PreferenceItem>) {
        adapterData.setItems(list)
        requireView().findViewById<RecyclerView>(ViewIds.profil_preference_recycler).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.profil_preference_recycler).adapter = adapterData
        if (requireView().findViewById<RecyclerView>(ViewIds.profil_preference_recycler).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(ViewIds.profil_preference_recycler).addItemDecoration(SpaceItemDecoration(50, true))
        }

        list.forEach {
            if (it is PreferenceItem.CheckBoxItem) {
                it.sections.forEach { optinout ->
                    viewModel.addOptinout(optinout)
                }
            }
        }
    }

    private fun onBackWithChanges() {
        // check if there are any differences between the original and the new list
        if (countChangedOptinouts() != 0) {
            // Its main button saves and pushes the selected labels to analytics. Its close action
            // discards the edits by emptying the list subject, the view model's consent entries
            // and the adapter before leaving.
            RgpdClassicPopin(
                context = requireContext(),
                titleRes = R.string.popin_preference_com_register_title,
                descRes = R.string.popin_preference_com_register_dsc,
                buttonTextRes = R.string.popin_preference_com_register_button,
                underlineTextRes = null,
                buttonCallBack = {
                    viewModel.saveClicked.onNext(Unit)
                    updateAdobeOptinouts(viewModel.selectedOptinouts)
                    it.cancel()
                },
                underlineCallBack = null,
                closeCallBack = {
                    viewModel.prefComSubject.onNext(arrayListOf())
                    viewModel.clearOptinouts()
                    adapterData.clearItems()
                    findNavController().navigateUp()
                }
            ).buildClassicDialog()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Pairs each selected item with a pending one by type and canal and counts differing values;
     * selected items with no pending match are ignored. Example: pending A=OUI, B=NON and selected
     * A=NON, B=NON, C=OUI gives 1.
     */
    private fun countChangedOptinouts(): Int {
        var changeCount = 0
        viewModel.selectedOptinouts.forEach {
            val initialOpt = viewModel.pendingOptinouts.find { opt ->
                opt.type == it.type && opt.canal == it.canal
            }
            if (initialOpt != null && initialOpt.valeur != it.valeur) {
                changeCount++
            }
        }
        return changeCount
    }

    private fun handleAdapterData(viewModel: PrefComViewModel): Flowable<ArrayList<PreferenceItem>> {
        return viewModel.prefComSubject.flowableOnMainThread().doOnNext {
          setOptinoutList(it)
        }
    }

    private fun handleBackStack(viewModel: PrefComViewModel): Flowable<Unit> {
        return viewModel.navigate.flowableOnMainThread().doOnNext {
            navigateBack()
        }
    }

    private fun handleOnLoad(viewModel: PrefComViewModel): Flowable<Boolean> {
        return viewModel.loading.flowableOnMainThread().doOnNext {
            updateActivityFlag(it)
        }
    }

    /**
     * The first doOnNext stores the phone number before the dialog is built, so the adapter's
     * phone check sees the newest profile.
     */
    private fun observeProfile(profileViewModel: NewProfileViewModel): Flowable<ProfileInfo> {
        return profileViewModel.profileDataSubject.flowableOnMainThread().doOnNext {
            phoneNumber = it.cellphone
        }.doOnNext {
            showMobileEditDialog(it)
        }
    }

    /**
     * The display event is sent on every profile emission; buildIfDue decides whether the popin
     * actually appears. Modify records the mobile-edit state on the activity and pops this screen.
     */
    private fun showMobileEditDialog(profile: ProfileInfo) {
        powertagTracker.sendRgpdDisplayInfoContactPopin()
        RgpdNinetyDayPopin(
                context = requireContext(),
                appSharedPreferences = saveManager,
                titleRes = R.string.popin_preference_ninetyday_title,
                descRes = R.string.popin_preference_ninetyday_subtitle,
                profile = profile,
                buttonValidate = {
                    powertagTracker.sendRgpdConfirmedInfoContactPopin()
                },
                buttonModify = {
                    (activity as NewProfileActivity).saveRgpdState(PersonalDataEditType.EDIT_MOBILE)

                    findNavController().popBackStack()
                }
        ).buildIfDue()
    }

    private fun navigateBack(){
        findNavController().navigateUp()
    }

    /**
     * The success event is sent only for SUCCESS, but consent entries are cleared on every result
     * before the activity handles it.
     */
    private fun handleOnResult(viewModel: PrefComViewModel): Flowable<Pair<PersonalDataEditType, ResultStatus>> {
        return viewModel.result.flowableOnMainThread().doOnNext {
            if (it.second == ResultStatus.SUCCESS){
                powertagTracker.sendRgpdGreenToasterPrefcom()
            }
            viewModel.clearOptinouts()
            (activity as NewProfileActivity).onProfileResult(it)
        }
    }

    private fun updateActivityFlag(loading: Boolean) {
      ((requireActivity()) as NewProfileActivity).showSpinner(loading)
    }

    private fun setupRegisterButton() {
        requireView().findViewById<Button>(ViewIds.register_pref).setOnClickListener(
            this::onRegisterClick
        )
    }

    /**
     * Signals the save first, then writes the current selection's labels into the analytics status
     * fields.
     */
    private fun onRegisterClick(view: View) {
        powertagTracker.sendRgpdConfirmedModifyPref()
        viewModel.saveClicked.onNext(Unit)
        updateAdobeOptinouts(viewModel.selectedOptinouts)
    }

    private fun setupUnsubscribeButton() {
        requireView().findViewById<Button>(ViewIds.unsubscribe).setOnClickListener(
            this::onUnsubscribeClick
        )
    }

    private fun onUnsubscribeClick(view: View) {
        powertagTracker.sendRgpdDisplayUnsubscribePopin()
        // The main button only closes the popin. The underlined action confirms the unsubscribe:
        // it signals the reset, sends the event and blanks the analytics status fields.
        RgpdClassicPopin(
                context = requireContext(),
                titleRes = R.string.popin_preference_com_unregister_title,
                descRes = R.string.popin_preference_com_unregister_dsc,
                buttonTextRes = R.string.CANCEL,
                underlineTextRes = R.string.popin_preference_com_unregister_underline,
                buttonCallBack = {
                    it.cancel()
                },
                underlineCallBack = {
                    viewModel.resetClicked.onNext(Unit)
                    powertagTracker.sendRgpdConfirmedUnsubscribePref()
                    clearAdobeOptinouts()
                    it.cancel()

                }
        ).buildClassicDialog()
    }

    /**
     * Blanks only status and trackingName; tag and analyticsKey written by publishAdobeOptinouts
     * are left as they were.
     */
    private fun clearAdobeOptinouts() {
        val prefComModel =  (activity as NewProfileActivity).getRgpdAdobeData()
        with(prefComModel) {
            status = ""
            trackingName = ""
        }
    }

    /**
     * Builds the displayed list from fresh copies of each item and section. Because the adapter
     * handler mutates valeur in place, the shown items must be separate from the pending snapshot,
     * or countChangedOptinouts would always find zero changes.
     */
    private fun handleOptinoutItems(items: ArrayList<PreferenceItem>) {
        val newList = arrayListOf<PreferenceItem>()
        val list = mutableListOf<Optinout>()
        items.forEach { item ->
            when (item) {
                is PreferenceItem.CheckBoxItem -> {
                    list.addAll(item.sections)
                    val newSections = arrayListOf<Optinout>().apply {
                        addAll(
                            item.sections.map { it.copy() }
                        )
                    }
                    newList.add(item.copy(sections = newSections))
                }
                is PreferenceItem.RadioItem -> {
                    newList.add(item.copy())
                }
            }
        }
        viewModel.prefComSubject.onNext(newList)
        // A further set of copies forms the snapshot; toMutableList and toTypedArray then give the
        // analytics call and pendingOptinouts their own containers.
        val unmodifiableList = Collections.unmodifiableList(list.map { it.copy() })
        publishAdobeOptinouts(unmodifiableList.toMutableList())
        viewModel.pendingOptinouts.addAll(unmodifiableList.toTypedArray())
    }

    private fun observeOptinout(profileViewModel: NewProfileViewModel): Flowable<ArrayList<PreferenceItem>> {
        // Each emission from the profile view model rebuilds the list, republishes the initial
        // labels and appends to pendingOptinouts.
        return profileViewModel.prefComSubject.flowableOnMainThread().doOnNext {
           handleOptinoutItems(it)
        }
    }

    private fun publishAdobeOptinouts(list: List<Optinout>) {
        // Only checked items count. The non-empty checks keep reduce from throwing on an empty
        // list. Example: checked CBANQUE labels "x" and "y" give "x, y", and no checked items give
        // an empty string.
        val cbanque = list.filter { it.type == OptinoutType.CBANQUE && it.isChecked() }
        val cgroupe = list.filter { it.type == OptinoutType.CGROUPE && it.isChecked() }
        val prefComModel = (activity as NewProfileActivity).getRgpdAdobeData()

        var cbanqueLabels = if (cbanque.isNotEmpty()) cbanque.map { it.toGetAdobe() }.reduce { acc, s ->
            "$acc, $s"
        } else ""
        // The initial selection goes into tag and analyticsKey, while updateAdobeOptinouts writes
        // status and trackingName, so both the before and after values are held.
        prefComModel.tag = cbanqueLabels

        var cgroupeLabels = if (cgroupe.isNotEmpty()) cgroupe.map { it.toGetAdobe() }.reduce { acc, s ->
            "$acc, $s"
        } else ""
        prefComModel.analyticsKey = cgroupeLabels

        (activity as NewProfileActivity).fillAdobeRequest(prefComModel)
    }

    /**
     * Same joining as publishAdobeOptinouts, applied to the selection at save time and stored in
     * the status fields.
     */
    private fun updateAdobeOptinouts(list: List<Optinout>) {
        val cbanque = list.filter { it.type == OptinoutType.CBANQUE && it.isChecked() }
        val cgroupe = list.filter { it.type == OptinoutType.CGROUPE && it.isChecked() }
        val prefComModel =  (activity as NewProfileActivity).getRgpdAdobeData()

        var cbanqueLabels = if (cbanque.isNotEmpty()) cbanque.map { it.toGetAdobe() }.reduce { acc, s ->
            "$acc, $s"
        } else ""
        prefComModel.status = cbanqueLabels

        var cgroupeLabels = if (cgroupe.isNotEmpty()) cgroupe.map { it.toGetAdobe() }.reduce { acc, s ->
            "$acc, $s"
        } else ""
        prefComModel.trackingName = cgroupeLabels

        (activity as NewProfileActivity).fillAdobeRequest(prefComModel)
    }

    /**
     * The button closes the popin and asks the activity for call permission; there is no underline
     * action.
     */
    private fun showEditNumberDialog() {
        powertagTracker.sendRgpdModifyNumber()
        RgpdClassicPopin(
                context = requireContext(),
                titleRes = R.string.popin_profil_info_data_title_edit_number,
                descRes = R.string.popin_profil_info_data_title_edit_number_desc,
                buttonTextRes = R.string.popin_profil_call_number,
                underlineTextRes = R.string.popin_profil_info_data_bottom_desc,
                buttonCallBack = {
                    it.dismiss()
                    (requireActivity() as NewProfileActivity).requestCallPermission()
                },
                underlineCallBack = null
        ).buildInfoDialog()
    }

    /**
     * The button opens the number-edit popin and then closes this one, so the two never stay open
     * together.
     */
    private fun showCheckPhoneDialog() {
        powertagTracker.sendRgpdIncompleteNumberDisplay()
        RgpdClassicPopin(
                context = requireContext(),
                titleRes = R.string.popin_preference_com_checkphone_title,
                descRes = R.string.popin_preference_com_checkphone_dsc,
                buttonTextRes = R.string.popin_preference_com_checkphone_button,
                underlineTextRes = null,
                buttonCallBack = {
                    showEditNumberDialog()
                    it.cancel()
                },
                underlineCallBack = null
        ).buildClassicDialog()
    }

    /**
     * Always shows the default entity, whatever canal was clicked.
     */
    private fun showDataInfoDialog() {
        powertagTracker.sendRgpdDisplayCarrefourEntitiesPopin()
        CarrefourEntityPopin(
                context = requireContext(),
                carrefourEntity = CarrefourEntity.defaultEntity()
        ).buildDialog()
    }
}
