/*
 * Reads the permanent definition asset once, while the source is built, into an insertion-ordered
 * map of string keys to single string values. ScreenTagAdapter places its entries before hit and
 * screen tags.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.permanent

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import android.content.Context
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.TrackingJsonVisitor
import java.util.LinkedHashMap

/** Provides data contained in a permanent data definition file.*/
class PermanentDataSource(context: Context, configuration: PtiConfiguration):

    DataStore<ExtractionKey, String>,

    TrackingJsonVisitor<ExtractionKey>,

    JsonAssetSource
{
    // Must stay above init, because properties initialize in declaration order and the loader gets
    // this during init.
    override val data: MutableMap<String, String> = LinkedHashMap()

    init {
        loadTrackingData(createJsonReader(context.openAsset(configuration.permanentDefinitionFile)), this)
    }
}
