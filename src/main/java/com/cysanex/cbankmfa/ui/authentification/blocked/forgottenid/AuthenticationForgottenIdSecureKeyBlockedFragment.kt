/*
 * Shows a blocked screen for the forgotten-identifier path that has a close menu and a phone
 * assist view. Its behaviours are a navigation controller, with no icon and back disabled, that is
 * tied to the shared scoped view model, and a permission observer bound to the PhoneAssist view
 * found in the layout. The RxPermissions instance is received but ignored.
 */
package com.cysanex.cbankmfa.ui.authentification.blocked.forgottenid

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.components.assist.PhoneAssist
import com.cysanex.cbankmfa.CloseMenuRes
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.tbruyelle.rxpermissions2.RxPermissions

class AuthenticationForgottenIdSecureKeyBlockedFragment : MfaBaseFragment(HitTag.AUTHENTICATION_FORGOTTEN_ID_SECURE_KEY_BLOCKED),
	PermissionBinder,
	NavigationControllerFactory {

	/**
	 * Same scoped shared view model type as the other blocked screen, passed to the navigation
	 * observer.
	 */
	private val viewModel by scopedSharedViewModel<AuthentFactorPinViewModel>(createScope())

	/**
	 * The second observer calls requireView(), so this lazy list must first be read after the view
	 * exists, or it throws IllegalStateException.
	 */
	override val behaviors by behaviorsOf {
		addObservers(
			createObserver(
				this@AuthenticationForgottenIdSecureKeyBlockedFragment,
				this@AuthenticationForgottenIdSecureKeyBlockedFragment.viewModel,
				NavigationControllerOption(showNavigationIcon = false, disableBack = true)
			),
			createObserver(
				this@AuthenticationForgottenIdSecureKeyBlockedFragment,
				requireView().findViewById<PhoneAssist>(IdResources.phone_assist)
			)
		)
	}

	override val layoutId: Int
		get() = LayoutResources.authentification_forgotten_id_blocked

	/**
	 * Supplies the close menu resource for this screen.
	 */
	override val menuId: Int?
		get() = CloseMenuRes.close_menu

	override fun bindReactivePermission(reactivePermission: RxPermissions) {
		// The permission instance is not used by this screen.
	}
}
