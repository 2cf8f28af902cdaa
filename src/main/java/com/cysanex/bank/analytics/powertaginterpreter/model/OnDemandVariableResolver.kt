/*
 * Maps a string to the OnDemandVariable whose value matches exactly and case-sensitively. For
 * example, user_storeID gives STORE_ID, while store_id or any unknown string gives null.
 */
package com.cysanex.bank.analytics.powertaginterpreter.model

import com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand.OnDemandVariableFactory

class OnDemandVariableResolver : OnDemandVariableFactory {
    override fun createVariable(value: String): OnDemandVariable? {
        return OnDemandVariable.values().find { it.getValue() == value }
    }
}
