/*
 * Broadcasts tracking hits to every receiver passed in. Each call launches a coroutine on the main
 * dispatcher, so listeners run on the main thread. Construction queues configure at once, so
 * receivers are configured before any send queued later from the same thread.
 */
package com.cysanex.bank.powertag

import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.PermanentData
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.hit.ScreenData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PowerTag(
    private vararg val receivers: PowerTagListener
) {
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        configure()
    }

    fun sendAction(hit: Hit.ActionHit) {
        scope.launch {
            receivers.forEach { it.onAction(hit) }
        }
    }

    fun configure() {
        scope.launch {
            receivers.forEach { it.configure() }
        }
    }

    fun sendPermanentData(data: PermanentData) {
        scope.launch {
            receivers.forEach { it.onPermanentData(data) }
        }
    }

    fun sendScreen(hit: Screen, data: ScreenData? = null) {
        scope.launch {
            // Each receiver gets its own ScreenHit, wrapping the same screen and optional data.
            receivers.forEach { it.onScreen(Hit.ScreenHit(hit, data)) }
        }
    }
}
