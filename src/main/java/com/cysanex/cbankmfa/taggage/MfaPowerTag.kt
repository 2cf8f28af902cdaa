/*
 * Adds nothing to HitTagger; it forwards the nullable screen and PowerTag to the superclass
 * constructor.
 */
package com.cysanex.cbankmfa.taggage

import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.bank.powertag.impl.HitTagger

class MfaPowerTag(screen: Screen?, powerTag: PowerTag) : HitTagger(screen, powerTag)
