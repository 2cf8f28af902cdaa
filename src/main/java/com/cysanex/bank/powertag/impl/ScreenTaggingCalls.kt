@file:JvmName("ScreenTaggingCalls")

package com.cysanex.bank.powertag.impl

/** Tags the current screen of [tagger], without screen data. */
fun tagScreen(tagger: HitTagger) = tagger.tagScreen(null)

/** Tags the current screen of [tagger], without screen data. */
fun tagCurrentScreen(tagger: HitTagger) = tagger.tagScreen(null)

/** Tags the current screen of [tagger] with the default (no) screen data. */
fun tagScreenWithDefault(tagger: HitTagger) = tagger.tagScreenDefault()

/** Tags the current screen of [tagger], without screen data. */
fun tagScreenDefault(tagger: HitTagger) = tagger.tagScreenDefault()
