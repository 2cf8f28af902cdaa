/*
 * Gathers the MFA Koin modules into one list for loading together.
 */
package com.cysanex.cbankmfa.di

val modules = listOf(
    viewModelModule,
    storeModule,
    providersModule,
    servicesModule,
    taggageModule
)
