/*
 * Shows the enrollment site in a WebView and reacts to the pages it visits. The activity calls
 * loadEnrollmentPage with each WebviewState, and when both trimmed values are present it builds
 * the subscription address with them as query parameters, configures the WebView and loads it.
 * While browsing, onPageStarted hands each address to handleUrlChange, which compares it with two
 * string resources to end the flow. onLoadResource sends PDF links under two fixed prefixes back
 * to the host activity for download. The PDF and home branches assume the host is
 * PassMultiProtectionWebActivity.
 */
package com.cysanex.bank.gmp.ui.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BehaviorFragment

class PassMultiProtectionWebFragment : BehaviorFragment(), NavigationControllerFactory{
    private val subject = io.reactivex.processors.PublishProcessor.create<String>()
    /**
     * The device's release is inserted, so on Android 13 this reads Mozilla/5.0 (Linux; Android
     * 13; MBanking).
     */
    private val userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; MBanking)"

    override fun createObserver(
            lifecycleOwner: LifecycleOwner,
            navigationController: NavigationControllerBehavior,
            options: NavigationControllerOption
    ): NavigationControllerBehaviorObserver {
        // The explicit super qualifier selects the default createObserver from
        // NavigationControllerFactory.
        return super<NavigationControllerFactory>.createObserver(lifecycleOwner, navigationController, options)
    }
    override val layoutId: Int
        get() = R.layout.pass_multi_protection_webview
    override val menuId: Int?
        get() = null

    private fun configureAndLoad(view: WebView, url: String) {
        view.settings.useWideViewPort = true
        view.settings.javaScriptEnabled = true
        view.settings.userAgentString = userAgent
        view.settings.domStorageEnabled = true
        view.settings.builtInZoomControls = true
        view.settings.javaScriptCanOpenWindowsAutomatically = true
        view.settings.loadWithOverviewMode = true
        view.settings.setGeolocationEnabled(true)
        view.webViewClient = object: WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handleUrlChange(url)
            }
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                val newUrl = url.toString()
                // Every resource whose address contains pdf anywhere is checked, but only the two
                // prefixes below start a download.
                if (newUrl.contains("pdf")) {
                    if (newUrl.startsWith("https://www.bank.example/sites/default/files/_files/GMP")) {
                        val parent = activity
                        (parent as PassMultiProtectionWebActivity).openPdf(newUrl)
                    } else if (newUrl.startsWith("https://www.warranty.example/Ressources/Clients/CB/PDF")) {
                        val parent = activity
                        (parent as PassMultiProtectionWebActivity).openPdf(newUrl)
                    } else {
                        System.out.print(url)
                    }
                }
            }
        }
        view.loadUrl(url)
    }

    private fun handleUrlChange(url: String?) {
        val finish=resources.getString(R.string.gmp_enrollment_finish)
        val home=resources.getString(R.string.gmp_enrollment_home)
        // Each branch needs a non-empty resource string that equals the started address exactly,
        // so any extra query string or trailing slash prevents a match.
        if(finish.isNotEmpty() && url==finish) {
            val context = requireContext()
            val intent = Intent(context, PassMultiProtectionEnrollmentConfirmedActivity::class.java)
            // This flag passes the host's result target on to the confirmation screen, so its code
            // 4 reaches the original caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(intent)
            val parent = requireActivity()
            // The web activity finishes right after starting the confirmation, so going back does
            // not return to the web page.
            parent.finish()
        } else if(home.isNotEmpty() && url==home) {
            val parent = activity
            (parent as PassMultiProtectionWebActivity).finishEnrollment()
        }
    }
    fun loadEnrollmentPage(state: WebviewState?) {
        val dn = state?.dn?.trim()
        val nd = state?.nd?.trim()
        // If the state is null or either value is missing, nothing is loaded. For example, dn " 12
        // " and nd "ab" become the parameters dn=12&nd=ab.
        if((dn!=null) && (nd!=null)) {
            val url = "https://www.bank.example/carte-pass/garanties/pass-multi-protection/souscription-authentification?dn=$dn&nd=$nd"
            // The WebView is looked up through requireView, so this must run only while the
            // fragment's view exists.
            val webView= requireView().findViewById<WebView>(ViewIds.pass_multi_protect_webview)
            configureAndLoad(webView, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
