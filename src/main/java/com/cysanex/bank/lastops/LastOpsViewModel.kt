/*
 * Holds the recent operations of one account and publishes a filtered, sorted and capped copy of
 * them to the UI through Rx processors. setAccount has to run first: it stores the account fields,
 * pushes the control flags and allowed sort options, then either loads data or re-filters what it
 * already holds. CRSC and CECP accounts load every operation in one credit pass call. Other types
 * load a savings account whose first page loadNextPage can extend. Every list sent to filteredOps
 * goes through applyFilterSort.
 */
package com.cysanex.bank.lastops

import com.cysanex.bank.business.models.creditpass.CreditPass
import com.cysanex.bank.business.models.savings.SavingsAccount
import com.cysanex.bank.business.models.savings.TransactionPage
import com.cysanex.bank.business.repositories.CreditPassRepository
import com.cysanex.bank.business.repositories.SavingRepository
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType
import com.cysanex.bank.hub.common.helper.OperationHelper.sortComparator
import com.cysanex.bank.loan.LoanViewModel

import io.reactivex.processors.BehaviorProcessor

import java.util.concurrent.TimeUnit

class LastOpsViewModel(
    private val creditPassRepository: CreditPassRepository,
    private val savingRepository: SavingRepository,
    private val userRetriever: UserRetriever
) : BaseViewModel() {

    /**
     * Set only by setAccount. Reading these earlier throws, and loadNextPage parses accountNumber
     * as a Long.
     */
    lateinit var accountNumber: String
    lateinit var accountType: ProductHelper.ProductType
    /**
     * When null, filterByAccountSuffix returns lists unchanged.
     */
    private var accountSuffix: String? = null
    /**
     * Null means no cap. Otherwise applyFilterSort keeps only this many items after sorting.
     */
    private var limit: Int? = null

    val isOwner: Boolean = userRetriever.hasActiveCardStatus()

    /**
     * Unfiltered operations in arrival order. Savings pages are reversed before they are added.
     */
    private val lastOps = ArrayList<LastOpDTO>()
    /**
     * Starts true, becomes false after a credit pass load, and otherwise follows the page's
     * isLastPage flag.
     */
    private var hasNextPage = true
    /**
     * Blocks a second page request while one is in flight.
     */
    private var isLoadingMore = false
    val loading = BehaviorProcessor.createDefault(false)
    val filteredOps = BehaviorProcessor.create<List<LastOpDTO>>()
    val sortOptions = BehaviorProcessor.create<List<OperationSortType>>()
    val filterText = BehaviorProcessor.createDefault("")
    val sortOption = BehaviorProcessor.createDefault(OperationSortType.DATE_RECENTE)

    /**
     * Emits only when filteredOps emits. It is true when that list is empty and the latest loading
     * value is false.
     */
    val emptyState = filteredOps.withLatestFrom(loading) { ops, isLoadingMore ->
        ops.isEmpty() && !isLoadingMore
    }
    val filterEnabled = BehaviorProcessor.create<Boolean>()
    val sortEnabled = BehaviorProcessor.create<Boolean>()
    val isFetching = BehaviorProcessor.create<Boolean>()
    /**
     * Emits only when sortEnabled emits and filterEnabled already holds a value.
     */
    val showControls = sortEnabled.withLatestFrom(filterEnabled) { sort, filter ->
        sort || filter
    }

    val filterVisible = BehaviorProcessor.create<Boolean>()

    /**
     * Cleared by every setAccount call.
     */
    val selectedOps = BehaviorProcessor.createDefault<List<LastOpDTO>>(arrayListOf())

    fun loadNextPage() {
        // The paging cursor is the last held transactionId. It is null when no page remains or
        // nothing is loaded, and then no request is made.
        val lastTransactionId = if (hasNextPage) lastOps.lastOrNull()?.transactionId else null
        if (isLoadingMore || lastTransactionId.isNullOrEmpty()) return

        disposables.add(
            savingRepository.getTransactions(accountNumber.toLong(), lastTransactionId)
                .singleOnIo()
                .doOnSubscribe {
                    // Both are set before the one-second delay, so the UI shows loading during the
                    // wait.
                    isLoadingMore = true
                    loading.onNext(true)
                }
                .delay(1, TimeUnit.SECONDS)
                .singleOnMainThread()
                .doOnSuccess { page: TransactionPage? ->
                    val nextOps = page?.transactions?.map { it.toLastOpDTO() } ?: ArrayList()
                    // Reversed to match the order loadSavingAccount uses for the first page.
                    lastOps.addAll(nextOps.reversed())
                    // A null page counts as the last one.
                    hasNextPage = page?.isLastPage == false

                    //Load next page if filters return empty list
                    if (hasNextPage && applyFilterSort(nextOps, limit, filterText.value).isEmpty()) {
                        // The flag must be cleared before recursing, or the guard would return at
                        // once. loading stays true across the chained requests, and nothing is
                        // published until a page keeps at least one item after the suffix and
                        // title filters.
                        isLoadingMore = false
                        loadNextPage()
                    } else {
                        // Re-filters the whole accumulated list, not just the new page, so sort
                        // and limit apply across all pages.
                        filteredOps.onNext(applyFilterSort(lastOps, limit, filterText.value, sortOption.value))
                        isLoadingMore = false
                        loading.onNext(false)
                    }
                }
                .doOnError {
                    // Only the flag and loading are reset. hasNextPage and lastOps are untouched,
                    // so a later call asks for the same page again.
                    isLoadingMore = false
                    loading.onNext(false)
                }
                .subscribeSingle()
        )
    }

    fun toggleSelection(index: Int) {
        // The index refers to the currently published filtered list, not lastOps. An index out of
        // range, or no list yet, does nothing.
        val item = filteredOps.value?.elementAtOrNull(index) ?: return
        val currentSelected = selectedOps.value ?: emptyList()
        // Matching uses equals, so a second call with the same item deselects it.
        if (currentSelected.contains(item)) {
            selectedOps.offer(currentSelected.filter { it != item })
        } else {
            selectedOps.offer(currentSelected + item)
        }
    }

    fun setFilter(filter: String) {
        filterText.onNext(filter)
        // Filters from lastOps every time, so shortening the filter text brings hidden items back.
        filteredOps.onNext(applyFilterSort(lastOps, limit, filter, sortOption.value))
    }

    fun setSort(sort: OperationSortType) {
        sortOption.onNext(sort)
        filteredOps.onNext(applyFilterSort(lastOps, limit, filterText.value, sort))
    }

    fun setAccount(
        accountNumber: String,
        accountType: ProductHelper.ProductType,
        limit: Int? = null,
        sortEnabled: Boolean = true,
        filterEnabled: Boolean = true,
        filterVisible: Boolean = false,
        accountSuffix: String? = null
    ) {
        this.accountSuffix = accountSuffix
        this.accountNumber = accountNumber
        this.accountType = accountType
        this.limit = limit
        this.sortEnabled.onNext(sortEnabled)
        this.filterEnabled.onNext(filterEnabled)
        this.filterVisible.onNext(filterVisible)
        // A selection never carries over from one setAccount call to the next.
        selectedOps.onNext(emptyList())

        // Filter out CARTE_NUMBER sort option for CRSC account type
        val allowedSortOptions = OperationSortType.values().filter { sort ->
            !(accountType == ProductHelper.ProductType.CRSC && sort == OperationSortType.CARTE_NUMBER)
        }
        // CRSC accounts get every sort type except CARTE_NUMBER. Other types get all of them.
        sortOptions.onNext(allowedSortOptions)

        // Once any list has been published, later calls only re-filter the held lastOps and fetch
        // nothing, even for a different accountNumber.
        if (filteredOps.value != null) {
            filteredOps.onNext(applyFilterSort(lastOps, limit, filterText.value, sortOption.value))
        } else {
            // sortOption is created with a default, so the fallback applies only if it holds null.
            loadAccount(
                accountNumber,
                accountType,
                limit,
                filterText.value,
                sortOption.value ?: LoanViewModel.getDefaultSortOrder()
            )
        }
    }

    private fun loadCreditPass(
        accountNumber: String,
        limit: Int?,
        filter: String?,
        sort: OperationSortType
    ) {
        disposables.add(
            creditPassRepository.getCreditPass(accountNumber)
                .singleOnIo()
                .doOnSubscribe { isFetching.onNext(true) }
                .doOnSuccess { creditPass: CreditPass? ->
                    val allOps = creditPass?.latestOperations
                        ?.map { it.toLastOpDTO() } ?: ArrayList()
                    // The list is replaced outright. hasNextPage is set to false, so loadNextPage
                    // never fetches for these accounts.
                    lastOps.clear()
                    lastOps.addAll(allOps)
                    hasNextPage = false
                    // Uses the sort passed in at load time rather than reading sortOption again.
                    val filteredList = applyFilterSort(lastOps, limit, filter, sort)

                    filteredOps.onNext(filteredList)
                }
                .doFinally {
                    // doFinally clears the flag on success, error or disposal alike.
                    isFetching.onNext(false)
                }
                .subscribeSingle()
        )
    }

    private fun loadSavingAccount(accountId: Long, limit: Int?, filter: String?) {
        disposables.add(
            savingRepository.getSavingsAccount(accountId)
                .singleOnIo()
                .doOnSubscribe { isFetching.onNext(true) }
                .doOnSuccess { account: SavingsAccount? ->
                    val page = account?.transactionPage
                    val allOps = page?.transactions?.map {
                        it.toLastOpDTO()
                    } ?: ArrayList()
                    lastOps.clear()
                    // The same reversal as in loadNextPage keeps both paths in one order.
                    lastOps.addAll(allOps.reversed())
                    hasNextPage = page?.isLastPage == false

                    // Takes the sort from sortOption, not from a parameter.
                    filteredOps.onNext(applyFilterSort(lastOps, limit, filter, sortOption.value))
                }
                .doFinally {
                    isFetching.onNext(false)
                }
                .subscribeSingle()
        )
    }

    private fun filterByAccountSuffix(list: List<LastOpDTO>): List<LastOpDTO> {
        val suffix = accountSuffix ?: return list

        // For example, suffix "1234567" gives "X4567". A suffix shorter than four characters is
        // used whole.
        val matchSuffix = "X${suffix.takeLast(4)}"

        return list.filter {
            // Cards ending in "X0000" are always kept. Both checks ignore case.
            it.cardNumber.endsWith(matchSuffix, ignoreCase = true)
                    || it.cardNumber.endsWith("X0000", ignoreCase = true)
        }
    }

    private fun loadAccount(
        accountNumber: String,
        accountType: ProductHelper.ProductType,
        limit: Int?,
        filter: String?,
        sort: OperationSortType
    ) {
        // Non-credit-pass types parse accountNumber with toLong, which throws on text that is not
        // a number.
        when (accountType) {
            ProductHelper.ProductType.CRSC,
            ProductHelper.ProductType.CECP -> loadCreditPass(accountNumber, limit, filter, sort)
            else -> loadSavingAccount(accountNumber.toLong(), limit, filter)
        }
    }

    private fun applyFilterSort(
        list: List<LastOpDTO>,
        limit: Int? = null,
        filter: String? = null,
        sort: OperationSortType? = null
    ): List<LastOpDTO> {
        // The steps run in a fixed order: card suffix, then a case-insensitive title match, then
        // the sort, then the cap. With limit 3 and ten matches, the first three after sorting are
        // kept. A negative limit is raised to 0, which yields an empty list.
        return list
            .let { filterByAccountSuffix(it) }
            .let { operations ->
                if (filter.isNullOrEmpty()) operations else operations.filter {
                    it.title.lowercase().contains(filter.lowercase())
                }
            }
            .let { operations ->
                if (sort == null) operations else operations.sortedWith(sortComparator(sort))
            }
            .let { operations ->
                limit?.let { operations.take(it.coerceAtLeast(0)) } ?: operations
            }
    }
}
