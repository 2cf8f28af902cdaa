package com.evreren.mobile_sdk.api_data

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ConnectionStateHolder {
    fun update(state: ConnectionState) {
        // The shared lock makes checking and replacing currentState atomic across threads.
        lock.withLock {
            // Unknown states are ignored and a connection error does not replace a pinning error
            if (state == ConnectionState.UNKNOWN || (currentState == ConnectionState.PINNING_ERROR && state == ConnectionState.CONNECTION_ERROR)) {
                return
            }

            // The state lives in the companion, so every instance shares it. instance is the
            // common one.
            Companion.currentState = state
            Handler(Looper.getMainLooper()).post {
            }
        }
    }

    companion object {
        val instance = ConnectionStateHolder()

        var currentState = ConnectionState.UNKNOWN

        val lock = ReentrantLock()
    }
}
