/*
 * Builds the grid menu for the ELC savings hub. Construction records the product type and account
 * number on the HubItemAdapter base, then addMenuItems appends string resources to gridList.
 * Deposit, payment-plan, e-statement and withdrawal behaviour are supplied by interface delegation
 * to delegates built with an activity class or ProductType.ELC. Six action methods are overridden
 * with empty bodies. ProductType.ELC is passed both to PlanVersementDelegate and to
 * setProductType, and the two must stay in step.
 */
package com.cysanex.bank.adapters

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.deposit.DepositActivity
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.hub.common.adapter.HubItemAdapter
import com.cysanex.bank.hub.delegate.click.BundledDialogDelegate
import com.cysanex.bank.hub.delegate.click.ClassOpenAction
import com.cysanex.bank.hub.delegate.click.ClassOpenDelegate
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationAction
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationDelegate
import com.cysanex.bank.hub.delegate.click.DialogAction
import com.cysanex.bank.hub.delegate.click.FlaggedNavigationAction
import com.cysanex.bank.hub.delegate.click.PlanVersementDelegate
import com.cysanex.bank.hub.epargnelibrecarrefour.retrait.RetraitEpargneELCActivity

/**
 * Add on @see [com.cysanex.bank.hub.common.adapter.HubItemAdapter] for the HubEpargneLibre screen to populate the grid views
 */
class HubEpargneLibreAdapter(activity: BaseActivity, accountNumber: String)
    : HubItemAdapter(activity),
        DialogAction by BundledDialogDelegate(DepositActivity::class.java),
        FlaggedNavigationAction by PlanVersementDelegate(ProductType.ELC),
        ConditionalNavigationAction by ConditionalNavigationDelegate(EReleveActivity::class.java),
        ClassOpenAction by ClassOpenDelegate(RetraitEpargneELCActivity::class.java) {

    /**
     * The constructor parameter is only visible in initializers and init blocks, so addMenuItems
     * needs this copy. It must stay declared above the init block: properties and init blocks run
     * in textual order, and if it were declared below, hubActivity would still be null when
     * addMenuItems reads it.
     */
    private val hubActivity: BaseActivity = activity

    init {
        setProductType(ProductType.ELC)
        this.accountNumber = accountNumber
        addMenuItems()
    }

    /**
     * Appends three fixed entries in order. The e-statement entry is added last, and only when
     * isCardEnabled is true, giving three or four grid items.
     */
    private fun addMenuItems() {
        gridList.add(R.string.hub_csl_demande_versement_epargne)
        gridList.add(R.string.hub_plan_de_versement_creation)
        gridList.add(R.string.hub_csl_demande_retrait_epargne)
        if (isCardEnabled(hubActivity))
            gridList.add(R.string.hub_cecp_consulter_e_releve)
    }

    // Actions not offered on this hub do nothing
    override fun start(activity: BaseActivity, bundle: Bundle?) {}

    /**
     * Explicit overrides win over interface delegation, so these calls do nothing even if a
     * delegate implements the same method.
     */
    override fun open(activity: BaseActivity, bundle: Bundle?) {}

    override fun launch(activity: BaseActivity, bundle: Bundle?) {}

    override fun selectCard(activity: BaseActivity, bundle: Bundle?) {}

    override fun navigateWithTag(activity: BaseActivity, isEnabled: Boolean, bundle: Bundle?) {}

    override fun navigate(activity: BaseActivity, bundle: Bundle?) {}
}
