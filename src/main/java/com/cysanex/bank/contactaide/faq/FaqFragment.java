/*
 * Shows FAQ pages in a WebView and routes each link the page tries to open. Links within the FAQ
 * domain load in place and are reported to the host activity. One configured unsubscribe address
 * starts an in-app flow whose result the activity handles. Any other link asks for confirmation
 * before opening outside the app. A ViewSwitcher alternates between two children as pages start,
 * progress and finish.
 */
package com.cysanex.bank.contactaide.faq;

import android.app.Activity;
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
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.core.http.TlsWebViewClient;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.connexion.ConnectActivity;
import com.cysanex.bank.passwin.transactions.PassWinTransactionsActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class FaqFragment extends BaseFragment {

    public String url;

    public FaqActivity faqActivity;

    public ViewSwitcher switcher;

    public WebView webView;
    /**
     * Both fields are resolved while the fragment is constructed, so the dependency container must
     * already be running when newInstance is called.
     */
    public final Lazy<ApplicationModeManager> modeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    public final SharedPrefsStore saveStore =
            (SharedPrefsStore) modeLazy.getValue().getCurrentScope().get(SharedPrefsStore.class);

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        return new Loader<>(requireContext());
    }

    /**
     * The URL travels in the arguments under the key "URL", which onCreate reads back under the same
     * key.
     */
    public static FaqFragment newInstance(String url) {
        // Callers use this factory so the url is stored in the arguments and survives recreation,
        // unlike a constructor parameter.
        final FaqFragment fragment = new FaqFragment();
        final Bundle args = new Bundle();
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {

    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }

    /**
     * Called after the view creation.
     *
     * @param view               the view.
     * @param savedInstanceState the bundle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // switcher must be assigned before any page loads, because the web and chrome clients
        // below switch it from their callbacks.
        switcher = (ViewSwitcher)view.findViewById(R.id.switcher);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript and DOM storage are enabled so the FAQ pages can run their scripts and keep
        // local state.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setPadding(0, 0, 0, 0);


        webView.setWebViewClient(new FaqWebViewClient());
        webView.setWebChromeClient(new FaqChromeClient());

        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Only the url from the arguments is loaded here; if it is null or empty, the view stays
        // blank until loadUrl is called.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    /**
     * Called once the fragment is associated with its activity.
     *
     * @param activity the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FaqActivity or this cast throws. The unsubscribe and link handling
        // depend on this reference.
        this.faqActivity = (FaqActivity) activity;
    }

    /**
     * Reads the url to display from the fragment arguments.
     *
     * @param savedInstanceState the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Reads the same "URL" key that newInstance writes; without arguments, url stays null.
            this.url = (String)getArguments().get("URL");
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.faq_fragment, container, false);
    }

    public void goBackOrFinish(){
        // Steps back through pages opened inside the WebView before leaving. This needs the view
        // created and the fragment attached, since getActivity returns null after detach.
        if (webView.canGoBack()){
            webView.goBack();
        }
        else{
            getActivity().finish();
        }
    }

    public void loadUrl(String url){
        // webView exists only after onViewCreated, so calling this earlier throws a
        // NullPointerException.
        this.webView.loadUrl(url);
    }

    public class FaqWebViewClient extends TlsWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finished page shows child 1; onProgressChanged may already have shown it earlier
            // in the load.
            switcher.setDisplayedChild(1);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            // Child 0 is shown each time a page starts loading, including in-place navigation
            // within the FAQ.
            switcher.setDisplayedChild(0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The unsubscribe address is compared by exact string equality; any extra query text
            // or fragment makes it fall through to the domain check below.
            if (url.equals(getString(R.string.pass_win_offres_mastercard_desenrolement_url))) {
                final FaqActivity aboutCardFeaturesActivity = faqActivity;
                if (aboutCardFeaturesActivity.isSessionConnected()) {

                    // A connected user without a subscription sees a message and stays on the
                    // page. A subscribed user goes to the transactions screen with request code 2.
                    if (!saveStore.isSubscribed()) {
                        DialogHelper.showMessage(faqActivity, getString(R.string.pass_win_details_popin_desenrolement_impossible));
                        return true;
                    }

                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("DESENROLEMENT_PASS_WIN", true);

                    aboutCardFeaturesActivity.startActivityIfAllowed(PassWinTransactionsActivity.class, bundle, 2);
                }
                else {
                    // An anonymous user is sent to log in with request code 3.
                    // FaqActivity.onActivityResult handles that code and picks the next screen.
                    aboutCardFeaturesActivity.startActivityIfAllowed(ConnectActivity.class, null, 3);
                }
                return true;

            }

            // This is a substring test: a URL counts as internal if the configured domain text
            // appears anywhere in it.
            if (url.contains(getString(R.string.faq_domain))) {
                if (faqActivity != null) {
                    // Recording the url lets FaqActivity reload the same page when its session
                    // data is refreshed.
                    faqActivity.setUrl(url);
                }
                view.loadUrl(url);
                return true;
            }
            else {
                // Any other link becomes an ACTION_VIEW intent and is opened only after the user
                // confirms.
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                showExternalLinkDialog(getHostActivity(FaqFragment.this), i);
            }

            // Every branch returns true, so the WebView never navigates by itself; each load is
            // either started here explicitly or suppressed.
            return true;
        }
    }

    /**
     * Static accessors let the inner client classes reach the fragment's fields.
     */
    private static BaseActivity getHostActivity(final FaqFragment fragment) {
        return fragment.activity;
    }

    private static ViewSwitcher getSwitcher(final FaqFragment fragment) {
        return fragment.switcher;
    }

    public final class FaqChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Past 80 percent, content is shown before the page finishes. For example, progress 85
            // switches to child 1, while progress 80 leaves the switcher unchanged.
            if (newProgress > 80) {
                getSwitcher(FaqFragment.this).setDisplayedChild(1);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is confirmed as soon as the dialog is shown, so the script continues
            // without waiting for the user to dismiss it.
            try {

                AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext())
                        .setMessage(message)
                        .setCancelable(true);

                builder.show();
                result.confirm();
            }
            catch (Exception e) {
                // Returning false on any failure lets the WebView fall back to its default alert
                // handling.
                return false;
            }

            return true;
        }
    }

    /**
     * Handles the external link confirmation.
     *
     * @param activity the activity showing the dialog.
     * @param i the intent.
     *
     */
    public void showExternalLinkDialog(final BaseActivity activity, final Intent i) {

        // Confirming opens the link and then calls the activity's logout hook; cancelling only
        // closes the dialog and leaves the user on the page.
        new AlertDialog.Builder(activity).setMessage(R.string.external_Link_confirmation).setPositiveButton(
                R.string.deconnexion_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.startActivity(i);
                        activity.onLogoutHook();
                    }
                }).setNegativeButton(
                R.string.deconnexion_annuler, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

}
