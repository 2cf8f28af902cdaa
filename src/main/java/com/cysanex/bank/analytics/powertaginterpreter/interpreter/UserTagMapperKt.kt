/*
 * Builds user-level tags from user data, adding one ExtractorVariable entry for each getter that
 * returns non-null, so an absent field produces no key at all. Booleans become fixed strings,
 * counts become integer strings, and user ID, fidelity card and birthday pass through hashString
 * before storage; the remaining strings are stored as returned.
 */
package com.cysanex.bank.analytics.powertaginterpreter.interpreter

import com.cysanex.bank.analytics.powertag.model.data.PowerTagUserData
import com.cysanex.bank.analytics.powertaginterpreter.model.ExtractorVariable
import com.cysanex.bank.common.utils.hashString
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags

public fun PowerTagUserData.toUserTags(): ActionTags {
    val tags = ActionTags()

    this.getLogged()?.let {
        // True maps to "logged" and false to "unlogged"; a null login state leaves USER_LOGIN
        // unset.
        val status = if (it) "logged" else "unlogged"
        tags[ExtractorVariable.USER_LOGIN] = status
    }
    this.getUserID()?.let {
        // The user ID is stored only in its hashString form, never as the raw value.
        tags[ExtractorVariable.USER_ID] = it.hashString()
    }
    this.getIsMale()?.let {
        // True maps to "M" and false to "F"; null leaves USER_GENDER unset.
        val gender = if (it) "M" else "F"
        tags[ExtractorVariable.USER_GENDER] = gender
    }
    this.getUserChildren()?.let {
        // The value goes through toInt() before toString(), so the tag is always an integer
        // string.
        tags[ExtractorVariable.USER_CHILDREN] = it.toInt().toString()
    }
    this.getUserCarteFid()?.let {
        tags[ExtractorVariable.USER_CARD_FIDELITY] = it.hashString()
    }
    this.getUserStatus()?.let {
        tags[ExtractorVariable.USER_STATUS] = it
    }
    this.getUserBirthday()?.let {
        tags[ExtractorVariable.USER_BIRTHDAY] = it.hashString()
    }
    this.getUserPostalCode()?.let {
        tags[ExtractorVariable.USER_POSTAL_CODE] = it
    }
    this.getUserCity()?.let {
        tags[ExtractorVariable.USER_CITY] = it
    }
    this.getUserEquipment()?.let {
        tags[ExtractorVariable.USER_EQUIPMENT] = it
    }
    this.getUserAge()?.let {
        // Age is converted the same way as the children count, through toInt() then toString().
        tags[ExtractorVariable.USER_AGE] = it.toInt().toString()
    }
    return tags
}
