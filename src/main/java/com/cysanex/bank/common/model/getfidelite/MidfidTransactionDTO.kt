/*
 * Holds the nullable "transaction" key, which wraps a balance together with its transaction list.
 */
package com.cysanex.bank.common.model.getfidelite

data class MidfidTransactionDTO(
    val transaction: MidfidObject<MidifidTransactionBalance>?
)
