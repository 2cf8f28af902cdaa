package com.cysanex.bank.powertaginterpreter.interpolation

import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags
import com.cysanex.bank.powertaginterpreter.interpreter.screen.Screen
import com.cysanex.bank.powertaginterpreter.interpreter.screen.ScreenDataSource
import com.cysanex.bank.powertaginterpreter.interpreter.variable.VariableResolver

/**
 * Resolves `{{variable}}` expressions in configuration values
 * against runtime context (screen, action, variables).
 */
class InterpolationService(
    private val variableDataProvider: VariableResolver,
    private val screenDataSource: ScreenDataSource,
) {

    /** Interpolates a list of key-value tags, dropping any that fail to resolve. */
    fun interpolateTags(
        tags: List<Pair<String, String>>,
        screen: Screen?,
        data: ActionTags?,
    ): List<Pair<String, String>> =
        tags.mapNotNull { (key, value) ->
            interpolate(value, screen, data)?.let { key to it }
        }

    /**
     * Resolves a `{{expression}}` template.
     * Screen context takes priority over variable context.
     */
    fun interpolate(
        value: String,
        screen: Screen?,
        data: ActionTags?,
    ): String? = interpolateWith(value) { variableKey ->
        screen?.let { findInScreen(screenDataSource, variableKey, it) }
            ?: variableDataProvider.resolve(variableKey, data)
    }

    /**
     * Extracts the expression from a `{{expression}}` template
     * and passes it to the given resolver, returning its result.
     *
     * If the value is not a valid template, it is returned as-is.
     */
    private fun interpolateWith(
        value: String,
        resolve: (expression: String) -> String?,
    ): String? {
        // Only a value that both starts with "{{" and ends with "}}" counts as a template.
        // Anything else, such as "{{a" or "a}}", is returned unchanged.
        val key = if (value.startsWith("{{") && value.endsWith("}}")) {
            // Exactly one outer pair is stripped and spaces are kept, so "{{name}}" gives "name"
            // and "{{ name }}" gives " name ".
            value.removeSurrounding("{{", "}}")
        } else null
        // A null from the resolver propagates, so interpolateTags drops that tag. Non-template
        // values are never null.
        return if (key != null) resolve(key) else value
    }

    /**
     * When keys repeat, the first matching entry wins. A screen with no entries yields null, which
     * falls back to variables.
     */
    private fun findInScreen(source: ScreenDataSource, key: String, screen: Screen): String? =
        source.getByKey(screen)?.find { it.first == key }?.second

}
