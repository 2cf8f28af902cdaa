/*
 * Optional balance payload wrapped in the common object holder.
 */
package com.cysanex.bank.common.model.getfidelite

data class MidfidBalanceDTO(
    val balance: MidfidObject<Balance>?
)
