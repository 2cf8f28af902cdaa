/*
 * Contract for objects that expose a Screen; ActionData extends it.
 */
package com.cysanex.bank.powertag.hit

interface ScreenProvider {
    val screen: Screen
}
