package com.cysanex.bank.powertaginterpreter.interpreter.screen

import com.cysanex.bank.powertaginterpreter.interpreter.hit.HitDataProvider
import com.cysanex.bank.powertaginterpreter.interpreter.permanent.PermanentDataSource

/** Base interface for screen interpreter data providers.
 *
 * Screen interpreters gathers data in different hierarchies and levels, as listed below :
 * - Permanent data
 * - Hit data (event level)
 * - Screen data
 *
 * [ScreenTagAdapter] is solely responsible of fetching the data from the previous upper levels.
 *
 */
interface ScreenTagAdapter {

    /** Fetches data from permanent level.*/
    fun fromPermanent(permanentDataSource: PermanentDataSource): List<Pair<String, String>> {
        // adapt inserts these at index 0 after the hit entries, so permanent pairs always come
        // first. For permanent [p], hit [h] and screen [s], the result is [p, h, s].
        return permanentDataSource.entries()
    }

    /** Fetches data from Hit level.
     *
     * Returns the entries stored under the "screen" key, or an empty list if there are none.
     */
    fun fromHit(hitDataProvider: HitDataProvider): List<Pair<String, String>> {
        // Only the "screen" key of the hit file is used. A missing key gives an empty list rather
        // than null, so a screen without hit data still adapts.
        return hitDataProvider.data["screen"] ?: emptyList()
    }

    /** Fetches data from Screen level.
     *
     * The returned list contains tag definitions from the called screen only,
     * hence requested information doesn't go beyond this depth level.
     */
    fun fromScreen(
            screen: Screen,
            screenDataSource: ScreenDataSource
    ): MutableList<Pair<String, String>>? =
            screenDataSource.getByKey(screen)?.toMutableList()

    /** Provides tag adaptation for screen level.
     *
     * Takes data sources from screen, hit and permanent levels to create
     * a list of pair keys and (raw) values representing tag definitions.
     */
    fun adapt(
            screen: Screen,
            screenDataSource: ScreenDataSource,
            hitDataProvider: HitDataProvider,
            permanentDataSource: PermanentDataSource
    ) : List<Pair<String, String>>?
            = fromScreen(screen, screenDataSource)
                ?.also{ it.addAll(0, fromHit(hitDataProvider)) }
                ?.also{ it.addAll(0, fromPermanent(permanentDataSource)) }
            ?.toList()
}
