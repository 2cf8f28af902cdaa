/*
 * Shows a web page in a WebView, with a ViewSwitcher that swaps between a loading child and the
 * page. The URL is stored in the arguments bundle under "URL" by newInstance, read back in
 * onCreate, and loaded once the view exists in onViewCreated. Later, loadUrl lets the host
 * activity push another URL. MentionsWebViewClient sets pageLoading while a page loads and uses
 * that flag to tell in-page navigation from a tapped link; a tapped link prompts the user before
 * it is opened in an external app. MentionsChromeClient turns JavaScript alerts into native
 * dialogs and reveals the page once progress passes 80.
 */
package com.cysanex.bank.contactaide.informations;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.core.http.TlsWebViewClient;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;

/**
 * Ce fragment affiche la page web passée en paramètre.
 */
public class MentionsLegalesFragment extends BaseFragment {

    /**
     * Le widget web utilisé pour afficher la page web
     */
    public WebView webView;

    /**
     * Affiche un switcher entre un messge et la page en cours de chargement
     */
    public ViewSwitcher switcher;

    /**
     * Url à charger
     */
    public String url;

    /**
     * Notre message d'avertissement de sortie de page
     */
    public AlertDialog.Builder alertBuilder;

    /**
     * Variable indiquant le chargement d'une page
     */
    public boolean pageLoading;

    /**
     * Affiche les informations légales
     *
     * @param urlToLoad URL de la page des mentions légales
     */
    public static MentionsLegalesFragment newInstance(String urlToLoad) {
        MentionsLegalesFragment fragment = new MentionsLegalesFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate.
        bundle.putString("URL", urlToLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ===============
    // Gestion du fragment
    // ===============

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One builder is created per view and reused by every link prompt.
        // shouldOverrideUrlLoading sets the message and buttons again before each show.
        alertBuilder = new AlertDialog.Builder(getContext());
        switcher = (ViewSwitcher) view.findViewById(R.id.switcher);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript and DOM storage are enabled for the loaded page; alerts raised by its scripts
        // go to MentionsChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setPadding(0, 0, 0, 0);
        webView.setWebViewClient(new MentionsWebViewClient());
        webView.setWebChromeClient(new MentionsChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // With a null or empty url nothing loads, so neither client ever switches the displayed
        // child.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, url stays null and onViewCreated loads nothing.
            url = (String) getArguments().get("URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mentionslegales_fragment, container, false);
    }

    /**
     * Callable only after onViewCreated, since webView is assigned there.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }

    public final class MentionsChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Starts false so that a failure to build or show the dialog returns false, which
            // hands the alert back to the WebView's default handling.
            boolean success = false;

            try {
                AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
                dlg.setMessage(message);
                dlg.setCancelable(true);
                dlg.show();
                // The result is confirmed right after the dialog is shown, so the page's script
                // resumes without waiting for the user to dismiss it.
                result.confirm();
                success = true;
            } catch (Exception e) {
                success = false;
            }
            return success;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The page is revealed before onPageFinished once progress exceeds 80: a value of 81
            // switches to child 1, while a value of 80 does not.
            if (newProgress > 80) {
                switcher.setDisplayedChild(1);
            }
        }
    }

    /**
     * Notre implementation de WebviewClient qui va nous permettre un affichage en webview
     */
    public class MentionsWebViewClient extends TlsWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // pageLoading is true between onPageStarted and onPageFinished. A navigation requested
            // in that window returns false, so the WebView loads it itself. Once the page is idle,
            // a link is intercepted by returning true, and the dialog decides what happens.
            if (pageLoading == false) {
                final String positiveMsg = getContext().getString(R.string.txt_question_webview);
                // The neutral button only cancels, leaving the page in place, and the positive
                // button opens the link externally. Because the dialog is not cancelable, the user
                // must pick one of them.
                alertBuilder.setMessage(positiveMsg)
                        .setNeutralButton(R.string.btndialog_no, (dialogInterface, i) -> dialogInterface.cancel())
                        .setPositiveButton(R.string.btndialog_yes, (dialogInterface, i) -> openExternalLink(url, dialogInterface, i))
                        .setCancelable(false)
                        .show();

                return true;
            }
            return false;
        }

        private void openExternalLink(final String url, DialogInterface dialogInterface, int id) {
            // The ACTION_VIEW intent is started from the host activity, so the link opens in
            // whichever app handles that URI.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clearing the flag re-arms the link prompt for the next navigation.
            pageLoading = false;
            switcher.setDisplayedChild(1);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
            // Setting the flag makes navigations during this load bypass the prompt, while child 0
            // covers the page until progress passes 80 or loading finishes.
            pageLoading = true;
            switcher.setDisplayedChild(0);
        }
    }
}
