package com.cysanex.bank.dashboard.data

import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.business.models.user.UserCredit
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data.MonthlyPaymentChangeDTO
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData
import com.cysanex.bank.hub.common.dto.LastOpsDTO
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO

/**
 * Classe qui enregistre les datas du dashboard
 */

class DashboardData : AbstractDTO() {

    /**
     * Si on obtient quelque chose dans le retour du web service, il faut instancier l'object correspondant
     */

    var lastOpsDTO: LastOpsDTO? = null
    /**
     * Stays null unless the data source fills it; no path in DashboardDataSource sets it.
     */
    var monthlyChange: MonthlyPaymentChangeDTO? = null
    /**
     * Set only for loyalty-card or credit pass holders, and may still be null if the source
     * returned nothing.
     */
    var purchaseTransfer: CreditPassData? = null
    /**
     * Set only when saved preferences report EDTs.
     */
    var paymentFractions: List<PaymentFraction>? = null
    var userCredits: List<UserCredit>? = null

    /** DTO des fiches spécifiques  */
    var savingsDeposit: SavingsAccountListDTO? = null


    /**
     * Set only when the user has a loyalty card and a card type is found for the current card
     * account.
     */
    var loyaltyBalance: Double? = null

    /** Titre de l'utilisateur  */
    var title: String? = null

    /** Prénom de l'utilisateur  */
    var firstName: String? = null

    /** Nom de l'utilisateur  */
    var lastName: String? = null

    /** Le libelle du compte  */
    var accountLabel: String? = null

    /** Si le client possède une carte fidelité ou non  */
    var loyaltyCard: Boolean = false

    /** Si le client possédant déjà un compte sur livret  */
    var savingExisting: Boolean = false

    /** Si le client possédant déjà un cpass souscru  */
    var hasCreditPass: Boolean = false

}
