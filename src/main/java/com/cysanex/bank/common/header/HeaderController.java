/*
 * Drives the toolbar header of a BaseActivity. The constructor installs the activity's
 * R.id.toolbar as the support action bar and keeps its ActionBar. setupToolbar later inflates a
 * header layout as the action bar's custom view, looks up its buttons and texts, and wires their
 * clicks back to this controller. The HeaderView setters then show, hide, enable or restyle those
 * views, each skipping a view the layout lacks, and onClick forwards each button to a navigation
 * method on the activity. alignTitle settles title placement after layout by measuring the title
 * against its parent.
 */
package com.cysanex.bank.common.header;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.mfa.cbank.TransactionState;

public class HeaderController
        implements HeaderView,
        View.OnClickListener {
    public final BaseActivity activity;
    public Toolbar toolbar;
    /**
     * All view fields stay null until setupToolbar runs bindViews, and stay null afterwards for
     * any id the inflated layout does not contain, which is why each setter checks them.
     */
    public View backButton;
    public View closeButton;
    public View decoButton;
    public View infoButton;
    public ImageView menuButton;
    public ImageView profilImage;
    public ImageView helpButton;
    public ImageView eReleveButton;
    public TextView cancelButton;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView logoImage;
    public ImageView favoriteButton;
    public View loader;
    /**
     * Null when the activity has no support action bar; setupToolbar then does nothing.
     */
    public ActionBar actionBar;

    public HeaderController(final BaseActivity activity) {
        this.activity = activity;
        // initViews runs first so that getSupportActionBar returns the action bar backed by the
        // toolbar it installs. Any setupToolbar call made before this assignment finds actionBar
        // null and does nothing.
        initViews();
        if (activity != null) {
            actionBar = activity.getSupportActionBar();
        }
    }

    /*
     * ---------------------------------------------------
     * Api Methods
     * ---------------------------------------------------
     */


    @Override
    public void setFavorite(Boolean showFavorites) {
        if (favoriteButton != null) {
            if (showFavorites) {
                // favoriteButton only changes its background here; clicks are handled on the
                // favorite container.
                favoriteButton.setBackgroundResource(R
                        .drawable.btn_favoris_normal);
            } else {
                favoriteButton.setBackgroundResource(R
                        .drawable.btn_favoris_disabled);
            }
        }
    }

    @Override
    public void setBackgroundColor(int resColor) {
        // resColor is a color resource id, resolved with no theme.
        toolbar.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), resColor, null));
    }


    @Override
    public void setButtonsEnabled(boolean enabled) {
        // Only these ten button fields are toggled; the title, subtitle, logo and loader views
        // keep their state.
        for (View button : new View[]{backButton, closeButton, decoButton, infoButton, menuButton, profilImage, helpButton, eReleveButton, cancelButton, favoriteButton}) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (loader != null) {
            loader.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBackVisible(boolean visible) {
        // Back and close use INVISIBLE when hidden, keeping their space so the rest of the header
        // does not shift, while the other toggles use GONE.
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setProfilVisible(boolean visible) {
        if (profilImage != null) {
            profilImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitleText(final String title) {
        // A null title is ignored and the current text stays, whereas setSubtitle passes its value
        // to setText unchanged.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setInfoVisible(boolean visible) {

        if (infoButton != null) {
            infoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getTitle() {
        // Returns null when no title view has been bound, otherwise the text currently shown.
        String title = null;

        if (titleView != null) {
            title = titleView.getText().toString();
        }

        return title;
    }

    @Override
    public void setSubtitle(final String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        if (subtitleView != null) {
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setCloseVisible(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setLogoVisible(boolean visible) {
        if (logoImage != null) {
            logoImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setupToolbar(int layout, int titleRes, int subtitleResId) {
        // The custom view must be inflated and set before bindViews, which finds every header view
        // inside it. Title and home display are turned off so only the custom layout shows.
        if (actionBar != null) {
            actionBar.setDisplayOptions(16);
            inflateCustomView(layout);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            bindViews(titleRes, subtitleResId);
        }
    }

    @Override
    public void setDecoVisibility(boolean visible, boolean disconnection) {
        if (decoButton != null) {
            // Shown gives VISIBLE; hidden gives GONE when disconnection is true and INVISIBLE
            // otherwise, so setDecoShown(false) keeps the button's space.
            decoButton.setVisibility(visible ? View.VISIBLE : disconnection ? View.GONE : View.INVISIBLE);
        }
    }

    @Override
    public void setDecoShown(boolean visible) {
        setDecoVisibility(visible, false);
    }


    @Override
    public void setHelpVisible(boolean visible) {
        if (helpButton != null) {
            helpButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setERelevVisible(boolean visible) {
        if (eReleveButton != null) {
            eReleveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMenuVisible(boolean visible) {
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }




    @Override
    public void onClick(final View v) {
        if (null != v) {
            switch (v.getId()) {
                case R.id.back:
                    activity.handleBack();
                    break;
                case R.id.deco:
                    activity.showDisconnectDialog();

                    break;
                case R.id.info:
                    activity.openLegalMentions();
                    break;
                case R.id.profil:
                    activity.openProfile();
                    break;
                case R.id.help:
                    activity.openHelp();
                    break;
                case R.id.e_releve:
                    activity.openStatementHub();
                    break;
                case R.id.close:
                    activity.handleBackPress();
                    break;
                case R.id.cancel:
                    activity.handleBack();
                    break;
                case R.id.favorite:
                    activity.onResetHook();
                    break;
                case R.id.menu:
                    activity.resetMenu();
                    break;
            }

        }

    }

    /*
     * ---------------------------------------------------
     * Private Methods
     * ---------------------------------------------------
     */

    public final void initViews() {
        toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Below Lollipop the separate top_shadow view is made visible; from Lollipop on it
            // keeps its layout visibility.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                activity.findViewById(R.id.top_shadow).setVisibility(View.VISIBLE);
            }
            activity.setSupportActionBar(toolbar);
        }
        // The activity's own setupHeader runs during construction, before actionBar has been
        // assigned.
        if (activity.needsHeaderSetup()) {
            activity.setupHeader();
        }

    }

    public final void bindViews(int title, int subtitle) {
        // Each lookup returns null for an id the header layout lacks; the listener wiring and the
        // setters skip those views.
        backButton = actionBar.getCustomView().findViewById(R.id.back);
        closeButton = actionBar.getCustomView().findViewById(R.id.close);
        menuButton = actionBar.getCustomView().findViewById(R.id.menu);
        decoButton = actionBar.getCustomView().findViewById(R.id.deco);
        infoButton = actionBar.getCustomView().findViewById(R.id.info);
        profilImage = actionBar.getCustomView().findViewById(R.id.profil);
        helpButton = actionBar.getCustomView().findViewById(R.id.help);
        eReleveButton = actionBar.getCustomView().findViewById(R.id.e_releve);
        titleView = actionBar.getCustomView().findViewById(R.id.title);
        subtitleView = actionBar.getCustomView().findViewById(R.id.subtitle);
        logoImage = actionBar.getCustomView().findViewById(R.id.common_app_header_logo);
        cancelButton = actionBar.getCustomView().findViewById(R.id.cancel);
        View favoriteBloc = actionBar.getCustomView().findViewById(R.id.favorite);
        favoriteButton = actionBar.getCustomView().findViewById(R.id.favorite_button);
        loader = actionBar.getCustomView().findViewById(R.id.header_loader);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (menuButton != null) {
            menuButton.setOnClickListener(this);
        }
        if (decoButton != null) {
            decoButton.setOnClickListener(this);
        }
        if (infoButton != null) {
            infoButton.setOnClickListener(this);
        }
        if (profilImage != null) {
            profilImage.setOnClickListener(this);
            // Only the clickable_profil drawable is applied here; setProfilState later swaps it
            // for the notification icon.
            Resources res = activity.getBaseContext().getResources();
            Drawable drawableProfilNotification = res.getDrawable(R.drawable.clickable_profil_notification);
            Drawable drawableProfil = res.getDrawable(R.drawable.clickable_profil);
            profilImage.setImageDrawable(drawableProfil);
        }
        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }
        if (eReleveButton != null) {
            eReleveButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (favoriteBloc != null) {
            favoriteBloc.setOnClickListener(this);
        }
        // A value above 0 is treated as a string resource id and shows the title; 0 hides it, and
        // the subtitle follows the same rule.
        if (title > 0) {
            setTitle(title);
            setTitleVisible(true);
        } else {
            setTitleVisible(false);
        }
        if (subtitle > 0) {
            setSubtitleText(subtitle);
            setSubtitleVisible(true);
        } else {
            setSubtitleVisible(false);
        }

        // Runs last so the listener measures the title with its final text.
        alignTitle();
    }

    @Override
    public void setTitle(final int titleId) {
        // An id of 0, or a missing title view or activity, leaves the current text unchanged.
        if (titleView != null && titleId != 0 && activity != null) {
            final String s = activity.getResources().getString(titleId);
            titleView.setText(s);
        }
    }

    @Override
    public void setSubtitleText(final int subtitleId) {
        if (subtitleView != null) {
            subtitleView.setText(subtitleId);
            // Turning off all caps shows the subtitle in the resource's own casing, overriding any
            // caps set by the layout.
            subtitleView.setAllCaps(false);
        }
    }

    @Override
    public void setProfilState(final TransactionState transactionState) {
        if (profilImage != null) {

            Drawable originalProfil = ContextCompat.getDrawable(activity
                    .getBaseContext(), R.drawable.btn_profil_notification);
            Drawable originalProfil_off = ContextCompat.getDrawable(activity
                    .getBaseContext(), R.drawable.clickable_profil);

            // btn_profil_notification must resolve to a BitmapDrawable or this cast throws. Its
            // bitmap is scaled to 80 by 80 pixels with filtering on every call, even when the off
            // icon is the one used.
            Bitmap bitmap = ((BitmapDrawable) originalProfil).getBitmap();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
            BitmapDrawable profilNotification = new BitmapDrawable(activity.getResources(), scaledBitmap);


            // Any state other than NO_TRANSACTION, including null, shows the scaled notification
            // icon.
            Drawable profilAll = transactionState != TransactionState.NO_TRANSACTION ? profilNotification : originalProfil_off;
            profilImage.setImageDrawable(profilAll);
        }
    }

    public final void alignTitle() {
        if (titleView != null) {
            // The work waits for the next global layout because widths are 0 before the title has
            // been measured. The listener removes itself, so the alignment is applied once per
            // call.
            final ViewTreeObserver observer = titleView.getViewTreeObserver();
            if (observer.isAlive()) {
                observer
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                titleView.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView
                                        .getLayoutParams();
                                int textSize = titleView.getWidth();
                                View parent = (View) titleView
                                        .getParent();
                                int totalWidth = parent.getWidth();
                                // Comparing upper-cased text makes the dashboard check
                                // case-insensitive; the dashboard title goes to the left edge and
                                // leaves the subtitle rules untouched.
                                if(titleView.getText().toString().toUpperCase().equals((CarrefourBankApplication.Companion.getAppContext().getString(R.string.dashboard_title)).toUpperCase())){
                                    titleParams.addRule (RelativeLayout.ALIGN_PARENT_LEFT);

                                }
                                else if (textSize >= totalWidth) {
                                    // A title at least as wide as its parent, e.g. 360 px in a 360
                                    // px parent, is left-aligned, made to scroll horizontally and
                                    // ellipsized at the end; 300 px in that parent falls to the
                                    // centred branch.
                                    titleParams
                                            .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    if (subtitleView != null) {
                                        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) subtitleView
                                                .getLayoutParams();
                                        subtitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        subtitleView.setLayoutParams(subtitleParams);
                                    }
                                    titleView
                                            .setHorizontallyScrolling(true);
                                    titleView
                                            .setEllipsize(TextUtils.TruncateAt.END);



                                } else {
                                    titleParams
                                            .addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    if (subtitleView != null) {

                                        RelativeLayout.LayoutParams subtitleParams = (RelativeLayout.LayoutParams) subtitleView
                                                .getLayoutParams();
                                        subtitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                        subtitleView.setLayoutParams(subtitleParams);
                                    }

                                }

                                // Vertical centring applies only when there is no subtitle text,
                                // so a lone title sits in the middle of the bar.
                                if (subtitleView == null || subtitleView.getText().toString().trim().length() == 0) {
                                    titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                }

                                // Setting the params again requests a new layout so the added
                                // rules take effect.
                                titleView.setLayoutParams(titleParams);
                            }
                        });
            }
        }
    }

    public final void inflateCustomView(int layout) {
        // The view is inflated with no parent, and the action bar then places it inside the
        // toolbar, which is why getParent can be cast to Toolbar here.
        View title = activity.getLayoutInflater().inflate(layout, null);
        actionBar.setCustomView(title);
        Toolbar parent = (Toolbar) title.getParent();
        // Clearing the padding and the start and end content insets lets the custom header span
        // the toolbar's full width.
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.header_black_background));

    }


}
