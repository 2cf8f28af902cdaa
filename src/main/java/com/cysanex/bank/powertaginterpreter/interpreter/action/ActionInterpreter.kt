/*
 * Builds the tag list for an action by copying its definition, then inserting hit tags and
 * permanent tags at the front. An action with no definition yields null, not just the shared tags.
 */
package com.cysanex.bank.powertaginterpreter.interpreter.action

import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource

/**
 * Merges tags from multiple sources into a single,
 * ordered list for a given action:
 *
 * ```
 * permanent tags  <--  hit action tags  <--  action definitions
 * ```
 */
interface ActionInterpreter {

    fun permanentTags(permanentDataSource: PermanentDataSource): List<Pair<String, String>> =
        permanentDataSource.entries()

    /**
     * Only the "action" entry of the hit data is used; when it is missing, no hit tags are added.
     */
    fun hitTags(hitDataProvider: HitDataProvider): List<Pair<String, String>> =
        hitDataProvider.data["action"] ?: emptyList()

    /**
     * Works on a mutable copy, so the inserts in allTags leave the stored definition unchanged.
     */
    fun actionTags(
        action: InteractionAction,
        actionDataSource: ActionDataSource,
    ): MutableList<Pair<String, String>>? =
        actionDataSource[action]?.toMutableList()

    fun allTags(
        action: InteractionAction,
        hitDataProvider: HitDataProvider,
        permanentDataSource: PermanentDataSource,
        actionDataSource: ActionDataSource,
    ): List<Pair<String, String>>? =
        actionTags(action, actionDataSource)?.apply {
            addAll(0, hitTags(hitDataProvider))
            // This insert comes second so that permanent tags end up first: with action [a], hit
            // [h] and permanent [p], the list becomes [h, a] and then [p, h, a].
            addAll(0, permanentTags(permanentDataSource))
        }?.toList()
}
