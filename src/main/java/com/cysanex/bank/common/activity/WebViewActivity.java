/*
 * Base screen that shows a web page in a WebView, with subclasses supplying the connection level,
 * base URL and tracking page. onCreate sets the header and reads an optional login extra.
 * refreshSessionData then configures the WebView, builds the URL from the base and the encoded
 * login, and loads it. PageClient and ChromeClient switch the ViewSwitcher between child 0 while a
 * page loads and child 1 once it is nearly or fully loaded, inject the consent script after each
 * page, and route navigation. Because the clients are created in refreshSessionData after
 * viewSwitcher is assigned, their callbacks find it set.
 */
package com.cysanex.bank.common.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ViewSwitcher;

import com.cysanex.bank.R;
import com.cysanex.bank.common.core.http.TlsWebViewClient;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;

public abstract class WebViewActivity extends BaseActivity {

    public WebView webView;
    public ViewSwitcher viewSwitcher;
    public String loginId;

    /**
     * Resolved from Koin when the activity is constructed, and its consent script is injected into
     * every finished page.
     */
    public final OTPublishersHeadlessSDK consentManager = (OTPublishersHeadlessSDK) org.koin.java.KoinJavaComponent.inject(OTPublishersHeadlessSDK.class).getValue();

    public abstract int getConnectionLevel();

    public abstract String getBaseUrl();

    public abstract String getTrackingPage();

    /**
     * Asks for confirmation before leaving the app. On OK it starts the intent and then runs
     * onLogoutHook on the same activity. Cancel only dismisses the dialog.
     */
    public void openExternalLink(final BaseActivity activity, final Intent intent) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(R.string.external_Link_confirmation);
        alert.setPositiveButton(R.string.deconnexion_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(intent);
                        activity.onLogoutHook();
                    }
                });

        alert.setNegativeButton(R.string.deconnexion_annuler,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alert.show();
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_NOTCONNECTED, getConnectionLevel(), 0);

        // loginId stays null when there are no extras or no login key, and the URL is then loaded
        // with no query parameters.
        if (getIntent().getExtras() != null) {
            loginId = getIntent().getExtras().getString("login");
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void refreshSessionData() {
        // The views are looked up here rather than in onCreate, so webView and viewSwitcher stay
        // null until this method runs.
        viewSwitcher = findViewById(R.id.switcher);
        webView = findViewById(R.id.webview);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);


        webView.setPadding(0, 0, 0, 0);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //Préparation de l'Url
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUrl());
        if (loginId != null) {
            builder.append("?id=");
            // The login is Base64 encoded from its bytes in the platform default charset before it
            // is appended as the id parameter, and mb=true is added only alongside it.
            byte[] bytesEncoded = Base64.encode(loginId.getBytes(), Base64.DEFAULT);
            String id = new String(bytesEncoded);
            builder.append(id);
            builder.append("&mb=true");
        }

        getTrackingPage();
        String log = "Url = " + builder.toString();
        webView.loadUrl(builder.toString());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }
	
	public final class ChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try{
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                // The message is shown in a native dialog and result.confirm is called right away,
                // not when the dialog is dismissed, so the page's script resumes immediately.
                builder.setMessage(message).setCancelable(true).show();

                result.confirm();
            } catch (Exception e) {
                // Returning false hands the alert back to the WebView's default handling.
                return false;
            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Above 80 percent the content is revealed before onPageFinished, which sets child 1
            // again.
            if (newProgress > 80) {
                viewSwitcher.setDisplayedChild(1);
            }
        }
    }
	
	public class PageClient extends TlsWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every new navigation, including URLs loaded from shouldOverrideUrlLoading, shows the
            // loading child again.
            viewSwitcher.setDisplayedChild(0);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //Let One Trust consent manager apply to the webview as well
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript("javascript:" + consentManager.getOTConsentJSForWebView(), null);
            }
            viewSwitcher.setDisplayedChild(1);
            // onBackgroundHook runs after every page finish, not only the first.
            onBackgroundHook();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            getTrackingPage();
            String log = "URL_DEBUG URL = " + url;

            //what to do if internal link
            String host = Uri.parse(url).getHost();
            // A URL stays in this WebView only if its host matches the base URL's host, ignoring
            // case, and it contains mb-espace-client. A same-host URL without that segment falls
            // through to the external-link path.
            if (host != null && host.equalsIgnoreCase(Uri.parse(getBaseUrl()).getHost()) && url.contains("mb-espace-client")) {
                // Loads the URL in the current WebView
                view.loadUrl(url);
                // Returning true causes the current WebView to abort loading the URL,
                // while returning false causes the WebView to continue loading the URL as usual.
                return true;
            }

            //What to do if deep link
            if (url.startsWith("examplebank")) {
                // Deep links open directly through ACTION_VIEW, with no confirmation dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            //what to do if external link
            else {
                // Every other URL, including same-host pages outside the client area, opens only
                // after the user confirms in openExternalLink.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Returning true causes the current WebView to abort loading the URL,
                // while returning false causes the WebView to continue loading the URL as usual.
                openExternalLink(WebViewActivity.this, intent);

                return true;
            }
        }

    }
}
