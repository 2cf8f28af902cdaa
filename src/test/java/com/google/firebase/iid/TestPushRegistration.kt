package com.google.firebase.iid

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * The host's part that Robolectric leaves out: on a device, Google Play services register the app
 * for push messages and firebase-iid keeps the token it gets for the app's sender id. This keeps one
 * there, as firebase-iid's own store does, so FirebaseInstanceId answers with it.
 */
object TestPushRegistration {
    fun install(context: Context) {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        // firebase-iid keeps one Store for the process, made with the context of the first test that
        // asked for it: the token goes there, where FirebaseInstanceId reads it.
        FirebaseInstanceId.getInstance()
        val store = FirebaseInstanceId::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null) as Store
        store.saveToken("", Metadata.getDefaultSenderId(FirebaseApp.getInstance()), "*", "test-push-token", version)
    }
}
