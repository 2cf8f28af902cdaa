package com.galneria.monitoring

import com.google.firebase.crashlytics.ktx.KeyValueBuilder
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase

/**
 * Lightweight wrapper around Firebase Crashlytics to send logs and reports
 */
class CrashReporter {

    /**
     * Log a message
     * @param message is a value to log
     */
    fun log(message: String) = Firebase.crashlytics.log(message)

    /**
     * Report an exception e and recorded values described in recorder
     * @param error is an exception to report
     * @param keyValueBuilder is a lambda which will be applied to Crashlytics which can put some key-value metrics
     */
    fun recordException(error: Throwable, keyValueBuilder: KeyValueBuilder.() -> Unit = {}) {
        // Uses the Firebase default instance. Custom keys are set before the exception is recorded,
        // so its report carries them, and any queued reports are sent straight away.
        Firebase.crashlytics.apply {
            setCustomKeys(keyValueBuilder)
            recordException(error)
            sendUnsentReports()
        }
    }

    /**
     * Empty, so extension functions can be declared on CrashReporter.Companion.
     */
    companion object
}
