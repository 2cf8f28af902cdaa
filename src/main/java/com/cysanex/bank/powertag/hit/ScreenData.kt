/*
 * Marker type for optional extra data that a ScreenHit can carry.
 */
package com.cysanex.bank.powertag.hit

interface ScreenData
