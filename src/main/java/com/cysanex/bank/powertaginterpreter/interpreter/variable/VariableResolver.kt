package com.cysanex.bank.powertaginterpreter.interpreter.variable

import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand.OnDemandVariableFactory
import com.cysanex.bank.powertaginterpreter.interpreter.variable.permanent.PermanentVariable
import com.cysanex.bank.powertaginterpreter.interpreter.variable.stored.StoredVariable

/** Resolves variable values from on-demand, stored and permanent sources, in that order.*/
class VariableResolver(
    private val onDemandDataProvider: OnDemandVariableFactory,
    private val storedDataSource: StoredVariable,
    private val permanentVariable: PermanentVariable
) {

    /** Resolves the value of a variable with the provided key.*/
    fun resolve(
        key: String,
        tags: ActionTags?
    ): String? {
        // Null tags skip the on-demand lookup. A null from either branch, whether there are no
        // tags or no matching variable, falls through to stored and then permanent data.
        return if (tags != null) {
            resolveOnDemand(key, tags)
        } else {
            null
        } ?: (resolveStored(key) ?: resolvePermanent(key))
    }

    /** Resolves the value of the on demand variable with the provided key.*/
    private fun resolveOnDemand(key: String, tags: ActionTags): String? {
        // A key the factory maps to no variable yields null.
        return onDemandDataProvider.createVariable(key)?.let { tags[it] }
    }

    /** Resolves the value of a permanent variable with the provided key.*/
    private fun resolvePermanent(key: String): String? =
        if (permanentVariable.data.containsKey(key)) permanentVariable.data[key] else null

    /** Resolves the value of a stored variable with the provided key.*/
    private fun resolveStored(key: String): String? =
        if (storedDataSource.data.containsKey(key)) storedDataSource.data[key] else null
}
