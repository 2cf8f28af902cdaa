package com.cysanex.bank.webprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.databinding.ActivityProfileWebUpdateBinding

class ProfileWebUpdateActivity : BindingActivity<ActivityProfileWebUpdateBinding>() {

	companion object {
		/**
		 * Request code 8 comes back in the caller's onActivityResult, so the caller has to check
		 * for this same value.
		 */
		fun start(activity: Activity) =
			activity.startActivityForResult(Intent(activity, ProfileWebUpdateActivity::class.java),
				8)
	}

	/**
	 * The layout is inflated through the private BindingInflater object declared at the bottom of
	 * this class.
	 */
	override fun createBindingInflater(): (LayoutInflater) -> ActivityProfileWebUpdateBinding = BindingInflater

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupView()
	}

	/**
	 * This function sets up the view by initializing the button and the text view
	 */
	private fun setupView() {
		binding.activityProfileWebUpdateButton.setOnClickListener { openLoginPage(it) }
		binding.activityProfileWebUpdateRgpd.setOnClickListener { openPersonalDataPage(it) }
	}

	/**
	 * Opens the login page.
	 *
	 * @param button the button view that triggered the opening of the login page
	 */
	private fun openLoginPage(button: View) {
		startActivity(Intent(Intent.ACTION_VIEW,
			Uri.parse("https://www.bank-portal.example/espace-client/connexion")))
		// Finishing here takes this screen off the back stack once the browser opens the login
		// page. The personal data link leaves it open.
		finish()
	}

	/**
	 * Opens the personal data page when the view is clicked.
	 *
	 * @param button the clicked view
	 */
	private fun openPersonalDataPage(button: View) {
		startActivity(Intent(Intent.ACTION_VIEW,
			Uri.parse("https://www.bank-portal.example/donnees-personnelles")))
	}

	/**
	 * Returns the ID of the options menu resource, or null if there are no options.
	 *
	 * @return The ID of the options menu resource, or null if there are no options.
	 */
	override val optionsMenuId: Int? = null

	/**
	 * Object containing the layout inflating logic for the [ProfileWebUpdateActivity].
	 */
	private object BindingInflater : (LayoutInflater) -> ActivityProfileWebUpdateBinding {
		override fun invoke(inflater: LayoutInflater) = ActivityProfileWebUpdateBinding.inflate(inflater)
	}
}
