/*
 * Gathers the app's Koin modules into one fixed list, built once when the object is first
 * accessed, so that startup code can load them all together.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.common.di.applicationmode.ApplicationModeKoinModules
import org.koin.core.module.Module

object ModuleRegistry {
    private val modules = listOf(
        ApplicationModeKoinModules.getApplicationModeModule(),
        ViewModelModule.getModule(),
        SingleDataModule.getModule(),
        commonModule,
        PowerTagKoinModules.getPowerTagModule(),
        CommonModule.getCommonModule(),
        EnrollmentModule.getModule(),
        CloudCardKoinModules.getCloudCardModule()
    )

    fun getModules(): List<Module> = modules
}
