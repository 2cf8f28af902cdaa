package com.cysanex.bank.dashboard.fragment.tablet

import android.content.Context
import android.os.Bundle
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirActivity
import com.cysanex.bank.hub.assurances.horizon.HubCarrefourHorizonsActivity
import com.cysanex.bank.hub.assurances.perspective_dsk.HubCarrefourPerspectivesDSKActivity
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassActivity
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueActivity
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourActivity

/**
 * The hub that shows a savings product's details; null for products without one (current account
 * and credit products), which BaseActivity.startActivityIfAllowed then ignores.
 */
internal fun ProductHelper.ProductType.targetActivity(context: Context): Class<*>? = when (this) {
    ProductHelper.ProductType.CSL -> HubLivretCarrefourBanqueActivity::class.java
    ProductHelper.ProductType.CER -> HubCompteEpargnePassActivity::class.java
    ProductHelper.ProductType.ELC -> HubEpargneLibreCarrefourActivity::class.java
    ProductHelper.ProductType.CAV -> HubCarrefourAvenirActivity::class.java
    ProductHelper.ProductType.CHO -> HubCarrefourHorizonsActivity::class.java
    ProductHelper.ProductType.DSK -> HubCarrefourPerspectivesDSKActivity::class.java
    ProductHelper.ProductType.CAT -> HubCompteATermeActivity::class.java
    else -> null
}

/**
 * The extras the savings hubs read, as the phone dashboard (EpargnesFragment) sends them:
 * EXISTING_INSTALLMENT only when the value is known.
 */
internal fun ProductHelper.ProductType.detailsArguments(epargne: SavingsAccountDTO): Bundle =
    Bundle().apply {
        putBoolean("disponibleetoperations", true)
        putString("ACCOUNT_NUMBER", epargne.accountNumber)
        epargne.existingInstallment?.let { putBoolean("EXISTING_INSTALLMENT", it) }
    }
