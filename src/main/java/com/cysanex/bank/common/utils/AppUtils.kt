/*
 * Builds card codes from a card type and account number: a type-dependent numeric prefix, then the
 * number, with "F" in front.
 */
package com.cysanex.bank.common.utils

import com.cysanex.bank.common.retriever.UserRetriever
import kotlin.jvm.JvmStatic

object AppUtils {

    fun formatCardCode(cardType: String, number: String?): String {
        val code = StringBuilder()
        // Matching ignores case, and Y and S share a prefix. Any other type adds no prefix, so the
        // code is just the number, and a null number appends the text "null".
        when {
            cardType.equals("Y", true) -> code.append("10305")
            cardType.equals("S", true) -> code.append("10305")
            cardType.equals("G", true) -> code.append("10306")
            cardType.equals("A", true) -> code.append("10307")
        }
        code.append(number)
        return code.toString()
    }

    @JvmStatic
    fun buildCardCode(cardType: String, number: String?): String  =
        "F${formatCardCode(cardType, number)}"

    @JvmStatic
    fun isSupportedCardType(cardType: String?): Boolean =
        cardType != null && (cardType.equals("S", true) || cardType.equals("G", true) ||
                cardType.equals("A", true)|| cardType.equals("Y", true))

    fun getCurrentCardCode(): String? = with(UserRetriever.getInstance()) {
        // With no holder card type the result is null rather than a code.
        holderCardType?.let {
            AppUtils.buildCardCode(
                it,
                cardAccountNumber
            )
        }
    }
}
