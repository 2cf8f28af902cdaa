/*
 * Marker for action payloads, which must also expose a Screen through ScreenProvider.
 */
package com.cysanex.bank.powertag.hit

interface ActionData : ScreenProvider
