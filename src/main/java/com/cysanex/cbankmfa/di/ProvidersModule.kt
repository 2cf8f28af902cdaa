/*
 * Registers one app-wide SecureKeyValidator, built from an EnrollmentSecureKeyValidatorProvider
 * that another module must supply.
 */
package com.cysanex.cbankmfa.di

import com.cysanex.cbankmfa.providers.EnrollmentSecureKeyValidatorProvider
import com.cysanex.cbankmfa.providers.SecureKeyValidator
import org.koin.dsl.bind
import org.koin.dsl.module

val providersModule = module {

    // Created once, on first request.
    single<SecureKeyValidator> {
        SecureKeyValidator(get<EnrollmentSecureKeyValidatorProvider>())
    } bind SecureKeyValidator::class
}
