/*
 * Declares app-wide Koin singletons, mostly Android-backed stores and services plus shared Gson
 * and OkHttpClient instances. Each one is created once and then reused, and each get() argument is
 * resolved by type from the other definitions.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.connexion.data.ConnectionDataStore
import com.cysanex.bank.phonenumber.data.PhoneNumberManager
import com.cysanex.bank.profile.data.UserProfileDataMapper
import com.cysanex.bank.common.manager.SavingsManager
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.business.services.BiometricStatusService
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.save.JweTokenStore
import com.cysanex.bank.common.save.SharedPrefsStore
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * A fragmented module definition to declare simple singleton classes.
 */
object SingleDataModule {
    /**
     * Get the koin definition of this module.
     */
    fun getModule() = module

    /**
     * The actual module definition.
     */
    private val module = module {
        // androidContext() only works if the Koin application was started with an Android context,
        // and otherwise resolving these definitions throws.
        single { ConnectionDataStore(androidContext()) }
        single { UserProfileDataMapper(androidContext()) }
        single { SavingsManager(androidContext()) }
        single { PhoneNumberManager(androidContext(), get()) }
        single { SharedPrefsStore(androidContext(), get(), get()) }
        single { JweTokenStore(androidContext()) }
        // These are registered without configuration, so every consumer of Gson or OkHttpClient
        // shares these default instances.
        single { Gson() }
        single { OkHttpClient() }
        single { BiometricStatusService(androidContext(), get()) }
        single { BiometricCryptoService(get()) }
        single { ScopeHolder() }
    }
}
