package com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand

/**
 * Definition of a function creating on demand variables, based on their name.
 */
interface OnDemandVariableFactory {

    /**
     * Create a new on demand variable and return it, return null if the variable is not known from this factory.
     */
    fun createVariable(name: String): OnDemandVariable?
}
