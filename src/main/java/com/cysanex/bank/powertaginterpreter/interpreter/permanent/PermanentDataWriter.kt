/*
 * Copies all key/value data from an action's tags into the permanent variable store with a single
 * putAll call.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.permanent

import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.variable.permanent.PermanentVariable

/**
 * Writes permanent data from [ActionTags] into [PermanentVariable].
 */
class PermanentDataWriter (val variableDataProvider: PermanentVariable) {

    fun applyTags(tags: ActionTags) {
        variableDataProvider.putAll(tags.data)
    }
}
