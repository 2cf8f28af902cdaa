/*
 * Marker type for a screen, carried by ScreenHit and exposed by ScreenProvider.
 */
package com.cysanex.bank.powertag.hit

interface Screen
