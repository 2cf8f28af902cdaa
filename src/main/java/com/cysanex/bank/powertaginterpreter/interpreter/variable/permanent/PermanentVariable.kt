package com.cysanex.bank.powertaginterpreter.interpreter.variable.permanent

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.TrackingJsonVisitor

/**
 * Variable storage for permanent variables.
 *
 * This is a simple string to string map.
 * It also acts as a [TrackingJsonVisitor].
 */
class PermanentVariable : DataStore<ExtractionKey, String>, TrackingJsonVisitor<ExtractionKey>, JsonAssetSource {

    /**
     * This class loads no asset itself, so unlike StoredVariable the map starts empty.
     */
    override val data = mutableMapOf<String, String>()

}
