package com.cysanex.bank.powertaginterpreter.interpreter.action

import com.cysanex.bank.powertaginterpreter.interpolation.InterpolationService
import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen

/**
 * Resolves action tag definitions against runtime context.
 */
class ActionResolver(
    private val interpolationService: InterpolationService,
    private val hitDataProvider: HitDataProvider,
    private val actionDataSource: ActionDataSource,
    private val permanentDataSource: PermanentDataSource,
    private val actionTagAdapter: ActionInterpreter,
) {

    /**
     * Merges hit, permanent, and action tag sources,
     * interpolates templates, and drops entries that fail resolution.
     */
    fun resolve(
        action: InteractionAction,
        screen: Screen?,
        data: ActionTags?,
    ): List<Pair<String, String>>? =
        actionTagAdapter
            .allTags(action, hitDataProvider, permanentDataSource, actionDataSource)
            ?.let { interpolationService.interpolateTags(it, screen, data) }
}
