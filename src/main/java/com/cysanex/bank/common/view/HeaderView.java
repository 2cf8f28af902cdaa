/*
 * Builds an app header whose layout and visible controls depend on a HeaderLevel. The
 * five-argument constructor stores the type, the listener and the title and subtitle ids, then
 * setupLayout inflates the matching layout, binds child views, sets visibilities and applies the
 * titles. A layout may lack some children, so any bound field can be null, and every setter checks
 * for that before acting. Clicks on bound controls arrive in onClick, which maps the view id to
 * one method on the BaseActivity listener. The attribute-set constructors leave the type null, so
 * they inflate nothing and the setters then have no effect.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.mfa.cbank.TransactionState;

public class HeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives every click action and also supplies the resources used by setTitle(int); it stays
     * null after the attribute-set constructors.
     */
    public  BaseActivity    listener;
    /**
     * Chooses the layout in setupLayout; only DASHBOARD and HOMEPAGE inflate anything, so any
     * other value, or null, leaves the header without children.
     */
    public  HeaderLevel     headerType;
    // Layout elements
    public View           decoView;
    public View           backButton;
    public ImageView      menuButton;
    public ImageView      logoView;
    public View           statementView;
    public View           infoView;
    public ImageView      profileIcon;
    public ImageView      helpIcon;
    public CustomFontTextView        titleView;
    public CustomFontTextView        subtitleView;

    // Data elements
    public int  subtitleResId;
    /**
     * Title and subtitle ids given at construction; setupLayout shows each one only when it is
     * above 0, so a subtitle id of 0 hides the subtitle view.
     */
    public int  titleResId;

    /**
     * Creates a header of the given type with a title and a subtitle
     * 
     * @param context
     *            Context where a particular XML layout will be inflated
     * @param callback
     *            Activity receiving the header click actions
     * @param type
     *            One of the enumeration values of HeaderLevel defining which XML layout is inflated
     * @param title
     *            Resource id of the title, or 0 to hide it
     * @param subTitle
     *            Resource id of the subtitle, or 0 to hide it
     */
    public HeaderView(final Context context, final BaseActivity callback, final HeaderLevel type, final int title, final int subTitle) {
        super(context);
        this.headerType = type;
        this.listener = callback;
        this.titleResId = title;
        this.subtitleResId = subTitle;
        // Runs last so that the type and ids it reads are already set.
        setupLayout();
    }

    public final boolean canShowStatement() {
        // Both conditions must hold, and && queries hasAccounts only after opt-in is true. The
        // result is read once during setupLayout, so a later change needs an explicit
        // setStatementVisible call.
        return CarrefourBankApplication.Companion.getInstance().isOptedIn() && hasAccounts();
    }


    @SuppressWarnings("unused")
    public HeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    @SuppressWarnings("unused")
    public HeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
    }

    public final void setupLayout() {
        // The type is null for views built from XML attributes, and those views therefore get no
        // inflated children.
        if (headerType != null) {
            switch (headerType) {
                case DASHBOARD:
                    // Inflation must come before bindViews, because findViewById only finds views
                    // already added under this header; the visibility calls that follow rely on
                    // the bound fields.
                    inflate(getContext(), R.layout.custom_header_dashboard, this);

                    bindViews();

                    setBackVisible(false);
                    // On tablets the menu button stays hidden; on other devices it shows.
                    setMenuVisible(!AppInfoHelper.isTablet());
                    setLogoVisible(true);
                    setProfileVisible(true);
                    setInfoVisible(false);
                    setHelpVisible(true);
                    setDecoVisible(true);
                    setStatementVisible(canShowStatement());
                    break;
                case HOMEPAGE:
                    inflate(getContext(), R.layout.header_homepage, this);

                    bindViews();

                    setBackVisible(false);
                    setMenuVisible(false);
                    setLogoVisible(true);
                    setProfileVisible(false);
                    setInfoVisible(true);
                    setHelpVisible(false);
                    setDecoVisible(false);
                    setStatementVisible(canShowStatement());

                // HOMEPAGE has no break and falls into default, which only breaks, so the outcome
                // is the same as with a break.
                default:
                    break;
            }

            // Runs for every non-null type, including types with no layout; there titleView and
            // subtitleView are null, so these calls do nothing.
            if (titleResId > 0) {
                setTitle(titleResId);
                setTitleVisible(true);
            } else {
                setTitleVisible(false);
            }
            if (subtitleResId > 0) {
                setSubTitle(subtitleResId);
                setSubtitleVisible(true);
            } else {
                setSubtitleVisible(false);
            }

        }

    }

    /**
     * An id missing from the inflated layout yields null, and a present id whose view has the
     * wrong type makes its cast throw ClassCastException. Only the seven controls below get this
     * header as click listener; title, subtitle and logo are not clickable.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.back);
        menuButton = (ImageView) findViewById(R.id.menu);
        decoView = findViewById(R.id.decoo);
        statementView = findViewById(R.id.e_releve);
        infoView = findViewById(R.id.info);
        profileIcon = (ImageView) findViewById(R.id.profil);
        helpIcon = (ImageView) findViewById(R.id.help);
        titleView = (CustomFontTextView) findViewById(R.id.title);
        subtitleView = (CustomFontTextView) findViewById(R.id.subtitle);
        logoView = (ImageView) findViewById(R.id.common_app_header_logo);

         if (null != backButton) {
            backButton.setOnClickListener(this);
        }
        if (null != menuButton) {
        menuButton.setOnClickListener(this);
        }
         if (null != decoView) {
        decoView.setOnClickListener(this);
        }
         if (null != infoView) {
        infoView.setOnClickListener(this);
        }
         if (null != profileIcon) {
        profileIcon.setOnClickListener(this);
        }
        if (null != helpIcon) {
        helpIcon.setOnClickListener(this);
         }
        if (null != statementView) {
        statementView.setOnClickListener(this);
        }
    }

    public final boolean hasAccounts() {
        // Delegates to the user singleton; canShowStatement combines the result with the opt-in
        // flag.
        return UserRetriever.getInstance().isSavingOrCardAvailable();
    }

    /**
     * Updates header so that back button is either visible or hidden
     *
     * @param visible
     *            Whether the back button should be visible
     */
    public void setBackVisible(final boolean visible) {

        if (backButton != null) {
            // Uses GONE rather than INVISIBLE, so a hidden control frees its space in the layout;
            // every visibility setter below does the same.
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setHelpVisible(final boolean visible) {
        if (helpIcon != null) {
            helpIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setDecoVisible(final boolean visible) {
        if (decoView != null) {
            decoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatementVisible(final boolean visible) {
        if (statementView != null) {
            statementView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setInfoVisible(final boolean visible) {
        if (infoView != null) {
            infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLogoVisible(final boolean visible) {
        if (logoView != null) {
            logoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuVisible(final boolean visible) {
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setProfileVisible(final boolean visible) {
        if (profileIcon != null) {
            profileIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Controls visibility of the subtitle
     * @param visible Whether view should be visible or not
     */
    public void setSubtitleVisible(final boolean visible) {

        if (subtitleView != null) {
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Controls visibility of the title
     * @param visible Whether view should be visible or not
     */
    public void setTitleVisible(final boolean visible) {

        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        // A null view or an id not listed below does nothing; each listed id calls exactly one
        // listener method.
        if (v != null) {
        switch (v.getId()) {
        case R.id.back:
                listener.handleBack();
                break;
        case R.id.menu:
                listener.resetMenu();
            break;
        case R.id.profil:
                listener.openProfile();
                break;
        case R.id.decoo:
                listener.showDisconnectDialog();
                break;
        case R.id.info:
                listener.openLegalMentions();
                break;
        case R.id.help:
                listener.openHelp();
                break;
        case R.id.e_releve:
                listener.openStatementHub();
                break;
            default:
                break;
        }
        }
    }

    public void setIconProfil(final TransactionState transactionState) {
        if (profileIcon != null) {

            Drawable clickableProfilNotificationIcon =  ContextCompat.getDrawable(getContext(), R.drawable.clickable_profil_notification);
            Drawable clickableProfilNoNotificationIcon = ContextCompat.getDrawable(getContext(), R.drawable.clickable_tdb_tablet_profil);

            // NO_TRANSACTION picks the plain profile icon; any other state, null included, picks
            // the notification icon. Both drawables are loaded on every call even though only one
            // is used.
            profileIcon.setImageDrawable((transactionState == TransactionState.NO_TRANSACTION)
                    ? clickableProfilNoNotificationIcon : clickableProfilNotificationIcon);
        }
    }

    /**
     * Updates TextView with specified subtitle
     *
     * @param resId
     *            Resource id of subtitle string to be set in TextView
     */
    public void setSubTitle(final int resId) {
        if (subtitleView != null) {
            subtitleView.setText(resId);
            // Resource-based subtitles also turn off all-caps, whereas the String overload leaves
            // that setting as it is, so caps set by the layout stay in place there.
            subtitleView.setAllCaps(false);
        }
    }

    /**
     * Updates TextView with specified title
     *
     * @param resId
     *            Resource id of title string to be set in TextView
     */
    public void setTitle(final int resId) {
        // Skips silently when the id is 0 or no listener exists, keeping the previous text; the
        // string is looked up through the listener's resources, not through this view's context.
        if ((titleView != null) && (resId != 0) && (listener != null)) {
            final String title = listener.getResources().getString(resId);
            titleView.setText(title);
        }
    }

    /**
     * Updates TextView with specified subtitle
     *
     * @param text
     *            Subtitle to be set in TextView
     */
    public void setSubTitle(final String text) {
        if (subtitleView != null) {
            // Unlike setTitle(String), null is passed on, and TextView shows null as empty text.
            subtitleView.setText(text);
        }
    }

    /**
     * Updates TextView with specified title
     *
     * @param text
     *            Title to be set in TextView
     */
    public void setTitle(final String text) {
        // A null title is ignored and the old text stays, while an empty string does clear it.
        if ((titleView != null) && (text != null)) {
            titleView.setText(text);
        }
    }

}
