/*
 * Builds the grid menu for the CER savings hub. The constructor stores the account number and
 * product type on the HubItemAdapter base, then fills gridList with string resources in insertion
 * order. Click handling comes from four delegates supplied through interface delegation, each
 * built with a target activity class or with ProductType.CER. Six action methods are overridden
 * with empty bodies. The same ProductType goes to both PlanVersementDelegate and setProductType,
 * so changing one means changing the other.
 */
package com.cysanex.bank.adapters

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.deposit.DepositActivity
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.hub.common.adapter.HubItemAdapter
import com.cysanex.bank.hub.compteepargnepass.retrait.RetraitEpargneCERActivity
import com.cysanex.bank.hub.delegate.click.BundledDialogDelegate
import com.cysanex.bank.hub.delegate.click.ClassOpenAction
import com.cysanex.bank.hub.delegate.click.ClassOpenDelegate
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationAction
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationDelegate
import com.cysanex.bank.hub.delegate.click.DialogAction
import com.cysanex.bank.hub.delegate.click.FlaggedNavigationAction
import com.cysanex.bank.hub.delegate.click.PlanVersementDelegate

/**
 * Add on @see [com.cysanex.bank.hub.common.adapter.HubItemAdapter] for the HubCompteEpargnePass screen to populate the grid views
 */
class HubCompteEpargnePassAdapter(activity: BaseActivity, accountNumber: String)
    : HubItemAdapter(activity),
        DialogAction by BundledDialogDelegate(DepositActivity::class.java),
        FlaggedNavigationAction by PlanVersementDelegate(ProductType.CER),
        ConditionalNavigationAction by ConditionalNavigationDelegate(EReleveActivity::class.java),
        ClassOpenAction by ClassOpenDelegate(RetraitEpargneCERActivity::class.java) {

    init {
        this.accountNumber = accountNumber
        setProductType(ProductType.CER)
        gridList.add(R.string.hub_csl_demande_versement_epargne)
        gridList.add(R.string.hub_plan_de_versement_creation)
        gridList.add(R.string.hub_csl_demande_retrait_epargne)
        // The first three entries are always added. The e-statement entry is added only when
        // isCardEnabled returns true for the activity, so the grid holds three or four items and
        // that one is always last.
        if (isCardEnabled(activity))
            gridList.add(R.string.hub_cecp_consulter_e_releve)
    }

    // Actions not offered on this hub do nothing
    override fun start(activity: BaseActivity, bundle: Bundle?) {}

    /**
     * An explicit override takes precedence over any delegated implementation of the same
     * signature, so calls to these methods never reach a delegate.
     */
    override fun open(activity: BaseActivity, bundle: Bundle?) {}

    override fun launch(activity: BaseActivity, bundle: Bundle?) {}

    override fun selectCard(activity: BaseActivity, bundle: Bundle?) {}

    override fun navigateWithTag(activity: BaseActivity, isEnabled: Boolean, bundle: Bundle?) {}

    override fun navigate(activity: BaseActivity, bundle: Bundle?) {}
}
