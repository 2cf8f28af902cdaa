/*
 * Shows the postal address screen as two lists of choices, one for residents and one for addresses
 * abroad, and turns a tapped choice into a navigation action. When the view is created, each
 * choice list of string resource ids becomes an AddressAdapter on its own RecyclerView, and each
 * adapter's onItemClick maps the tapped id to a direction. The foreign handler reads
 * savingExisting from the profile view model at click time to pick the editing status. On tablets,
 * the host activity is set to processing before the direction is built. The host activity must
 * implement HubSecureKeyInterface, and this is checked before any setup.
 */
package com.cysanex.bank.rgpd.postaladdress

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.dashboard.fragment.SpaceItemDecoration
import com.cysanex.bank.mfa.hubprofil.HubSecureKeyInterface
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.rgpd.adapter.AddressAdapter
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

class ProfilAddressFragment :
    BehaviorFragment(),
    NavigationControllerFactory,
    ReactiveBehavior {
    private lateinit var profileAddressAdapterFrance: AddressAdapter
    private lateinit var profileAddressAdapterForeign: AddressAdapter
    private val profileViewModel: NewProfileViewModel by scopedSharedViewModel(getKoinScope())
    private val addressViewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())

    /**
     * The navigation behavior is driven by addressViewModel and shows the start navigation icon.
     */
    private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(boundObserver) {
        navigation(
            addressViewModel,
            NavigationControllerOption(showStartNavIcon = true)
        )
    }

    override val menuId: Int?
        get() = null
    override val layoutId: Int
        get() = R.layout.profile_address

    /**
     * These ids serve both as the rows shown and as the keys matched in the click handler's when.
     * An id added here without a matching branch falls to null, and tapping it does nothing.
     */
    private val fiscalIdenticalOptions = arrayListOf(
        R.string.profil_postal_address_fiscal_identique,
        R.string.profil_postal_address_fiscal_different
    )

    /**
     * This list has a single row, and the foreign click handler has exactly one branch for it.
     */
    private val foreignOptions = arrayListOf(
        R.string.profil_postal_address_fiscal_foreign
    )

    private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver) {
        this.toObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check runs before any views are set up. It is what keeps the later casts to
        // HubSecureKeyInterface inside the click handlers from failing.
        if (activity !is HubSecureKeyInterface) {
            throw IllegalStateException("activity be implement HubSecureKeyInterface")
        }
        requireActivity().title = getString(R.string.profil_address_title)
        // The callback is bound to this fragment's view lifecycle and is removed with it; while
        // the view is alive, back moves up the navigation graph.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }.apply {
            isEnabled = true
        }

        // The adapters are created on each view creation, so a recreated view gets fresh adapters
        // and fresh click handlers.
        profileAddressAdapterFrance = AddressAdapter(requireContext(), fiscalIdenticalOptions)
        profileAddressAdapterForeign = AddressAdapter(requireContext(), foreignOptions)

        // Each list gets a default vertical LinearLayoutManager and a SpaceItemDecoration.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerPostalFrance).run {
            adapter = profileAddressAdapterFrance
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpaceItemDecoration(1)
            )
        }
        // For example, tapping profil_postal_address_fiscal_different navigates to toResident with
        // RESIDENT_UNFISCAL. Any unmatched id yields null, and no navigation happens.
        profileAddressAdapterFrance.onItemClick = {
            val direction = when (it) {
                // Phones and tablets build the same direction. Only tablets also call
                // setProcessing(true) on the host first.
                R.string.profil_postal_address_fiscal_identique ->
                    if (resources.getBoolean(R.bool.isTablet)) {
                        (activity as HubSecureKeyInterface).setProcessing(true)
                        PostalAddressFragmentDirections.toResident(EditingAddressStatus.RESIDENT_FISCAL)
                    } else {
                        PostalAddressFragmentDirections.toResident(EditingAddressStatus.RESIDENT_FISCAL)
                    }

                R.string.profil_postal_address_fiscal_different ->

                    if (resources.getBoolean(R.bool.isTablet)) {
                        (activity as HubSecureKeyInterface).setProcessing(true)
                        PostalAddressFragmentDirections.toResident(EditingAddressStatus.RESIDENT_UNFISCAL)
                    } else {
                        PostalAddressFragmentDirections.toResident(EditingAddressStatus.RESIDENT_UNFISCAL)
                    }

                else -> null
            }
            direction?.let {
                findNavController().navigate(direction)
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerPostalForeign).run {
            adapter = profileAddressAdapterForeign
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                SpaceItemDecoration(1)
            )
        }
        // The status is chosen on each click, not cached. If savingExisting is true, it gives
        // FOREIGN_EPARGNE; otherwise it gives FOREIGN_CREDIT.
        profileAddressAdapterForeign.onItemClick = {
            val status =
                if (profileViewModel.savingExisting) EditingAddressStatus.FOREIGN_EPARGNE else EditingAddressStatus.FOREIGN_CREDIT
            val direction =
                when (it) {
                    R.string.profil_postal_address_fiscal_foreign
                    ->
                        if (resources.getBoolean(R.bool.isTablet)) {
                            (activity as HubSecureKeyInterface).setProcessing(true)
                            PostalAddressFragmentDirections.toForeign(status)
                        } else {
                            PostalAddressFragmentDirections.toForeign(status)
                        }

                    else -> null
                }
            direction?.let {
                findNavController().navigate(direction)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The super qualifier selects ReactiveBehavior's implementation of release among this class's
     * supertypes.
     */
    override fun release() {
        super<ReactiveBehavior>.release()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }
}
