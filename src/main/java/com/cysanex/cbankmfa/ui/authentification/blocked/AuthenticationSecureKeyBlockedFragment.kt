/*
 * Shows a blocked-secure-key screen and wires two actions on its layout: a help action and a
 * submit action on the create button. Behaviours are set up lazily in one observer list: reactive
 * subscription, permission binding, a navigation controller with no icon and back disabled, and a
 * router-callback observer. The permission and router-callback observers supply the two lateinit
 * fields, and attachDisposable then reads both to build its completables. So both fields must be
 * assigned before attachDisposable runs.
 */
package com.cysanex.cbankmfa.ui.authentification.blocked

import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.components.textview.FontTextView
import com.cysanex.cbankmfa.IdResources
import com.cysanex.cbankmfa.LayoutResources
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.securekey.SecureKeyDialogs
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class AuthenticationSecureKeyBlockedFragment : MfaBaseFragment(HitTag.AUTHENTICATION_MAX_ATTEMPT_BLOCKED),
	ReactiveBehavior,
	RouterCallbackBehavior<SecureKeyRouter>,
	PermissionBinder,
	SecureKeyDialogs,
	NavigationControllerFactory {

	/**
	 * Read only in createCallCenterCompletable; reading it before assignment throws
	 * UninitializedPropertyAccessException.
	 */
	override lateinit var routerCallback: SecureKeyRouter

	/**
	 * Set only through bindReactivePermission and passed to the help action, which needs it when
	 * attachDisposable runs.
	 */
	private lateinit var reactivePermission: RxPermissions

	/**
	 * Scoped shared view model, used here only as the navigation controller's view model.
	 */
	private val viewModel by scopedSharedViewModel<AuthentFactorPinViewModel>(createScope())

	override val behaviors by behaviorsOf {
		// The navigation option hides the navigation icon and disables back, so this screen cannot
		// be left through that controller. The router observer is keyed by the simple name of
		// SecureKeyRouter.
		addObservers(
			toObserver(),
			createObserver(fragment = this@AuthenticationSecureKeyBlockedFragment),
			createObserver(
				this@AuthenticationSecureKeyBlockedFragment,
				this@AuthenticationSecureKeyBlockedFragment.viewModel,
				NavigationControllerOption(showNavigationIcon = false, disableBack = true)
			),
			RouterCallbackAwareObserver(
				this@AuthenticationSecureKeyBlockedFragment,
				this@AuthenticationSecureKeyBlockedFragment,
				SecureKeyRouter::class.java.simpleName
			)
		)
	}

	override val layoutId: Int
		get() = LayoutResources.authentification_factor_blocked

	override fun bindReactivePermission(reactivePermission: RxPermissions) {
		this.reactivePermission = reactivePermission
	}

	/**
	 * Both actions go into the same composite, so disposing it stops both. Both also call
	 * requireView(), so this must run only while the view exists.
	 */
	override fun attachDisposable(compositeDisposable: CompositeDisposable) {
		compositeDisposable.addAll(
			needHelpCompletable().subscribeCompletable(),
			createCallCenterCompletable().subscribeCompletable(),
		)
	}

	/**
	 * Looks up the help text view on each call and builds its action from the bound permission
	 * instance and the taggage service.
	 */
	private fun needHelpCompletable(): Completable = requireView().findViewById<FontTextView>(IdResources.button_help).createHelpAction(requireContext(), reactivePermission, taggage)

	/**
	 * Passes the router callback to the create button's submit action along with the tag service,
	 * so the router must already be bound.
	 */
	private fun createCallCenterCompletable(): Completable =
		requireView().findViewById<ButtonLoader>(IdResources.button_create).buildSubmitAction(
			router = routerCallback,
			mfaPowerTagService = taggage
		)
}
