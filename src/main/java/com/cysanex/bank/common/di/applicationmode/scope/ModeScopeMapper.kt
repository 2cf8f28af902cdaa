/*
 * Maps a mode to its scope by name; anything other than DEMO gets SCOPE_DEFAULT.
 */
package com.cysanex.bank.common.di.applicationmode.scope

import com.cysanex.bank.common.di.applicationmode.ApplicationMode

fun ApplicationMode.toScope(): ModeScope = when (this.name) {
    ApplicationMode.DEMO.name -> ModeScope.SCOPE_DEMO
    else -> ModeScope.SCOPE_DEFAULT
}
