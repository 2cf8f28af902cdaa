/*
 * Shows the offers-pass tab menu with two entries, each reachable through a button and through its
 * surrounding layout. One entry opens OffresPassActivity and the other opens
 * OffresPassWinTabletActivity, both through startActivityIfAllowed. On creation the activity sets
 * up the header and subscribes to passwinRepository.getFalseFlag on an IO thread. The Boolean it
 * emits then shows or hides the win layout and its separator on the main thread. That subscription
 * is added to disposables.
 */
package com.cysanex.bank.offrespass

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeOnIo
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.passwin.offres.OffresPassWinTabletActivity
import io.reactivex.rxkotlin.addTo

/**
 * Offres pass TAB interface
 */
class OffresPassTabActivity : BaseActivity(), View.OnClickListener {

	/**
	 * The button and the layout of an entry lead to the same screen, so a tap on either gives the
	 * same result. Any other id falls through and does nothing.
	 */
	override fun onClick(view: View) {
		when (view.id) {
			R.id.offres_pass_tab_btn_op_du_moment -> startActivityIfAllowed(OffresPassActivity::class.java, null, 2)
			R.id.offres_pass_tab_btn_op_win -> startActivityIfAllowed(OffresPassWinTabletActivity::class.java, null, 2)

			R.id.offres_pass_tab_ll_op_win -> {
				startActivityIfAllowed(OffresPassWinTabletActivity::class.java, null, 2)

			}
			R.id.offres_pass_tab_ll_op_du_moment -> {
				startActivityIfAllowed(OffresPassActivity::class.java, null, 2)

			}
		}
	}

	/**
	 * Shows the op_win layout and its separator only if the user is a prospect
	 * @param isProspect whether the user is a prospect
	 */
	private fun updateProspectViews(isProspect: Boolean) {
		// Both views always take the same visibility; for example, false sets both to GONE so they
		// take no space. ?.apply skips a view that the layout does not contain.
		findViewById<LinearLayout>(ViewIds.offres_pass_tab_ll_op_win_layout)?.apply {
			visibility = if (isProspect) View.VISIBLE else View.GONE
		}
		findViewById<View>(ViewIds.offre_pass_separator)?.apply {
			visibility = if (isProspect) View.VISIBLE else View.GONE
		}
	}

	private fun setUpHeader() {
		// The deco is shown only while the session is connected; the back arrow is shown and the
		// menu is hidden.
		header?.apply {
			setDecoShown(sessionManager.isConnected())
			setBackVisible(true)
			setMenuVisible(false)
		}
	}

	private fun subscribeProspectState() {
		// Until this Single succeeds, the win layout and separator keep the visibility set in the
		// layout file.
		passwinRepository.getFalseFlag()
				.subscribeOnIo()
				.singleOnMainThread()
				.doOnSuccess(this::updateProspectViews)
				.subscribe()
				.addTo(disposables)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setHeaderLevel(BaseActivity.HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.list_offres_pass_tab_title, 0)
		setUpHeader()
		subscribeProspectState()
		// The casts have no null check, so all four ids must exist in activity_offres_pass_tab
		// with these view types, or onCreate throws.
		val actionBtnWin = findViewById<View>(R.id.offres_pass_tab_btn_op_win) as CustomButton
		val actionBtnAct = findViewById<View>(R.id.offres_pass_tab_btn_op_du_moment) as CustomButton
		val actionLLayWin = findViewById<View>(R.id.offres_pass_tab_ll_op_win) as LinearLayout
		val actionLLayAct = findViewById<View>(R.id.offres_pass_tab_ll_op_du_moment) as LinearLayout
		// The activity is the listener for all four views, and onClick tells them apart by id.
		actionLLayWin.setOnClickListener(this)
		actionLLayAct.setOnClickListener(this)
		actionBtnWin.setOnClickListener(this)
		actionBtnAct.setOnClickListener(this)
	}

	@LayoutRes
	override fun getLayoutResId(): Int = R.layout.activity_offres_pass_tab

	override fun refreshSessionData() {

	}
}
