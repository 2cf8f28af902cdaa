/*
 * Hosts the transaction result flow in a scrollable nav-host layout, with an orientation observer
 * and a navigation behavior as its lifecycle observers. The navigation behavior gets the host
 * fragment, the toolbar, the result graph, the back-icon drawables and the launching intent's
 * extras. closeResultFlow finishes the activity to leave the flow.
 */
package com.cysanex.bank.mfa.transaction.pending.result

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.cbankmfa.ui.transactions.pending.result.ResultRouterCallback

class MfaTransactionResultActivity : LayoutActivity(), NavControllerConsumer, OrientationHost, ResultRouterCallback {
	/**
	 * The NavController is received but not kept, because the body is empty; navigation runs
	 * through the behavior built in behaviors.
	 */
	override fun setNavController(navController: NavController) {
	}

	override val optionsMenuId: Int?
		get() = null

	@get:LayoutRes
	override val layoutResId: Int
		get() = R.layout.activity_nav_host_scrollable_layout

	private val scopeHolder = ScopeHolder()

	/**
	 * intent.extras is null when the activity was started without extras, and that null is passed
	 * on as argsRef.
	 */
	override val behaviors: List<LifecycleObserver> by behaviorsOf {
		addObservers(
				createObserver(this@MfaTransactionResultActivity),
				create(
				    activity = this@MfaTransactionResultActivity,
				    navGraphResId = R.id.nav_host_fragment,
				    toolbarId = R.id.toolbar,
				    startDestinationId = R.navigation.transaction_result_graph,
				    drawableResource = BackIconDrawables.drawables,
				    argsRef = intent.extras
				)
		)
	}
	/**
	 * Ends the activity itself, so the whole result flow closes instead of a single destination.
	 */
	fun closeResultFlow() {
		finish()
	}
}
