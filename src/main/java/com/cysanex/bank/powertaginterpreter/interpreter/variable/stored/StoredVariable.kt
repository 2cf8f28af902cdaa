package com.cysanex.bank.powertaginterpreter.interpreter.variable.stored

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import android.content.Context
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.TrackingJsonVisitor

/**
 * Variable storage for stored Power Tag variables.
 *
 * This is a simple string to string map, filled at creation from the configured JSON asset
 * using the TrackingJsonVisitor logic.
 */
class StoredVariable(context: Context, configuration: PtiConfiguration) :
    DataStore<ExtractionKey, String>, TrackingJsonVisitor<ExtractionKey>, JsonAssetSource {

    override val data = mutableMapOf<String, String>()

    /**
     * Loading runs in init, so the map is already filled when the constructor returns, and each
     * new instance reads the asset again.
     */
    init {
        val stream = context.openAsset(configuration.variableDefinitionFile)
        val reader = createJsonReader(stream)
        // This object is passed as the visitor, so parsed entries end up in its own data map.
        loadTrackingData(reader, this)
    }
}
