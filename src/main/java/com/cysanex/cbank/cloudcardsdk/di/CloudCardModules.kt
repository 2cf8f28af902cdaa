/*
 * Groups the SDK's Koin modules into one list so they can be loaded together.
 */
package com.cysanex.cbank.cloudcardsdk.di

import org.koin.core.module.Module

object CloudCardModules {
    val modules: List<Module> = listOf(
        cloudCardModule
    )
}
