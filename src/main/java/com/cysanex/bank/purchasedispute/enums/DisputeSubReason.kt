/*
 * Enumerates the specific sub-reasons of a mistaken dispute. Each one carries one MistakenMotif
 * parent, a string resource for its radio-button label and a string code in value. By
 * parentMistaken there are three Transaction, three ATM, four Merchandise and one Credit entries,
 * and none point to Other. Filtering values() by parentMistaken yields the options for one motif;
 * for example, ATM gives ATM_TAKEN_BACK, ATM_NOT_DISTRIBUTED and ATM_PARTIALLY_DISTRIBUTED, in
 * declaration order.
 */
package com.cysanex.bank.purchasedispute.enums

import com.cysanex.bank.R

enum class DisputeSubReason {
    TRANSACTION_MULTIPLE {
        override val parentMistaken = MistakenMotif.Transaction
        override val title = R.string.purchase_dispute_transaction_first_radio_button
        override val value: String = "transaction_multiple"
    },
    TRANSACTION_INVALID {
        override val parentMistaken = MistakenMotif.Transaction
        override val title = R.string.purchase_dispute_transaction_second_radio_button
        override val value: String = "montant_incorrect"
    },
    TRANSACTION_UNFINISHED {
        override val parentMistaken = MistakenMotif.Transaction
        override val title = R.string.purchase_dispute_transaction_third_radio_button
        override val value: String = "transaction_non_aboutie"
    },
    ATM_TAKEN_BACK {
        override val parentMistaken = MistakenMotif.ATM
        override val title = R.string.purchase_dispute_atm_first_radio_button
        override val value: String = "billets_repris"
    },
    ATM_NOT_DISTRIBUTED {
        override val parentMistaken = MistakenMotif.ATM
        override val title = R.string.purchase_dispute_atm_second_radio_button
        override val value: String = "billets_non_distribues"
    },
    ATM_PARTIALLY_DISTRIBUTED {
        override val parentMistaken = MistakenMotif.ATM
        override val title = R.string.purchase_dispute_atm_third_radio_button
        override val value: String = "billets_distribues_partiellement"
    },
    MERCHANDISE_DISPUTE_RENTAL {
        override val parentMistaken = MistakenMotif.Merchandise
        override val title = R.string.purchase_dispute_merchandise_first_radio_button
        override val value: String = "litige_location_vehicule_reservation_hotel"
    },
    MERCHANDISE_TAKEN_BACK {
        override val parentMistaken = MistakenMotif.Merchandise
        override val title = R.string.purchase_dispute_merchandise_second_radio_button
        override val value: String = "marchandise_non_recue_service_non_rendu"
    },
    MERCHANDISE_DAMAGED {
        override val parentMistaken = MistakenMotif.Merchandise
        override val title = R.string.purchase_dispute_merchandise_third_radio_button
        override val value: String = "marchandise_service_non_conforme_defectueux"
    },
    MERCHANDISE_COUNTERFEIT {
        override val parentMistaken = MistakenMotif.Merchandise
        override val title = R.string.purchase_dispute_merchandise_fourth_radio_button
        override val value: String = "marchandise_contrefaite"
    },
    CREDIT {
        override val parentMistaken = MistakenMotif.Credit
        override val title = R.string.purchase_dispute_credit_radio_button
        override val value: String = "credit_non_recu"
    };

    /**
     * Android string resource id for the label, resolved at display time rather than held as text.
     */
    abstract val title: Int
    /**
     * Code for this sub-reason, which differs from the constant name; for example,
     * TRANSACTION_INVALID carries montant_incorrect, so matching a code must compare against
     * value, not name.
     */
    abstract val value: String
    /**
     * The single motif this option belongs to, used to group options under their category.
     */
    abstract val parentMistaken: MistakenMotif
}
