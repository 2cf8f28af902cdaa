/*
 * Registers one CrashReporter singleton in a Koin module, exposed through
 * MonitoringModule.modules.
 */
package com.galneria.monitoring.di

import com.galneria.monitoring.CrashReporter
import org.koin.dsl.module

private val monitoringModule = module {
    single { CrashReporter() }
}

object MonitoringModule {
    val modules = listOf(monitoringModule)
}
