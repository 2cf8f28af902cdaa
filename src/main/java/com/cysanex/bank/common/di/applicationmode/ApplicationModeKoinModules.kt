package com.cysanex.bank.common.di.applicationmode

import com.cysanex.bank.common.di.AppModule
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The application-mode module: the one ApplicationModeManager, the one consent SDK, and the two
 * mode scopes (default and demo) that ApplicationModeManager opens and closes.
 */
object ApplicationModeKoinModules {

    private val applicationModeModule = module {
        single { ApplicationModeManager() }
        single { OTPublishersHeadlessSDK(androidContext()) }
        AppModule.declareModule(this)
    }

    fun getApplicationModeModule(): Module = applicationModeModule
}
