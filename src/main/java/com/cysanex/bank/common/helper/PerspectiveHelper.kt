package com.cysanex.bank.common.helper

/**
 * The savings and life insurance products a customer pays into, as the deposit and payment plan
 * screens name them.
 */
object PerspectiveHelper {

    enum class AccountType {
        CSL, ELC, CER, CAV, CHO, DSK, CAT
    }

    /** How a deposit's amount is chosen: the amount proposed, or one the customer types. */
    enum class AmountMode {
        CURRENT, OTHER
    }

    /** The product's name for analytics, e.g. "CSL" gives "livretcarrefourbanque". */
    @JvmStatic
    fun format(accountType: String): String = ProductHelper.encode(accountType)
}
