/*
 * Loads the stored session state on a background thread through a lazily created connection data
 * store.
 */
package com.cysanex.bank.connexion.data

import android.app.Activity
import com.cysanex.bank.common.loader.AbstractDataLoader

class ActivityConnexionLoader(activity: Activity) : AbstractDataLoader<ConnexionDTO>(activity) {

    val dataSource by lazy { ConnectionDataStore(activity) }

    override fun loadInBackground(): ConnexionDTO = dataSource.getSessionState()
}
