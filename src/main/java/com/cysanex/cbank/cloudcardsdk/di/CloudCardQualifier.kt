/*
 * Holds the string qualifier that names the CloudCard scope for both declaration and lookup.
 */
package com.cysanex.cbank.cloudcardsdk.di

import org.koin.core.qualifier.StringQualifier

object CloudCardQualifier {
    val cloudCardQualifier = StringQualifier("CloudCard")
}
