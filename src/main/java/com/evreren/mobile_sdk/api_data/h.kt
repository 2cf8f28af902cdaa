package com.evreren.mobile_sdk.api_data

import android.os.Handler
import android.os.Looper
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class h {
    fun b(state: ConnectionState) {
        // The shared lock makes checking and replacing c atomic across threads.
        b.withLock {
            // Unknown states are ignored and a connection error does not replace a pinning error
            if (state == ConnectionState.UNKNOWN || (c == ConnectionState.PINNING_ERROR && state == ConnectionState.CONNECTION_ERROR)) {
                return
            }

            // The state lives in the companion, so every instance shares it. a is the common
            // instance.
            Companion.c = state
            Handler(Looper.getMainLooper()).post {
            }
        }
    }

    companion object {
        val a = h()

        var c = ConnectionState.UNKNOWN

        val b = ReentrantLock()
    }
}
