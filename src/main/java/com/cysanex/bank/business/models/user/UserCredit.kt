/*
 * Turns a credit record from the DTO into a display model for the loan list, dropping records that
 * fail product, classification or state checks. Callers use build for credits that map to a known
 * product, or buildDts for credits with classification CL and one of three producer ids. Both
 * paths run the shared state check and then buildUserCredit, which parses string dates and numbers
 * into typed, nullable fields. Each instance formats its last and next payment dates as dd/MM/yyyy
 * strings and maps itself to a loan adapter row.
 */
package com.cysanex.bank.business.models.user

import android.content.Context
import com.cysanex.bank.business.dto.CreditDataResponseDto
import com.cysanex.bank.business.models.enums.CreditProduct
import com.cysanex.bank.common.core.minusMonths
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.ext.parseDate
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.dashboard.adapters.LoanAccountAdapter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * UserCredit model class
 */
class UserCredit(
        val accountNumber: String? = null,
        val product: CreditProduct? = null,
        val classification: String? = null,
        val producerProductId: String? = null,
        val stateCd: String? = null,
        val duration: Int? = null,
        val lastScheduleLineDt: Date? = null,
        val loadAmount: Float? = null,
        val monthlyInstalment: Float? = null,
        val todu: Float? = null,
        val hasInsurance: Boolean? = null,
        val wholeRealAnnualRate: Float? = null,
        val withdrawalDay: Int? = null,
        val amountRefoundedToDate: Float? = null,
        val insuranceTotalAmount: Float? = null,
        val insuranceMonthlyAmount: Float? = null
) {

    /**
     * Gives an empty string when no last schedule date was parsed.
     */
    val lastPaymentDate: String
        get() = lastScheduleLineDt?.let { it.formatDate(DATE_FORMAT) } ?: ""
    val nextPaymentDate: String
        get() {
            // Without a withdrawal day there is no next date, so an empty string is returned.
            if (withdrawalDay == null) return ""
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            // Builds a date in the current month on the withdrawal day. GregorianCalendar is
            // lenient by default, so a day past the month's end rolls over into the next month;
            // for example, day 31 in April gives 1 May.
            val nextCalendar = GregorianCalendar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), withdrawalDay)
            // A withdrawal day equal to today counts as today. For example, if today is the 20th
            // and the withdrawal day is 5, the result is the 5th of next month.
            if (withdrawalDay < calendar.get(Calendar.DAY_OF_MONTH)) {
                // Date withdrawal before today, take next month
                nextCalendar.add(Calendar.MONTH, 1)
            }
            return nextCalendar.time.formatDate(DATE_FORMAT)
        }

    companion object {
        private const val PRODUCER_PRODUCT_ID_UD7 = "UD7"
        private const val PRODUCER_PRODUCT_ID_R3E = "R3E"
        private const val PRODUCER_PRODUCT_ID_CTT = "CTT"
        private const val CLASSIFICATION_CL = "CL"
        private const val STATE_CD_ENC = "ENC"
        private const val STATE_CD_SAN = "SAN"
        private const val STATE_CD_SOL = "SOL"
        private const val DATE_FORMAT = "dd/MM/yyyy"

        /**
         * Build a [UserCredit] from a [CreditDataResponseDto]
         * If the object is not valid for the list display return null.
         * @param dto The [CreditDataResponseDto]
         * @return The [UserCredit] or null if it is not valid for displaying in the list.
         */
        fun build(dto: CreditDataResponseDto): UserCredit? {
            // A null product means the producer id and goods code match no known product, so the
            // credit is dropped before the state is checked.
            val product = CreditProduct.getFromProductId(dto.producerProductId, dto.goodsCd)
            if (product == null || !isValidStateCd(dto)) return null

            return buildUserCredit(dto, product)
        }

        /**
         * Build the [UserCredit] only for dts
         */
        fun buildDts(dto: CreditDataResponseDto): UserCredit? {
            // All three checks must pass; a null classification or producer id fails them.
            if (dto.classification != CLASSIFICATION_CL || !isValidProductId(dto) || !isValidStateCd(dto)) {
                return null
            }

            // No product is resolved here, so toAccountData gives a null label for these credits.
            return buildUserCredit(dto, null)
        }

        /**
         * Check if the product id is valid to be displayed in the list (UD7, R3E, CTT)
         * @param dto The [CreditDataResponseDto]
         */
        private fun isValidProductId(dto: CreditDataResponseDto): Boolean {
            return dto.producerProductId == PRODUCER_PRODUCT_ID_UD7 ||
                    dto.producerProductId == PRODUCER_PRODUCT_ID_R3E ||
                    dto.producerProductId == PRODUCER_PRODUCT_ID_CTT
        }

        /**
         * Check the state Cd is valid to be displayed in the credit list
         * @param dto The [CreditDataResponseDto]
         */
        private fun isValidStateCd(dto: CreditDataResponseDto): Boolean {
            // ENC and SAN always pass. SOL passes only when its last schedule date parses as
            // yyyyMMdd and is later than Date().minusMonths(6). Any other or null state fails.
            val isEncCd = dto.stateCd == STATE_CD_ENC
            val isSolCd = dto.stateCd == STATE_CD_SOL
            val isSanCd = dto.stateCd == STATE_CD_SAN
            val solLastSchedLineDt = dto.lastScheduleLineDt?.let { it.parseDate("yyyyMMdd") }

            return isEncCd || isSanCd || (isSolCd && solLastSchedLineDt != null && solLastSchedLineDt.after(Date().minusMonths(6)))
        }

        /**
         * Build the [UserCredit] model from [CreditDataResponseDto]
         * @param dto The [CreditDataResponseDto]
         * @param product The [CreditProduct] or null
         */
        private fun buildUserCredit(dto: CreditDataResponseDto, product: CreditProduct?): UserCredit {
            val creditAccountNumber = dto.accountNumber?.toString()
            // A non-numeric duration or withdrawal-day string becomes null instead of throwing.
            val duration = dto.duration?.toIntOrNull()
            val lastScheduleLineDt = dto.lastScheduleLineDt?.let { it.parseDate("yyyyMMdd") }
            val loanAmount = dto.loadAmount?.toFloat()
            // The monthly instalment and the rate go through MoneyUtils.parseAmount instead of a
            // direct toFloat conversion.
            val monthlyInstalment = MoneyUtils.parseAmount(dto.monthlyInstalment)
            val wholeRealAnnualRate = MoneyUtils.parseAmount(dto.wholeRealAnnualRate)
            val amountRefoundedToDate = dto.amountRefoundedToDate?.toFloat()
            val insuranceTotalAmount = dto.insuranceTotalAmount?.toFloat()
            val insuranceMonthlyAmount = dto.insuranceMonthlyAmount?.toFloat()
            val todu = dto.todu?.toFloat()
            val withdrawalDay = dto.withdrawalDay?.toIntOrNull()
            // Insurance counts as present when either the monthly or the total amount is non-zero.
            // Missing amounts are treated as 0.0, so two nulls give false.
            val hasInsurance = (dto.insuranceMonthlyAmount ?: 0.0) != 0.0 || (dto.insuranceTotalAmount ?: 0.0) != 0.0

            return UserCredit(
                    accountNumber = creditAccountNumber,
                    product = product,
                    classification = dto.classification,
                    producerProductId = dto.producerProductId,
                    stateCd = dto.stateCd,
                    duration = duration,
                    lastScheduleLineDt = lastScheduleLineDt,
                    loadAmount = loanAmount,
                    monthlyInstalment = monthlyInstalment,
                    todu = todu,
                    hasInsurance = hasInsurance,
                    wholeRealAnnualRate = wholeRealAnnualRate,
                    withdrawalDay = withdrawalDay,
                    amountRefoundedToDate = amountRefoundedToDate,
                    insuranceTotalAmount = insuranceTotalAmount,
                    insuranceMonthlyAmount = insuranceMonthlyAmount)
        }
    }

    /**
     * Map the [UserCredit] to a [LoanAccountAdapter.AccountData]
     */
    fun toAccountData(context: Context) = LoanAccountAdapter.AccountData(product?.let { context.getString(it.label) },
            accountNumber, todu, LoanAccountAdapter.AccountType.LOAN)
}
