package com.cysanex.bank.powertaginterpreter.interpreter.action

import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

/**
 * Holds resolved tag values keyed by [ExtractionKey].
 * Each tag is stored by its key and can be retrieved directly.
 */
class ActionTags : DataStore<ExtractionKey, String> {

    /**
     * The map is string-keyed. DataStore converts each ExtractionKey to its string form.
     */
    override val data: MutableMap<String, String> = mutableMapOf()

    operator fun get(key: ExtractionKey): String? =
        getByKey(key)

    operator fun set(key: ExtractionKey, value: String) =
        putByKey(key, value)
}
