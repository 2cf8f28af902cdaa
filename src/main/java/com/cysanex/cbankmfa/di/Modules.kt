package com.cysanex.cbankmfa.di

/**
 * Definitions call get() across these modules, so they must be loaded together.
 */
val modules = listOf(
    module,
    storeModule,
    providersModule,
    servicesModule,
    taggageModule
)
