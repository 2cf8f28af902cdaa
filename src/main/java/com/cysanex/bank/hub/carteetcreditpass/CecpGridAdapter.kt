/*
 * Adapts the CECP hub's grid of string resource ids to views, giving the manage-GMP entry its own
 * layout while GMP is not covered. setCecpGridList swaps in a new id list and redraws every row.
 * Each click-action interface the adapter implements is answered by forwarding to a field delegate
 * bound to one target activity class or, for tagged navigation, to the injected PowerTag tracker,
 * which also records dispute menu hits.
 */
package com.cysanex.bank.hub.carteetcreditpass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.ceilingincrease.CeilingIncreaseActivity
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteActivity
import com.cysanex.bank.hub.common.BaseHubActivity
import com.cysanex.bank.hub.common.adapter.HubItemAdapter
import com.cysanex.bank.hub.delegate.click.CardSelectionAction
import com.cysanex.bank.hub.delegate.click.CardSelectionDelegate
import com.cysanex.bank.hub.delegate.click.ClassLaunchAction
import com.cysanex.bank.hub.delegate.click.ClassLaunchDelegate
import com.cysanex.bank.hub.delegate.click.ClassNavigationDelegate
import com.cysanex.bank.hub.delegate.click.ClassStartAction
import com.cysanex.bank.hub.delegate.click.ClassStartDelegate
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationAction
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationDelegate
import com.cysanex.bank.hub.delegate.click.NavigationAction
import com.cysanex.bank.hub.delegate.click.OpenAction
import com.cysanex.bank.hub.delegate.click.OpenNavigationDelegate
import com.cysanex.bank.hub.delegate.click.TaggedNavigationAction
import com.cysanex.bank.hub.delegate.click.TaggedNavigationDelegate
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity

open class CecpGridAdapter(val hubActivity: BaseActivity,
                           val powerTagService: PowerTagActionTracker
): HubItemAdapter(hubActivity), ConditionalNavigationAction, OpenAction, ClassLaunchAction, ClassStartAction,
    NavigationAction, CardSelectionAction, TaggedNavigationAction {

    companion object {}

    /**
     * Ordinals serve as RecyclerView view type ints: DEFAULT is 0 and GMP is 1, matched in both
     * onCreateViewHolder and getItemViewType.
     */
    enum class ItemType {
        DEFAULT,
        GMP
    }

    val eReleveDelegate = ConditionalNavigationDelegate(EReleveActivity::class.java)

    val cecpChangementDelegate = OpenNavigationDelegate(CecpChangementDeMensualiteActivity::class.java)

    val purchaseTransferDelegate = ClassLaunchDelegate(PurchaseTransferActivity::class.java)

    val expressFinanceDelegate = ClassStartDelegate(ExpressFinanceActivity::class.java)

    val ceilingIncreaseDelegate = ClassNavigationDelegate(CeilingIncreaseActivity::class.java)

    val genericClickDelegate: CardSelectionDelegate = CardSelectionDelegate()

    /**
     * Built from the constructor's tracker, so tagged navigation and dispute hits report through
     * the same powerTagService.
     */
    val powerTagClickDelegate = TaggedNavigationDelegate(powerTagService)

    init {
        LayoutInflater.from(hubActivity)
        // Runs in the constructor, so the CECP product type is set before any grid list is
        // supplied.
        setProductType(ProductHelper.ProductType.CECP)
    }

    /**
     * The GMP type inflates hub_item_gmp with attachToRoot false, since RecyclerView attaches the
     * row itself; any other type falls back to the parent's holder creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return if (viewType == ItemType.GMP.ordinal) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.hub_item_gmp, parent, false)
            ItemViewHolder(v)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * For example, a position holding hub_cecp_manage_gmp while uncovered returns 1, and any other
     * id returns 0.
     */
    override fun getItemViewType(position: Int): Int {
        // Only the manage-GMP item gets the GMP layout, and only while isGmpCovered() is false; once
        // covered it falls back to DEFAULT.
        return if (getGridItem(position) == R.string.hub_cecp_manage_gmp && !isGmpCovered()) ItemType.GMP.ordinal else ItemType.DEFAULT.ordinal
    }

    /**
     * Parent handling runs first; the hub name becomes an empty string when the activity is not a
     * BaseHubActivity, and it is sent with the dispute title text.
     */
    override fun onDisputePurchaseOpened() {
        super.onDisputePurchaseOpened()
        powerTagService.sendDisputeMenuHit((hubActivity as? BaseHubActivity)?.hubName.orEmpty(), hubActivity.getString(
            R.string.card_hub_action_item_purchase_dispute_title))
    }

    /**
     * Copies the ids into gridList instead of keeping the caller's list, so later edits to that
     * list do not reach the adapter; notifyDataSetChanged is used because any position may have
     * changed.
     */
    fun setCecpGridList(cecpGridList: ArrayList<Int>) {
        gridList.clear()
        cecpGridList.forEach { gridList.add(it) }
        notifyDataSetChanged()
    }

    override fun openClass(activity: BaseActivity, options: Bundle?) {
    }

    override fun start(activity: BaseActivity, options: Bundle?) {
        expressFinanceDelegate.start(activity, options)
    }

    override fun selectCard(activity: BaseActivity, options: Bundle?) {
        genericClickDelegate.selectCard(activity, options)
    }

    override fun launch(activity: BaseActivity, options: Bundle?) {
        purchaseTransferDelegate.launch(activity, options)
    }

    /**
     * The condition is passed through unchanged; whether it leads to EReleveActivity is decided
     * inside eReleveDelegate.
     */
    override fun navigateIf(activity: BaseActivity, condition: Boolean, options: Bundle?) {
        eReleveDelegate.navigateIf(activity, condition, options)
    }

    override fun showDialog(activity: BaseActivity, options: Bundle?) {
    }

    override fun open(activity: BaseActivity, options: Bundle?) {
        cecpChangementDelegate.open(activity, options)
    }

    override fun navigateFlagged(activity: BaseActivity, options: Bundle?, condition: Boolean?) {
    }

    /**
     * Like navigateIf, this takes the condition before the options, unlike navigateFlagged.
     */
    override fun navigateWithTag(activity: BaseActivity, condition: Boolean, options: Bundle?) {
        powerTagClickDelegate.navigateWithTag(activity, condition, options)
    }

    /**
     * Plain navigation from this grid always goes through the CeilingIncreaseActivity delegate.
     */
    override fun navigate(activity: BaseActivity, options: Bundle?) {
        ceilingIncreaseDelegate.navigate(activity, options)
    }
}
