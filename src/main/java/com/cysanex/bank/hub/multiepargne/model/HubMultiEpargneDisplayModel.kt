/*
 * Holds the accounts shown on the multi-savings screen and says how many there are.
 */
package com.cysanex.bank.hub.multiepargne.model

import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO

data class HubMultiEpargneDisplayModel(
    val accounts: List<SavingsAccountDTO>
) {
    val accountCount: AccountCount
        get() = when (accounts.size) {
            0 -> AccountCount.EMPTY
            1 -> AccountCount.ONE
            else -> AccountCount.MANY
        }

    enum class AccountCount {
        EMPTY,
        ONE,
        MANY
    }
}
