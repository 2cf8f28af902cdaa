/*
 * Holds a user's identity, birth and contact fields as nullable strings and derives a gender flag
 * and a parsed birth date from them.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.common.utils.DateUtils
import java.util.Date

data class UserComponent(val title: String?,
                    val lastName: String?,
                    val firstname: String?,
                    val birthdateString: String?,
                    val birthDepartement: String?,
                    val birthCountry: String?,
                    var cellPhone: String?,
                    val homePhone: String?,
                    val workPhone: String?,
                    val email: String?) {
    /**
     * False for a null title or for any value other than exactly "MR".
     */
    val isMale = title == "MR"
    val birthdate: Date? = birthdateString?.let { DateUtils.parseSlashDate(it) }
}
