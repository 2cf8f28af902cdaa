package com.cysanex.cbankmfa.di

import org.koin.core.qualifier.Qualifier

/** The qualifier of the "MFA" scope, for the modules that declare scoped definitions in it. */
fun getMfaQualifier(): Qualifier = mfaQualifier
