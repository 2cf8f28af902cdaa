/*
 * Runs a login through the connection data store on a background thread and returns the resulting
 * DTO marked with the caller's biometric flag.
 */
package com.cysanex.bank.connexion.data

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cysanex.bank.common.loader.AbstractDataLoader

class ConnexionLoader(
    context: Context,
    private val login: String,
    private val password: String,
    private val saveLogin: Boolean,
    private val isBiometricConnection: Boolean? = false
) : AbstractDataLoader<ConnexionDTO>(context) {
    private val dataSource = ConnectionDataStore(context)

    /**
     * The data store result gets the biometric flag from this loader, and null counts as false.
     */
    override fun loadInBackground(): ConnexionDTO = dataSource.login(login, password, saveLogin).also {
        it.isBiometricConnection = isBiometricConnection ?: false
    }

    companion object {
        /**
         * Wraps the biometric flag in a Bundle under a fixed string key.
         */
        fun createBiometricBundle(isBiometricConnection: Boolean): Bundle =
            bundleOf("IS_BIOMETRIC_CONNECTION_KEY" to isBiometricConnection)

        /**
         * The demo loader uses a fixed login and password, does not save the login, and keeps the
         * default false biometric flag.
         */
        fun createDemoLoader(context: Context) =
            ConnexionLoader(context, "MODE", "DEMO", false)
    }
}
