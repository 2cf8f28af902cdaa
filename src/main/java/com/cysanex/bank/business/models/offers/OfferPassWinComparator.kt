/*
 * Orders offer wins by several keys in turn. A larger informationLength comes first. At equal
 * length, non-percent wins come before percent ones, then the higher point value. Label names in
 * string order break the remaining ties, with a null label read as empty.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.models.enums.OffresPassWinType

class OfferPassWinComparator : Comparator<OfferPassWin> {

    override fun compare(item1: OfferPassWin?, item2: OfferPassWin?): Int {

        val informationLength1: Int? = item1?.informationLength
        val informationLength2: Int? = item2?.informationLength
        // If either item or either length is null, the pair is reported as equal (0) and no
        // further key is checked.
        if (informationLength1 != null && informationLength2 != null) {

            val isWin1Percent: Boolean = item1.type == OffresPassWinType.PERCENT
            val isWin2Percent: Boolean = item2.type == OffresPassWinType.PERCENT

            val percentAmount1 = item1.rewardMatrixPointValue
            val percentAmount2 = item2.rewardMatrixPointValue

            return when {
                informationLength1 != informationLength2 -> {
                    // Subtracting in this order sorts lengths from largest to smallest: lengths 5
                    // and 3 give 3 - 5 = -2, which places item1 first.
                    informationLength2 - informationLength1
                }
                // Returning 1 moves item1 after item2 when only item1 is a percent win.
                isWin1Percent && !isWin2Percent -> {
                    1
                }
                isWin2Percent && !isWin1Percent -> {
                    -1
                }
                // A higher point value sorts first. Values are compared directly, so 10.5 against
                // 10.0 keeps its order even when the difference is below one.
                percentAmount1 != null && percentAmount2 != null && percentAmount1 != percentAmount2 -> {
                    percentAmount2.compareTo(percentAmount1)
                }
                else -> {
                    (item1.labelName ?: "").compareTo(item2.labelName ?: "")
                }
            }
        }
        else return 0
    }
}
