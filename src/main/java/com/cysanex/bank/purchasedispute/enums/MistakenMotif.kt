/*
 * Lists the categories of a mistaken dispute, each with a string resource id for its title and a
 * string code in value. DisputeSubReason refers back to these through parentMistaken, and Other is
 * the only category that no sub-reason references.
 */
package com.cysanex.bank.purchasedispute.enums

import com.cysanex.bank.R

enum class MistakenMotif {
    Transaction {
        override val title: Int = R.string.purchase_dispute_mistaken_motif_transacton
        override val value: String = "transaction"
    },
    ATM {
        override val title: Int = R.string.purchase_dispute_mistaken_motif_atm
        override val value: String = "dab"
    },
    Merchandise {
        override val title: Int = R.string.purchase_dispute_mistaken_motif_merchandise
        override val value: String = "marchandises"
    },
    Credit {
        override val title: Int = R.string.purchase_dispute_mistaken_motif_credit
        override val value: String = "credit"
    },
    Other {
        override val title: Int = R.string.purchase_dispute_mistaken_motif_other
        override val value: String = "autre"
    };

    abstract val title: Int
    abstract val value: String
}
