/*
 * Web view screen for following a loan request, which loads a fixed base URL with connection level
 * 0 and the layout from getLayoutResId. onCreate picks the connected or unconnected header based
 * on the session. When showMenu is set, it swaps the back button for the menu, and it always sets
 * and shows the title.
 */
package com.cysanex.bank.suividemandepret

import android.os.Bundle
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.common.activity.WebViewActivity

class SuiviDemandeDePretActivity : WebViewActivity() {

    override fun getConnectionLevel(): Int {
        return 0
    }

    override fun getBaseUrl(): String {
        return "https://www.lender.example/espace-client/suivi-demande"
    }

    override fun getTrackingPage(): String {
        return ""
    }

    override fun getLayoutResId(): Int {
        return R.layout.suivi_de_demande_de_pret_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header level follows the session state at creation time.
        if (isSessionConnected)
            setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0)
        else
            setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, 0, 0)

        if (showMenu) {
            header.setBackVisible(false)
            header.setMenuVisible(true)
        }
        header?.apply {
            setTitleText(resources.getString(R.string.suivi_de_demande_de_pret))
            setTitleVisible(true)
        }
    }


}
