/*
 * Checks the hub data rules with plain JUnit and no Android runner. The tests cover loyalty lines
 * built from a statement or from a day's operation, the four transfer amounts suggested from an
 * available balance, how the savings picker classes its account count, and the mapping of a
 * passbook withdrawal. Each test builds the model objects directly and reads the fields the
 * screens show.
 */
package com.cysanex.bank.hub

import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransaction
import com.cysanex.bank.business.models.savings.PassbookWithdrawal
import com.cysanex.bank.hub.carteetcreditpass.virement.data.CecpVirementData
import com.cysanex.bank.hub.common.helper.WithdrawalMapper
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel
import com.cysanex.bank.hub.multiepargne.model.HubMultiEpargneDisplayModel.AccountCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date

class HubDataRulesTest {

    @Test
    fun loyaltyStatementLineShowsAcquiredBenefitsElseUsedOnes() {
        // The statement line's acquired value "12,50" is present, so it becomes the amount and the
        // used "3,00" is ignored.
        val acquired = FideliteTransaction.fromReleve(FideliteMidfidReleve("Magasin", "12,50", "3,00", null))
        assertEquals("Magasin", acquired.label)
        assertEquals("12,50", acquired.amount)
        assertNull(acquired.date)
        // An empty acquired value counts as absent, so the used "3,00" is taken instead.
        assertEquals("3,00", FideliteTransaction.fromReleve(FideliteMidfidReleve("Magasin", "", "3,00", null)).amount)
        // With neither value present, the amount stays null rather than becoming an empty string.
        assertNull(FideliteTransaction.fromReleve(FideliteMidfidReleve("Magasin", null, null, null)).amount)
    }

    @Test
    fun loyaltyDayOperationKeepsChannelAmountAndDate() {
        val date = Date(0)
        val operation = FideliteTransaction.fromTransaction(FideliteMidfidTransaction(4.5f, "WEB", date))
        assertEquals("WEB", operation.label)
        // The float 4.5f becomes "4.5" with a dot, unlike the comma-formatted statement amounts
        // above.
        assertEquals("4.5", operation.amount)
        assertEquals(date, operation.date)
    }

    @Test
    fun creditTransferSuggestsQuartersOfTheAvailableAmountRoundedDownToTens() {
        val data = CecpVirementData()
        // From 1000, the quarters 250, 500, 750 and 1000 are already multiples of ten, so they
        // stay as they are.
        data.setAvailableAmount(1000f)
        assertEquals(listOf(250f, 500f, 750f, 1000f), listOf(data.firstAmount, data.secondAmount, data.thirdAmount, data.fourthAmount))
        data.setAvailableAmount(95f)
        // From 95, the quarters 23.75, 47.5, 71.25 and 95 each round down to a multiple of ten:
        // 20, 40, 70 and 90.
        assertEquals(listOf(20f, 40f, 70f, 90f), listOf(data.firstAmount, data.secondAmount, data.thirdAmount, data.fourthAmount))
        // A null available amount is stored as 0, so every suggested amount becomes 0 as well.
        data.setAvailableAmount(null)
        assertEquals(0f, data.availableAmount)
        assertEquals(0f, data.fourthAmount, 0f)
    }

    @Test
    fun savingsPickerListsOnlyWhenThereAreSeveralAccounts() {
        // EMPTY closes the picker, ONE opens the account directly, MANY shows the list
        assertEquals(AccountCount.EMPTY, HubMultiEpargneDisplayModel(emptyList()).accountCount)
        // The class follows the list size: zero gives EMPTY, one gives ONE, and two or more give
        // MANY, whatever the accounts hold.
        assertEquals(AccountCount.ONE, HubMultiEpargneDisplayModel(listOf(SavingsAccountDTO())).accountCount)
        assertEquals(AccountCount.MANY, HubMultiEpargneDisplayModel(listOf(SavingsAccountDTO(), SavingsAccountDTO())).accountCount)
    }

    @Test
    fun withdrawalOffersTheAvailableAmountDatedToday() {
        // The two account codes map in order to the debit account and the beneficiary account, and
        // the first value, 120.5, becomes the amount.
        val withdrawal = WithdrawalMapper.toWithdrawalDto(PassbookWithdrawal(120.5, 300.0, null, null), "CSL1", "CC2")
        assertTrue(withdrawal.isConnected)
        assertEquals("CSL1", withdrawal.debitAccount)
        assertEquals("CC2", withdrawal.beneficiaryAccount)
        assertEquals(120.5, withdrawal.amount!!, 0.0)
        // The expected date is today in the same two-digit-year pattern, so the mapper dates the
        // withdrawal on the day it runs.
        assertEquals(SimpleDateFormat("dd/MM/yy").format(Date()), withdrawal.availableDate)
        // No available amount: the amount stays unset rather than taking the balance
        assertNull(WithdrawalMapper.toWithdrawalDto(PassbookWithdrawal(null, 300.0, null, null), "CSL1", "CC2").amount)
    }
}
