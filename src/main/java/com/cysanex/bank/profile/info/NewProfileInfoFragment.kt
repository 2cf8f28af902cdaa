/*
 * Shows a profile's contact entries in a list and opens an editing destination for whichever entry
 * is tapped. Profile data comes from the view model's profileDataSubject through attachDisposable,
 * is converted by EditingProfileAdapterData.buildAdapterData and pushed into the adapter by
 * showEditingItems. Consent updates from the same view model are forwarded to rgpdCallback, which
 * is assigned only when onCallbackSuccess delivers a listener. Both view models are resolved
 * through scopedSharedViewModel from the scope that scopeHolder holds.
 */
package com.cysanex.bank.profile.info

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.hubprofil.HubSecureKeyInterface
import com.cysanex.bank.powertag.impl.HitTagger
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.rgpd.adapter.EditingProfileAdapter
import com.cysanex.bank.rgpd.editingprofile.RgpdCallbackAwareObserver
import com.cysanex.bank.rgpd.editingprofile.RgpdCallbackBehavior
import com.cysanex.bank.rgpd.editingprofile.RgpdEditingListener
import com.cysanex.bank.rgpd.model.editing.EditingProfileAdapterData
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.editing_profil_choice_fragment.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class NewProfileInfoFragment : BaseFragment(),
    ReactiveBehavior,
    RgpdCallbackBehavior<RgpdEditingListener>,
    NavigationControllerFactory {
    internal lateinit var rgpdCallback: RgpdEditingListener
    /**
     * Assigned in onViewCreated, so showEditingItems and onProfileLoaded throw if they run before
     * the view is created.
     */
    private lateinit var adapterData: EditingProfileAdapter

    /**
     * Must stay declared above viewModel and rgpdViewModel, because their delegates call
     * getKoinScope during construction and property initializers run in declaration order.
     */
    private val scopeHolder = ScopeHolder()

    private val liveData = MutableLiveData<Any>()

    private val viewModel: NewProfileViewModel by scopedSharedViewModel(scope = getKoinScope())

    private val rgpdViewModel: NavigationViewModel by scopedSharedViewModel(scope = getKoinScope())

    /**
     * The screen parameter is passed to the injected tracker, and onViewCreated tags the screen
     * with it.
     */
    private val powertagTracker: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.RGPD_INFORMATION_CONTACT)
    }

    /**
     * Registers this fragment's reactive observer and a navigation observer driven by
     * rgpdViewModel.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@NewProfileInfoFragment.toObserver(),
            this@NewProfileInfoFragment.navigation(rgpdViewModel)
        )
    }

    /**
     * Passes this fragment as both arguments, with the listener's simple class name as the third;
     * the listener reaches this class through onCallbackSuccess.
     */
    private val editingbackBehavior by boundBehavior(boundObserver) {
        RgpdCallbackAwareObserver<RgpdEditingListener>(
            this,
            this,
            RgpdEditingListener::class.java.simpleName
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HitTagger.tagCurrentScreen(powertagTracker)

        // The host activity must implement HubSecureKeyInterface; the tablet branch of the click
        // handler casts to it and relies on this check.
        if (activity is HubSecureKeyInterface)
            requireActivity().setTitle(getString(R.string.profile_title_info_contact))
        else
            throw IllegalStateException("activity be implement HubSecureKeyInterface")

        // On phones, only the navigation label is renamed; on tablets, the title set just above is
        // replaced by "PROFIL".
        if (!AppInfoHelper.isTablet()) {
            findNavController().currentDestination?.label = "Informations de contact"
        } else {
            requireActivity().setTitle("PROFIL")
        }

        adapterData = EditingProfileAdapter(requireContext())

        adapterData.setOnItemClickListener {
            // Each of the four strategies passes its own type and the item's desc. Because this
            // when is an expression, adding a new enum value stops compilation until a branch is
            // added here.
            val action = when (it.type) {
                EditingProfilStrategy.EMAIL -> ProfileInfoFragmentDirections.toEditingProfil(EditingProfilStrategy.EMAIL, it.desc)
                EditingProfilStrategy.MOBILE -> ProfileInfoFragmentDirections.toEditingProfil(EditingProfilStrategy.MOBILE, it.desc)
                EditingProfilStrategy.TEL_FIX -> ProfileInfoFragmentDirections.toEditingProfil(EditingProfilStrategy.TEL_FIX, it.desc)
                EditingProfilStrategy.TEL_PRO -> ProfileInfoFragmentDirections.toEditingProfil(EditingProfilStrategy.TEL_PRO, it.desc)
            }
            // On tablets, the host is flagged as processing before the navigation runs.
            if (AppInfoHelper.isTablet()) {
                with(activity as HubSecureKeyInterface) {
                    setProcessing(true)
                }
            }
            findNavController().navigate(action)

        }

        recyclerViewEditingProfil.layoutManager = LinearLayoutManager(requireContext())

        // Starts with an empty list, so the list has an adapter before any profile arrives.
        recyclerViewEditingProfil
            .apply { adapter = adapterData.apply { setData(arrayListOf()) } }
    }

    /**
     * Replaces the adapter's whole dataset, reattaches the adapter and requests a full refresh, so
     * each call redraws every row.
     */
    fun showEditingItems(data: ArrayList<EditingProfileAdapterData>) {
        adapterData.setData(data)
        recyclerViewEditingProfil
            .apply { adapter = adapterData }
        adapterData.notifyDataSetChanged() // Notify the adapter that data has changed

    }

    fun onProfileLoaded(profileInfo: ProfileInfo) {
        showEditingItems(EditingProfileAdapterData.buildAdapterData(profileInfo))
    }

    /**
     * Both subscriptions are added to the given composite, so whoever owns it controls when they
     * are disposed.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        with(compositeDisposable) {
            add(observeProfile(viewModel).subscribeFlowable())

            add(
                viewModel.consentUpdates
                    .doOnNext {
                        // rgpdCallback is lateinit, so it must be assigned before viewModel.consentUpdates
                        // emits, or this throws.
                        rgpdCallback.onProfileResult(it)
                    }
                    .subscribeFlowable()
            )
        }
    }

    /**
     * The main-thread switch comes before doOnNext, so onProfileLoaded runs after that switch and
     * can update the list.
     */
    fun observeProfile(viewModel: NewProfileViewModel): Flowable<ProfileInfo> =
        viewModel.profileDataSubject.flowableOnMainThread().doOnNext { onProfileLoaded(it) }

    override val layoutId = R.layout.editing_profil_choice_fragment
    override val menuId: Int? = null

    /**
     * Called while the property delegates above are created, so it depends on scopeHolder already
     * being initialized.
     */
    fun getKoinScope() = scopeHolder.scope

    /**
     * This is the only place rgpdCallback is assigned.
     */
    override fun onCallbackSuccess(callback: RgpdEditingListener) {
        rgpdCallback = callback
    }
}
