/*
 * Provides a new MfaPowerTag per request, taking the caller's Screen from injection parameters,
 * which may be null.
 */
package com.cysanex.cbankmfa.di

import com.cysanex.bank.powertag.PowerTag
import com.cysanex.bank.powertag.hit.Screen
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import org.koin.dsl.module

val taggageModule = module {
    factory<MfaPowerTag> { (screen: Screen?) -> MfaPowerTag(screen, get<PowerTag>()) }
}
