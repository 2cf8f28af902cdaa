/*
 * Koin scopes, one per application mode; id also serves as the scope's qualifier name.
 */
package com.cysanex.bank.common.di.applicationmode.scope

import org.koin.core.qualifier.StringQualifier

enum class ModeScope(val id: String, val qualifier: StringQualifier) {
    SCOPE_DEMO("SCOPE_DEMO", StringQualifier("SCOPE_DEMO")),
    SCOPE_DEFAULT("SCOPE_DEFAULT", StringQualifier("SCOPE_DEFAULT"))
}
