/*
 * Shows the postal address screen for customers living abroad, adapted to an address status passed
 * in the fragment arguments. onViewCreated first checks that the host activity implements
 * HubSecureKeyInterface, then binds the status. It then makes both the on-screen back row and the
 * system back press clear the host's processing flag and pop the navigation stack. bindStatus
 * turns the status into a savings or credit variant through EditingAddressFactory. That variant
 * sets the analytics screen, the title text, and the confirm button's label and action.
 */
package com.cysanex.bank.rgpd.postaladdress

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.mfa.hubprofil.HubSecureKeyInterface
import com.cysanex.bank.powertag.impl.HitTagger
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressFactory
import com.cysanex.bank.rgpd.model.editingaddress.EditingAddressStatus
import com.cysanex.bank.rgpd.model.editingaddress.ForeignAddress
import com.cysanex.bank.rgpd.model.editingaddress.ForeignCreditAddress
import com.cysanex.bank.rgpd.model.editingaddress.ForeignSavingsAddress
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class ProfilAddressEditingForeign : BehaviorFragment(), NavigationControllerFactory {
	/**
	 * Taken from the fragment's Koin scope and passed to the navigation behavior that draws the
	 * toolbar with its navigation icon.
	 */
	private val viewModel by scopedSharedViewModel<NavigationViewModel>(getKoinScope())
	/**
	 * The tracker starts with the savings screen as its parameter, and bindStatus overwrites its
	 * screen for the credit variant.
	 */
	private val powerTag by inject<PowerTagActionTracker>(parameters = { parametersOf(PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_EPARGNE) })
	private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior(boundObserver) {
		navigation(
			viewModel,
			NavigationControllerOption(showNavigationIcon = true)
		)
	}

	override val layoutId: Int = R.layout.profile_address_editing_foreign

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		(activity as? HubSecureKeyInterface) ?: error("activity be implement HubSecureKeyInterface")
		requireActivity().title = "Adresse postale"

		// With no arguments nothing is bound, so the layout's default title and button stay. A
		// missing or differently typed "Foreignstatus" entry makes the cast throw.
		arguments?.let { bindStatus(it.get("Foreignstatus") as EditingAddressStatus) }

		setupBackButton()

		// This fragment is the lifecycle owner, so the callback is active only while the fragment
		// is at least started and is dropped when it is destroyed.
		requireActivity().onBackPressedDispatcher.addCallback(this) {
			(activity as HubSecureKeyInterface).setProcessing(false)
			findNavController().navigateUp()
		}.isEnabled = true
	}


	private fun setupBackButton() {
		// Runs after super.onViewCreated, so the view exists and the back row is found when the
		// layout has it.
		view?.findViewById<LinearLayout>(ViewIds.back_return)?.setOnClickListener {
			(activity as HubSecureKeyInterface).setProcessing(false)
			findNavController().navigateUp()
		}
	}

	/**
	 * Hands a fixed document path to the host, which must be a NewProfileActivity or the cast
	 * throws.
	 */
	private fun openTaxCertificate() {
		(activity as NewProfileActivity).storeAtPath("https://www.bank.example/sites/default/files/_files/telechargement/carte-pass/EA061-181015-0001_auto_certif_fiscale.pdf")
	}

	private fun resolveEditingState(status: EditingAddressStatus): ForeignAddress? {
		// A status that the factory maps to a non-foreign address yields null, which makes
		// bindStatus do nothing.
		return EditingAddressFactory.create(status) as? ForeignAddress
	}

	private fun bindStatus(status: EditingAddressStatus) {

		resolveEditingState(status)?.let {

			when(it) {
				is ForeignSavingsAddress -> {
					// power tag screen
					powerTag.screen = PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_EPARGNE
					// Tags the screen only after its screen field is set, so the hit reports the
					// savings variant.
					HitTagger.tagCurrentScreen(powerTag)

					// display title
					view!!.findViewById<TextView>(ViewIds.profil_address_title_foreign).setText(it.getTitle())

					// display button
					view!!.findViewById<Button>(ViewIds.profile_address_btn_valider).text = resources.getString(it.getButtonLabel())
					// Savings confirm sends the modify event before opening the certificate
					// document.
					view!!.findViewById<Button>(ViewIds.profile_address_btn_valider).setOnClickListener {
						powerTag.sendRgpdForeignAddressModify()
						openTaxCertificate()
					}
				}
				is ForeignCreditAddress -> {
					// power tag screen
					powerTag.screen = PowerTagScreen.RGPD_MAJ_ADRESSE_POSTALE_ETRANGER_CREDIT
					HitTagger.tagCurrentScreen(powerTag)

					// display title
					view!!.findViewById<TextView>(ViewIds.profil_address_title_foreign).setText(it.getTitle())

					// display button
					view!!.findViewById<Button>(ViewIds.profile_address_btn_valider).text = resources.getString(it.getButtonLabel())
					view!!.findViewById<Button>(ViewIds.profile_address_btn_valider).setOnClickListener {
						// Credit confirm sends no analytics event and only returns to the previous
						// screen.
						findNavController().navigateUp()
					}
				}
			}
		}
	}

	/**
	 * Null means this screen inflates no options menu.
	 */
	override val menuId: Int? = null
}
