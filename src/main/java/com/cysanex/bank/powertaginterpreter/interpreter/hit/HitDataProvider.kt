/*
 * Reads the hit definition asset once, while the provider is built, into a map of string keys to
 * ordered lists of key/value pairs. ScreenTagAdapter reads the list under the "screen" key and
 * places it before screen-level tags.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.hit

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import android.content.Context
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.ArrayTrackingVisitor
import java.util.LinkedHashMap

/** Provides data contained in a hit definition file.*/
class HitDataProvider(context: Context, configuration: PtiConfiguration):

    DataStore<ExtractionKey, ArrayList<Pair<String, String>>>,

    ArrayTrackingVisitor<ExtractionKey>,

    JsonAssetSource
{
    // Declared above init, so the map already exists when init hands this to the loader.
    override val data: MutableMap<String, ArrayList<Pair<String, String>>> = LinkedHashMap()

    init {
        loadTrackingData(createJsonReader(context.openAsset(configuration.hitDefinitionFile)), this)
    }
}
