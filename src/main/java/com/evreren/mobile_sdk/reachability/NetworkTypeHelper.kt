/*
 * Reports the device's current connection kind as an integer code from ConnectivityManager, using
 * transport capabilities on API 23 and later and the older network-info type below that.
 */
package com.evreren.mobile_sdk.reachability

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

internal object NetworkTypeHelper {
    // 1 = Wi-Fi, 2 = cellular, 0 = no active network or another transport
    fun getNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, returns 0 at once.
            val nw = cm.activeNetwork ?: return result
            val actNw = cm.getNetworkCapabilities(nw) ?: return result
            // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports yields
            // 1.
            result = when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
                else -> 0
            }
        } else {
            @Suppress("DEPRECATION")
            cm.activeNetworkInfo?.run {
                result = when (type) {
                    ConnectivityManager.TYPE_WIFI -> 1
                    ConnectivityManager.TYPE_MOBILE -> 2
                    else -> 0
                }
            }
        }
        return result
    }
}
