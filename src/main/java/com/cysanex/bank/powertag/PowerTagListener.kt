/*
 * The contract each PowerTag receiver implements; PowerTag calls all four methods on the main
 * dispatcher.
 */
package com.cysanex.bank.powertag

import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertag.hit.PermanentData

interface PowerTagListener {
    fun configure()
    fun onPermanentData(permanentData: PermanentData)
    fun onAction(hit: Hit.ActionHit)
    fun onScreen(hit: Hit.ScreenHit)
}
