/*
 * Shows a dashboard tile that opens the insurance claim web page in a separate activity. When the
 * fragment arguments name the synthese screen, the tile first sends an analytics hit. The view is
 * inflated in onCreateView, and clicks are wired in onViewCreated once the view exists. The loader
 * callbacks are hooked up, but the loader delivers nothing and both result callbacks do nothing.
 */
package com.cysanex.bank.gmp.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.gmp.ui.webview.PassMultiProtectionWebActivity
import com.cysanex.bank.gmp.ui.webview.PassMultiProtectionWebFragmentArgs
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PassMultiProtectDashboardFragment : BaseFragment() {

    /**
     * Stays null unless the arguments resolve to a known screen, and while it is null a tap sends
     * no analytics hit.
     */
    var tagger: PowerTagActionTracker? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill tagger from extra in bundle
        arguments?.let {
            val tagHitScreen = it.get("tag_hit_screen")
            // If arguments are present, they must hold a String under "tag_hit_screen", because
            // the cast does not allow null.
            resolveHitScreen(tagHitScreen as String)?.let { screen ->
                tagger = get { parametersOf(screen) }
            }
        }
        setupClickListeners()
    }

    /**
     * Only the synthese screen name maps to a PowerTagScreen; every other value gives null, so no
     * tracker is created.
     */
    fun resolveHitScreen(tag_hit_screen: String): PowerTagScreen? {
        return when(tag_hit_screen){
            ScreenName.SYNTHESE.getValue() -> PowerTagScreen.SYNTHESE
            else -> null
        }
    }

    fun setupClickListeners() {
        // requireView() needs the view from onCreateView, which is why this runs from
        // onViewCreated.
        requireView().findViewById<View>(ViewIds.pass_multi_protect_dashboard).setOnClickListener {
            tagger?.sendSyntheseGmp(resources.getString(R.string.gmp_tag_synthese))

            val intent = Intent(requireContext(), PassMultiProtectionWebActivity::class.java)
            // The destination URL goes through the navigation args bundle, copied into the intent
            // extras for the web activity to read.
            val args = PassMultiProtectionWebFragmentArgs.Builder().apply {
                setUrlDestination("https://insurance.example/declarer-un-sinistre")
            }.build()
            intent.putExtras(args.toBundle())
            startActivity(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dashboard_pass_multi_protect, container, false)
        // The super call's return value is discarded, so the inflated layout is the view this
        // fragment uses.
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<AbstractDTO> {
        return PassMultiProtectLoader(requireContext())
    }

    override fun onLoadFinished(loader: Loader<AbstractDTO>, dto: AbstractDTO?) {
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
