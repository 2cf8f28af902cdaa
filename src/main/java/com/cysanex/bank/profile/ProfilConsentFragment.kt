/*
 * Shows the profile consent list and sends taps on its items to the matching consent screens. The
 * list adapter is created once in onCreate with no items, attached to the RecyclerView when the
 * view exists, and detached in onDestroyView. Its contents come from the profileItemsSubject of a
 * view model resolved from this fragment's Koin scope, which is subscribed in attachDisposable.
 * Each emission replaces the items and installs a click handler again; the handler dispatches on
 * the item's section and picks phone or tablet navigation through AppInfoHelper.isTablet.
 */
package com.cysanex.bank.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.ProfileConsentBinding
import com.cysanex.bank.mfa.hubprofil.SecureKeyState
import com.cysanex.bank.profile.data.ProfileItem
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.scope.Scope

class ProfilConsentFragment : BindingFragment<ProfileConsentBinding>(),
    ReactiveBehavior,
    NavigationControllerFactory {

    /**
     * Holds the Koin scope returned by getKoinScope, which both view model delegates below resolve
     * against.
     */
    private val scopeProvider = ScopeHolder()
    override fun getKoinScope(): Scope = scopeProvider.scope

    private val consentViewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())
    private val profilConsentViewModel: ProfileItemsViewModel by scopedSharedViewModel(getKoinScope())
    private val oneTrustSdk: OTPublishersHeadlessSDK by inject()

    /**
     * Lifecycle observers registered through behaviorsOf: one comes from ReactiveBehavior's
     * toObserver, and the other is built by NavigationControllerFactory from this fragment and the
     * consent navigation view model.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@ProfilConsentFragment, consentViewModel)
        )
    }

    lateinit var profilRecyclerAdapter: ProfileAdapter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ProfileConsentBinding =
        ProfileConsentBinding::inflate

    override val layoutId: Int
        get() = R.layout.fragment_profile_consent

    override val menuId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here rather than in onViewCreated, so the same adapter and its
        // items stay on the fragment when the view is recreated; the empty list is filled later by
        // onProfileItemsChanged.
        profilRecyclerAdapter = ProfileAdapter(requireContext(), arrayListOf<ProfileItem>())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.profil_my_consent)
        binding.consentRecyclerView.adapter = profilRecyclerAdapter
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached from the RecyclerView
        // before the view is torn down.
        binding.consentRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            profilConsentViewModel.profileItemsSubject.doOnNext(::onProfileItemsChanged).subscribeFlowable()
        )
    }

    /**
     * The click handler is set again on every emission. Its SecureKeyState argument is ignored,
     * and sections other than the three listed do nothing.
     */
    private fun onProfileItemsChanged(items: ArrayList<ProfileItem>) {

        profilRecyclerAdapter.setItems(items)
        profilRecyclerAdapter.setItemClickListener { item, _: SecureKeyState ->
            when (item.section) {
                ProfileItem.ProfileSection.DATA_RIGHTS -> navigateToPersonalData()
                ProfileItem.ProfileSection.COLLECTED_DATA -> showPreferenceCenter()
                ProfileItem.ProfileSection.COMMUNICATION_PREF -> navigateToCommunicationPreferences()
                else -> {}
            }
        }
    }

    /**
     * Show One Trust Preference Center
     */
    private fun showPreferenceCenter() {
        oneTrustSdk.showPreferenceCenterUI(requireActivity())
    }

    private fun navigateToPersonalData() {
        // On phones, this fragment's own navigation controller changes screen. On tablets, the
        // destination opens in the child NavHostFragment held in profile_detail_nav_container.
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(R.id.personnalDataFragment)
        } else {
            val navHostFragment =
                childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            val navigationController = navHostFragment.navController
            navigationController.navigate(R.id.personnalDataFragment)
        }

    }

    private fun navigateToCommunicationPreferences() {
        // Both branches use this fragment's navigation controller; the tablet branch navigates
        // through the generated toCommunicationPreference action instead of the destination id.
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(R.id.communicationPreferenceFragment)
        } else {
            findNavController().navigate(
                ProfilConsentmentDirections.toCommunicationPreference()
            )
        }
    }
}
