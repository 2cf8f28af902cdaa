/*
 * Registers a Koin scope keyed by CloudCardQualifier.cloudCardQualifier that supplies the
 * CC_HOST_URL string from Android string resources.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.R
import com.cysanex.cbank.cloudcardsdk.di.CloudCardQualifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.qualifier.named

object CloudCardKoinModules {
    private val cloudCardModules = module {
        scope(CloudCardQualifier.cloudCardQualifier) {
            // Being scoped, the value resolves only inside an open scope of that qualifier, once
            // per scope instance.
            scoped(named("CC_HOST_URL")) {
                androidContext().getString(R.string.secure_key_host_url)
            }
        }
    }

    fun getCloudCardModule(): Module = cloudCardModules
}
