/*
 * Closed set of hits PowerTag delivers: screen hits with optional data, and action hits whose
 * fields subclasses can override.
 */
package com.cysanex.bank.powertag.hit

sealed class Hit {
    class ScreenHit(
        val screen: Screen,
        val data: ScreenData? = null
    ) : Hit()

    open class ActionHit(
        open val action: HitAction,
        open val data: ActionData? = null
    ) : Hit()
}
