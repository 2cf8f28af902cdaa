/*
 * Qualifier naming the scope definition that MfaScopeManager opens as scope "MFA".
 */
package com.cysanex.cbankmfa.di

import org.koin.core.qualifier.StringQualifier

val mfaQualifier = StringQualifier("MFA")
