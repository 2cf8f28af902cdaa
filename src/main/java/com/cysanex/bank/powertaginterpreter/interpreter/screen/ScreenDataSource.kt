/*
 * Reads the screen definition asset once, while the source is built, into an insertion-ordered map
 * of string keys to lists of key/value pairs. ScreenTagAdapter.fromScreen looks up a Screen here
 * and copies its list.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.screen

import android.content.Context
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.ArrayTrackingVisitor
import java.util.LinkedHashMap

/** Provides data contained in a screen definition file.*/
class ScreenDataSource(context: Context, configuration: PtiConfiguration):

        DataStore<
            Screen,
            ArrayList<Pair<String, String>>>,

        ArrayTrackingVisitor<Screen>,

        JsonAssetSource {

    /**
     * Kept above init, so the map is built before the loader gets this.
     */
    override val data: MutableMap<String, ArrayList<Pair<String, String>>> = LinkedHashMap()

    init{
        loadTrackingData(createJsonReader(context.openAsset(configuration.screenDefinitionFile)), this)
    }
}
