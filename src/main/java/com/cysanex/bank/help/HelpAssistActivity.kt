/*
 * Help and assistance screen for a user who is not connected. loadData queues a ConnexionLoader,
 * and any finished load opens the dashboard. The connection callbacks either show AssistFragment
 * through onFallback or close the screen through onConnexionResult. The loader id is taken once
 * per activity instance, so repeated loadData calls always act on the same loader.
 */
package com.cysanex.bank.help

import android.os.Bundle
import android.view.View
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.airship.AirshipTagger
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.ContentFirstActivity
import com.cysanex.bank.common.save.PreferencesStore
import com.cysanex.bank.common.utils.AppSettings
import com.cysanex.bank.connexion.ConnexionCallback
import com.cysanex.bank.connexion.data.ConnexionDTO
import com.cysanex.bank.connexion.data.ConnexionLoader
import com.cysanex.bank.dashboard.DashBoardActivity

class HelpAssistActivity : ContentFirstActivity(), ConnexionCallback, LoaderManager.LoaderCallbacks<ConnexionDTO> {

    /**
     * Fixed for the life of this instance, so loadData can find a loader it created earlier and
     * restart it instead of registering a second one.
     */
    private val loaderId = AppSettings.get().nextLoaderId()

    override fun getLayoutResId() = R.layout.help_assistance_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.help_assistance_title, 0)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initViews()
        AirshipTagger.trackScreen(AirshipEvent.SERVICES_AND_HELP.eventName)
    }

    override fun loadData() {
        // Set on the shared user data before loading starts; nothing in this class clears it.
        CarrefourBankApplication.instance.getUserData().loading = true
        // initLoader would hand back an existing loader with its cached result, so later calls
        // restart it to force a fresh load.
        if (LoaderManager.getInstance(this).getLoader<ConnexionDTO>(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this)
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this)
        }
        super.loadData()
    }

    /* =========== CONNEXION CALLBACK =========*/
    override fun onFallback() {
        addHelpFragment()
    }

    override fun onConnexionResult(data: ConnexionDTO?) {
        finishAndReturn()
    }

    /***
     * HELP
     * */

    /// display help fragment
    private fun addHelpFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The fragment is placed only when the layout has the help frame; otherwise an empty
        // transaction is committed.
        if (findViewById<View>(R.id.contact_et_aide_frame) != null)
            ft.replace(R.id.contact_et_aide_frame, AssistFragment())
        ft.commit()
    }

    override fun onLoaderReset(loader: Loader<ConnexionDTO>) {
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ConnexionDTO> {
        // connected is true when PreferencesStore reads back a non-empty value; it goes to the
        // loader with the fixed mode pair.
        val connected = PreferencesStore(this).read() != ""
        return ConnexionLoader(this, "MODE", "DEMO", connected)
    }

    override fun onLoadFinished(loader: Loader<ConnexionDTO>, data: ConnexionDTO) {
        // The loaded data is not inspected: every finished load starts the dashboard with request
        // code 2.
        startActivityIfAllowed(DashBoardActivity::class.java, null, 2)
    }

}
