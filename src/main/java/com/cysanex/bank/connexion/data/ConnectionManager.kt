package com.cysanex.bank.connexion.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.cysanex.bank.connexion.ConnexionCallback

/**
 * Watches the device's network for a screen, from construction until unregister: losing it calls
 * onDisconnected; getting it back calls onReconnected, then onConnectionUpdate with the session
 * state read again. Callbacks run on the main thread.
 */
class ConnectionManager(context: Context, private val callback: ConnexionCallback) {

    private val appContext = context.applicationContext ?: context
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var registered = false
    /** The first onAvailable only reports the network present at registration. */
    private var lost = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            if (lost) {
                lost = false
                mainHandler.post {
                    callback.onReconnected()
                    callback.onConnectionUpdate(ConnectionDataStore(appContext).getSessionState())
                }
            }
        }

        override fun onLost(network: Network) {
            lost = true
            mainHandler.post { callback.onDisconnected() }
        }
    }

    init {
        register()
    }

    fun register() {
        if (!registered) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            registered = false
        }
        mainHandler.removeCallbacksAndMessages(null)
    }
}
