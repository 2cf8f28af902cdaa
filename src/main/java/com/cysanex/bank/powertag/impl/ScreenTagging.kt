package com.cysanex.bank.powertag.impl

import com.cysanex.bank.powertag.hit.Screen

/**
 * Screen tagging of a [HitTagger], called on the tracker a screen holds. Every hit goes to the
 * tracker's PowerTag; a tracker without a screen sends nothing.
 */

/** Tags the tracker's current screen, without screen data. */
fun HitTagger.tagScreenDefault() = tagScreen(null)

/** Tags the tracker's current screen, without screen data. */
fun HitTagger.sendScreenHit() = tagScreen(null)

/** Tags the tracker's current screen, without screen data. */
fun HitTagger.tagCurrentScreen() = tagScreen(null)

/** Makes [screen] the tracker's screen, then tags it. */
fun HitTagger.tagScreen(screen: Screen) {
    this.screen = screen
    tagScreen(null)
}

/** Makes [screen], when given, the tracker's screen, then tags the tracker's screen. */
fun HitTagger.trackScreen(screen: Screen? = null) {
    if (screen != null) this.screen = screen
    tagScreen(null)
}

/** Starts tracking: the receivers of the tracker's PowerTag apply their default configuration. */
fun HitTagger.startTracking() = powerTag.configure()

/** Puts the receivers of the tracker's PowerTag back on their default configuration. */
fun HitTagger.clearConfig() = powerTag.configure()

/** The dialogs whose display, close and clicks are tagged. */
typealias DialogHit = TaggedDialog
