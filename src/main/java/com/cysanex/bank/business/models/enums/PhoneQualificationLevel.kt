/*
 * Four levels carrying the integers 0 to 3. phoneQualificationLevel returns the level that matches
 * exactly, or null for a null or out-of-range input such as 4.
 */
package com.cysanex.bank.business.models.enums

enum class PhoneQualificationLevel(val level: Int) {

    LEVEL_ZERO(0),
    LEVEL_ONE(1),
    LEVEL_TWO(2),
    LEVEL_THREE(3);

    companion object {

        fun phoneQualificationLevel(level: Int?): PhoneQualificationLevel? {
            return values().firstOrNull {
                level == it.level
            }
        }
    }

}
