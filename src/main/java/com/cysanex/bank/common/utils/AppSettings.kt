package com.cysanex.bank.common.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * Settings shared by the whole app; hands out the ids of the screens' loaders, one new id per
 * loader so that two screens never share a loader.
 */
class AppSettings private constructor() {

    private val loaderIds = AtomicInteger(FIRST_LOADER_ID)

    /** A new loader id. */
    fun nextLoaderId(): Int = loaderIds.incrementAndGet()

    /** The last id handed out. */
    fun getLoaderId(): Int = loaderIds.get()

    companion object {
        private const val FIRST_LOADER_ID = 1000

        private val instance = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = instance

        @JvmStatic
        fun get(): AppSettings = instance
    }
}
