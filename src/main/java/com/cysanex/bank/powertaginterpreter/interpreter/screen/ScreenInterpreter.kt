/*
 * Builds the final tag list for one screen. The adapter merges permanent, hit and screen entries
 * in that order, and the interpolation service then resolves them against the screen and the
 * action's tags.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.screen

import com.cysanex.bank.powertaginterpreter.interpolation.InterpolationService
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource

/** Interpreter using a [ScreenDataSource] to interpolate screen data with [ActionTags].*/
class ScreenInterpreter(
    private val interpolationService: InterpolationService,
    private val hitDataProvider: HitDataProvider,
    private val screenDataSource: ScreenDataSource,
    private val permanentDataSource: PermanentDataSource,
    private val screenTagAdapter: ScreenTagAdapter
)
{
    fun interpret(
            screen: Screen,
            tags: ActionTags?
    ): List<Pair<String, String>>? {
        // If the screen has no definition, adapt returns null and interpolation is skipped, so the
        // caller gets null. A null tags value is passed through unchanged.
        return screenTagAdapter.adapt(
                screen,
                screenDataSource,
                hitDataProvider,
                permanentDataSource
        )?.let { interpolationService.interpolateTags(it, screen, tags) }
    }
}
