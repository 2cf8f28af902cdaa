/*
 * Lets implementing Koin components reuse or open the single CloudCard scope, always under one
 * fixed id.
 */
package com.cysanex.cbank.cloudcardsdk.di

import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

interface CloudCardKoinComponent: KoinComponent {
    fun createCloudCardScope(): Scope {
        return getKoin().getOrCreateScope("CloudCard", CloudCardQualifier.cloudCardQualifier)
    }
}
