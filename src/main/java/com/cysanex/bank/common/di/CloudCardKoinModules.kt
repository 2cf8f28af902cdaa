package com.cysanex.bank.common.di

import com.cysanex.cbank.cloudcardsdk.di.CloudCardQualifier
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.qualifier.named

object CloudCardKoinModules {
    private val cloudCardModules = module {
        // Resolvable only inside a scope created with this qualifier, not from the root scope.
        scope(CloudCardQualifier.cloudCardQualifier) {
            scoped(named("CC_HOST_URL")) {
                "https://auth-1.trust.idemia.io/cloudcard/usage/"
            }
        }
    }

    fun getCloudCardModule(): Module = cloudCardModules
}
