package com.cysanex.bank.hub.assurances

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.ereleve.EReleveActivity
import com.cysanex.bank.hub.common.adapter.HubItemAdapter
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationAction
import com.cysanex.bank.hub.delegate.click.ConditionalNavigationDelegate

/**
 * Every navigation override here is a no-op except navigateIf.
 */
abstract class AssurancesHubItem(parentActivity: BaseActivity) : HubItemAdapter(parentActivity),
        ConditionalNavigationAction {

    override fun open(activity: BaseActivity, bundle: Bundle?) { }

    override fun openClass(activity: BaseActivity, bundle: Bundle?) { }

    override fun start(activity: BaseActivity, bundle: Bundle?) { }

    override fun selectCard(activity: BaseActivity, bundle: Bundle?) { }

    override fun launch(activity: BaseActivity, bundle: Bundle?) {
    }

    override fun navigateWithTag(activity: BaseActivity, toLaunch: Boolean, bundle: Bundle?) {
    }

    /**
     * Entries appear in the order they are added. The e-relevé entry is added only when a card is
     * enabled. This block runs before eReleveDelegate is assigned, so it must not use it.
     */
    init {
        gridList.add(R.string.hub_csl_demande_versement_epargne)

        gridList.add(R.string.hub_plan_de_versement_creation)
        if (isCardEnabled(parentActivity)) {
            gridList.add(R.string.hub_cecp_consulter_e_releve)
        }
    }

    private val eReleveDelegate = ConditionalNavigationDelegate(EReleveActivity::class.java)

    /**
     * This forwards to a delegate bound to EReleveActivity. The flag decides whether navigation
     * happens.
     */
    override fun navigateIf(activity: BaseActivity, flag: Boolean, bundle: Bundle?) {
        eReleveDelegate.navigateIf(activity, flag, bundle)
    }
}
