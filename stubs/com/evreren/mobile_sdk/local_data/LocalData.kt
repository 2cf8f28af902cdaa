// Stand-in for missing classes of the bot-protection SDK (com.evreren.mobile_sdk.local_data):
// LocalDataKey and LocalDataStorage, the SDK's per-app-id preferences (getPreferences,
// saveCounter, getPersistentData, write, read).
package com.evreren.mobile_sdk.local_data

import android.content.Context
import android.content.SharedPreferences

enum class LocalDataKey {
    VID,
    RESUME_COUNTER,
    PREVIOUS_DOCTOR_SUMMARY,
    DOCTOR_VERSION;

    fun keyName(): String = "px_" + name.lowercase()
}

object LocalDataStorage {
    @Volatile
    private var appContext: Context? = null

    fun init(context: Context) {
        if (appContext == null) appContext = context.applicationContext ?: context
    }

    /** The app id's preferences; null before init. */
    fun getPreferences(appId: String): SharedPreferences? =
        appContext?.getSharedPreferences("com.evreren.mobile_sdk.$appId", Context.MODE_PRIVATE)

    fun saveCounter(count: Int, appId: String) {
        getPreferences(appId)?.edit()?.putInt(LocalDataKey.RESUME_COUNTER.keyName(), count)?.apply()
    }

    fun getPersistentData(key: LocalDataKey, appId: String): String? =
        getPreferences(appId)?.getString(key.keyName(), null)

    fun write(value: String?, key: LocalDataKey, appId: String) {
        getPreferences(appId)?.edit()?.apply {
            if (value == null) remove(key.keyName()) else putString(key.keyName(), value)
        }?.apply()
    }

    fun read(key: LocalDataKey, appId: String): String? = getPersistentData(key, appId)
}
