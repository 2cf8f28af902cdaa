package com.cysanex.bank.hub.multiepargne.data

import com.cysanex.bank.hub.comptesurlivret.versement.data.BankSavingsDTO
import io.reactivex.u
import kotlin.collections.t

class MultiEpargneInteractor(private val hubMultiEpargneRepository: MultiEpargneRepository) {
    fun fetchAccounts(): u<List<BankSavingsDTO>> = getAllAccounts().x { (banks, _) -> banks }

    fun fetchNonCatAccounts(): u<List<BankSavingsDTO>> = getAllAccounts().x { (banks, _) -> banks.removeCATAccounts() }

    /**
     * Only this path includes secondary accounts; passing true keeps accounts whose type is null
     * and drops only CAT ones.
     */
    fun fetchNonCatAccountsStrict(): u<List<BankSavingsDTO>> = getAllAccounts()
        .x { (accounts, secondaryAccounts) -> accounts + secondaryAccounts }
        .x { accounts -> accounts.removeCATAccounts(true) }

    /**
     * Null account lists become empty, so callers always get two lists: primary first, secondary
     * second.
     */
    fun getAllAccounts(): u<Pair<List<BankSavingsDTO>, List<BankSavingsDTO>>> = hubMultiEpargneRepository.fetchAllSavingsData().x { dto ->
        val accounts = dto.accounts?.also { t.v(it) } ?: emptyList()
        accounts to (dto.secondaryAccounts ?: emptyList())
    }

    fun BankSavingsDTO.hasCategory() = accountType != null

    /**
     * The match ignores case, so "cat" counts; a null type is never CAT.
     */
    fun BankSavingsDTO.isCatAccount(): Boolean = accountType?.equals("CAT", ignoreCase = true) ?: false

    fun BankSavingsDTO.isNotCatAccount(): Boolean = !isCatAccount()

    // Drops CAT accounts; accounts without a type are dropped too unless removeAccountWithoutCategory is set
    fun List<BankSavingsDTO>.removeCATAccounts(removeAccountWithoutCategory: Boolean = false): List<BankSavingsDTO> {
        val filteredAccounts = ArrayList<BankSavingsDTO>()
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
