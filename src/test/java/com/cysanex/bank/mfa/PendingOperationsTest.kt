/*
 * Plain JUnit tests of the pending-operation view models, fed by an in-memory
 * TransactionListService. RxTrampoline is installed before each test and reset after it, so the
 * view models' Rx work runs on the test thread. That lets results be read right after refresh() or
 * through blockingFirst.
 */
package com.cysanex.bank.mfa

import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsViewModel
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.services.TransactionListService
import com.cysanex.cbankmfa.ui.transactions.pending.detail.PendingTransactionDetailViewModel
import com.cysanex.cbankmfa.ui.transactions.pending.detail.TransactionDetailException
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Date

/** The pending operations are listed newest first and each one is looked up by its id. */
class PendingOperationsTest {

    /**
     * Serves the given operations unchanged and in order, and records each id passed to register.
     */
    private class Operations(vararg val transactions: MfaTransaction) : TransactionListService {
        val registered = mutableListOf<String>()
        override fun getTransactions(): Single<List<MfaTransaction>> = Single.just(transactions.toList())
        override fun register(transactionId: String): Completable =
            Completable.fromAction { registered += transactionId }
    }

    /**
     * Places each operation minutesAgo minutes before NOW, with a price of null and an expiry
     * 300_000 ms (five minutes) after NOW.
     */
    private fun operation(id: String, minutesAgo: Long) = MfaTransaction(
        id = id,
        price = null,
        timeTransaction = Date(NOW - minutesAgo * 60_000),
        timeExpiration = Date(NOW + 300_000),
        type = MfaTransaction.TransactionType.CONNECTION_CLIENT_SPACE,
        status = MfaTransaction.ConfirmationStatus.WAITING_CONFIRMATION
    )

    @Before
    fun setUp() = RxTrampoline.install()

    @After
    fun tearDown() = RxTrampoline.reset()

    @Test
    fun theListShowsTheNewestOperationFirst() {
        val viewModel = PendingTransactionsViewModel(Operations(operation("a", 30), operation("b", 2), operation("c", 10)))
        val lists = viewModel.getLoadingState().success.test()

        viewModel.refresh()

        // With 30, 2 and 10 minutes ago, newest first is b, c, a. last() takes the emission
        // produced after refresh.
        assertEquals(listOf("b", "c", "a"), lists.values().last().map { it.id })
    }

    @Test
    fun theDetailShowsTheOperationWithItsId() {
        val service = Operations(operation("a", 30), operation("b", 2))
        val viewModel = PendingTransactionDetailViewModel("b", service)

        assertEquals("b", viewModel.loadingState.success.blockingFirst().id)

        viewModel.loadTransaction().test().assertComplete()
        // Loading the detail completes and registers only its own id, once.
        assertEquals(listOf("b"), service.registered)
    }

    @Test
    fun anOperationNoLongerPendingIsAnExpiredSession() {
        // The id "gone" is not in the service's list.
        val viewModel = PendingTransactionDetailViewModel("gone", Operations(operation("a", 30)))

        val (hasError, error) = viewModel.loadingState.hasError.blockingFirst()
        assertTrue(hasError)
        // The error state carries a TransactionDetailException.
        assertTrue(error is TransactionDetailException)
    }

    companion object {
        /**
         * A fixed base keeps the operation times independent of the clock.
         */
        private const val NOW = 1_765_000_000_000L
    }
}
