/*
 * Reads the action definition asset named in the configuration once, during construction, filling
 * a map of tag lists that is then looked up by interaction action.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.action

import android.content.Context
import com.cysanex.bank.powertaginterpreter.configuration.PtiConfiguration
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.JsonAssetSource
import com.cysanex.bank.powertaginterpreter.extractor.reader.ArrayTrackingVisitor

/**
 * Loads action-to-tag-model mappings from the action definition
 * asset file and provides the corresponding tag definitions.
 */
class ActionDataSource(
    context: Context,
    configuration: PtiConfiguration,
) : DataStore<InteractionAction, ArrayList<Pair<String, String>>>,
    ArrayTrackingVisitor<InteractionAction>,
    JsonAssetSource {

    override val data: MutableMap<String, ArrayList<Pair<String, String>>> =
        mutableMapOf()

    /**
     * This must stay below the data declaration, because Kotlin runs initializers in source order
     * and loading earlier would reach an uninitialized map.
     */
    init {
        loadTrackingData(createJsonReader(context.openAsset(configuration.actionDefinitionFile)), this)
    }

    /**
     * Returns null when the asset defines no tags for the action, which makes
     * ActionInterpreter.allTags return null as well.
     */
    operator fun get(action: InteractionAction): ArrayList<Pair<String, String>>? =
        getByKey(action)
}
