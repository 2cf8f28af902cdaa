/*
 * Lists card-settings screens as Screen values, each holding a private name.
 */
package com.cysanex.bank.analytics.powertag.model

import com.cysanex.bank.powertag.hit.Screen

enum class CardSupportScreen(private val screenName: String): Screen {
    SCREEN("Paramétrages carte"),
    TECHNICAL_PROBLEM("Problème technique");
}
