package com.cysanex.bank.common.model.phonerecover

/**
 * Enum mapped with Qualification Level values
 */
enum class QualificationLevel(val level: Int) {

    /**
     * Levels must stay unique, because the lookup returns the first match.
     */
    LEVEL_ZERO(0),
    LEVEL_ONE(1),
    LEVEL_TWO(2),
    LEVEL_THREE(3);

    companion object {
        /**
         * Function returns Qualification Level matched with input
         * @return Qualification level, or null when nothing matches
         */
        fun qualificationLevel(level: Int?): QualificationLevel? {
            for (r in QualificationLevel.values()) {
                // A null level never matches, so it yields null like an unknown value.
                if (level != null && r.level == level) {
                    return r
                }
            }
            return null
        }
    }
}
