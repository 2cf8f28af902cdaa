/*
 * Hosts the FAQ web fragment and keeps the page state in url, which the fragment updates whenever
 * the user follows a link inside the FAQ domain. refreshSessionData places the fragment if the
 * frame is empty, otherwise reloads url, or goes back when url is null. Back presses step through
 * web history before the activity finishes. A result for request code 3, the code used when the
 * fragment sends the user to log in, leads to the transactions screen or the dashboard, depending
 * on subscription status.
 */
package com.cysanex.bank.contactaide.faq;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.dashboard.DashBoardActivity;
import com.cysanex.bank.passwin.transactions.PassWinTransactionsActivity;

public class FaqActivity extends BaseActivity implements LoadListener {

    /**
     * Null until the fragment reports a page; while null, the default FAQ address from string
     * resources is used.
     */
    public String url;
    public FaqFragment faqFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.faq_activity;
    }

    public final void showFaqFragment() {
        final FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.faq_frame) != null) {
            // Passes the tracked page when there is one, so a recreated fragment reopens where the
            // user was instead of at the start page.
            faqFragment = FaqFragment.newInstance(url != null ? url : getResources().getString(R.string.faq));
            fragmentManager.replace(R.id.faq_frame, faqFragment);
        }
        fragmentManager.commit();
    }

    /**
     * Uses faqFragment, taking it from the frame when the field is not set. refreshSessionData
     * calls this only when a fragment already occupies the frame.
     */
    public final void loadFaqUrl() {
        if (faqFragment == null) {
            faqFragment = (FaqFragment) getSupportFragmentManager().findFragmentById(R.id.faq_frame);
        }
        // Assumes a fragment is present and url is non-null; refreshSessionData checks both before
        // calling.
        faqFragment.loadUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With a fragment, back first walks the web history and finishes only when there is none;
     * without a fragment, it finishes at once.
     */
    public final void navigateBack() {
        if (faqFragment != null) {
            faqFragment.goBackOrFinish();
        }
        else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 is the code the fragment uses when it starts the login screen from the
        // unsubscribe link. The result code is not inspected, so any return from that screen
        // follows this path.
        if (requestCode == 3) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("DESENROLEMENT_PASS_WIN", true);
            final Class<? extends BaseActivity> nextActivity;
            // A subscribed user goes to the transactions screen with the unsubscribe flag; anyone
            // else goes to the dashboard. Both destinations receive the same bundle and request
            // code 2.
            if (saver.isSubscribed()) {
                nextActivity = PassWinTransactionsActivity.class;
            }
            else {
                nextActivity = DashBoardActivity.class;
            }

            startActivityIfAllowed(nextActivity, bundle, 2);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same title is shown either way; only the header level changes with the session
        // state.
        if (isSessionConnected()) {
            setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, R.string.questions_reponses_header_title, 0);
        }
        else {
            setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.questions_reponses_header_title, 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not just on first display, so returning from another screen
        // records the event again.
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.FAQ.getEventName());

    }

    @Override
    public void handleBack() {
        navigateBack();
    }

    @Override
    public void refreshSessionData() {
        // Three cases: an empty frame gets a new fragment; an existing fragment with a known url
        // reloads that url; an existing fragment without a url goes back one step or finishes.
        if (getSupportFragmentManager().findFragmentById(R.id.faq_frame) == null) {
            showFaqFragment();
        }
        else {
            if (url != null) {
                loadFaqUrl();
            }
            else {
                navigateBack();
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

}
