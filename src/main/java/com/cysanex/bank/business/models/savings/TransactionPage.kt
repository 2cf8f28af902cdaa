/*
 * Wraps one page of transactions taken from the previous-page entry of a transactions response.
 * First-page and last-page flags come from that page's pagination status.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.GetTransactionsResponseDto
import com.cysanex.bank.business.dto.common.TransactionArrayDto

data class TransactionPage(val paginationStatus: String?, val transactions: List<Transaction>) {
    companion object {
        fun buildFrom(dto: GetTransactionsResponseDto): TransactionPage {
            val previousPage = dto.response?.previousPage
            return buildFrom(previousPage?.paginationStatus, previousPage?.transactionArray)
        }

        fun buildFrom(paginationStatus: String?, transactionArray: List<TransactionArrayDto>?): TransactionPage {
            // A missing transaction array yields an empty page rather than null.
            return TransactionPage(paginationStatus, transactionArray?.map { Transaction.buildFrom(it) }
                    ?: emptyList())
        }

        private const val PAGINATION_STATUS_ONE_PAGE = "ONEPAGE"
        private const val PAGINATION_STATUS_BEGINNING = "BEGINNING"
        private const val PAGINATION_STATUS_END = "END"
    }

    /**
     * ONEPAGE or BEGINNING mark the last page, and END marks the first. A null or unrecognised
     * status sets neither flag.
     */
    val isLastPage = paginationStatus != null && (paginationStatus == PAGINATION_STATUS_ONE_PAGE || paginationStatus == PAGINATION_STATUS_BEGINNING)
    val isFirstPage = paginationStatus != null && paginationStatus == PAGINATION_STATUS_END
}
