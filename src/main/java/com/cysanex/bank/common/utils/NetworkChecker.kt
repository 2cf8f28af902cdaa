package com.cysanex.bank.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.exception.NetworkCoverageException

/**
 * Check Network connectivity
 */
class NetworkChecker {

    companion object {

        /**
         * Cancel execution if network is offline since
         * any operation requiring a network connection should be
         * cancelled
         *
         * @throws LocalizedException If network is offline. This means
         * ongoing operation should be cancelled
         */
        @JvmStatic
        @Throws(LocalizedException::class)
        fun throwIfOffline() {
            // No connectivity check in application mode
            if (CarrefourBankApplication.instance.isApplicationMode) {
                // In application mode the check is skipped entirely, so this never throws there.
                return
            }
            // Throw exception if there is no network
            if (!isNetworkConnected) {
                // Offline means isNetworkConnected is false, so the rules in that getter decide
                // what counts.
                throw NetworkCoverageException()
            }
        }

        /**
         * Check if device is connected to network
         *
         * @return True if device has connection. False otherwise
         */
        val isNetworkConnected: Boolean
            get() {
                // Get the Connectivity Manager for network state verification
                val connectivityManager = CarrefourBankApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // Android 6.0 and above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A null manager or no active network leads to null capabilities and so to
                    // false.
                    val nw = connectivityManager?.activeNetwork
                    val actNw = connectivityManager?.getNetworkCapabilities(nw)
                    // This only requires that the active network claims internet capability; it
                    // does not prove that a server is reachable.
                    return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                // Old version will check if network is connected
                return connectivityManager?.activeNetworkInfo?.isConnected == true
            }
    }
}
