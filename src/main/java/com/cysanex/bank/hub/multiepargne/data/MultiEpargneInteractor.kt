/*
 * Turns the repository's savings data into the account list each mode needs. getAllAccounts splits
 * the response into a sorted primary list and an unsorted secondary list, treating a null list as
 * empty. The fetch methods then filter those lists with removeCATAccounts.
 */
package com.cysanex.bank.hub.multiepargne.data

import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import io.reactivex.Single

class MultiEpargneInteractor(private val hubMultiEpargneRepository: MultiEpargneRepository) {
    fun fetchAccounts(): Single<List<SavingsAccountDTO>> = getAllAccounts().map { (banks, _) -> banks }

    fun fetchNonCatAccounts(): Single<List<SavingsAccountDTO>> = getAllAccounts().map { (banks, _) -> banks.removeCATAccounts() }

    fun fetchNonCatAccountsStrict(): Single<List<SavingsAccountDTO>> = getAllAccounts()
        .map { (accounts, secondaryAccounts) -> accounts + secondaryAccounts }
        .map { accounts -> accounts.removeCATAccounts(true) }

    fun getAllAccounts(): Single<Pair<List<SavingsAccountDTO>, List<SavingsAccountDTO>>> = hubMultiEpargneRepository.fetchAllSavingsData().map { dto ->
        val accounts = dto.accounts?.also { it.sort() } ?: emptyList()
        accounts to (dto.secondaryAccounts ?: emptyList())
    }

    fun SavingsAccountDTO.hasCategory() = accountType != null

    /**
     * Matches "CAT" in any letter case. An account with no type is never a CAT account.
     */
    fun SavingsAccountDTO.isCatAccount(): Boolean = accountType?.equals("CAT", ignoreCase = true) ?: false

    fun SavingsAccountDTO.isNotCatAccount(): Boolean = !isCatAccount()

    // Drops CAT accounts; accounts without a type are dropped too unless removeAccountWithoutCategory is set
    fun List<SavingsAccountDTO>.removeCATAccounts(removeAccountWithoutCategory: Boolean = false): List<SavingsAccountDTO> {
        val filteredAccounts = ArrayList<SavingsAccountDTO>()
        // Example: for types "cat", null and any other value, the default keeps only the last
        // account, while passing true also keeps the null-typed one.
        forEach { account ->
            when {
                !removeAccountWithoutCategory && !account.hasCategory() -> return@forEach
                account.isNotCatAccount() -> filteredAccounts.add(account)
                else -> return@forEach
            }
        }

        return filteredAccounts
    }
}
