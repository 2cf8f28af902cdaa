/*
 * Static helpers that read app-wide state through the application context: package version data,
 * display and tablet resources, month names from a resource array, and build flags. Ad locations
 * (PubAppLocation) drive two flows. handleLocationAction reads only the first action and either
 * opens its URL externally or strips the app URL scheme and passes the rest to navigateToScreen,
 * which maps keywords to screens or finishing codes. removeBottomMarginOfPrevious adjusts layout
 * spacing when a location has no usable action. The class has no fields, so calls can come in any
 * order once the application context is available.
 */
package com.cysanex.bank.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cysanex.bank.BooleanConstants;
import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.app.AvailableFeature;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.expressfinance.ExpressFinanceActivity;
import com.cysanex.bank.offrespass.OffresPassActivity;
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity;
import com.cysanex.bank.storelocator.StoreLocatorActivity;
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity;

import java.util.Calendar;
import java.util.Date;

public class AppInfoHelper {

    /**
     * Falls back to 0 when the package manager cannot find the app's own package; the exception is
     * swallowed and only leaves packageInfo null.
     */
    public static int getVersionCode() {
        int version = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = CarrefourBankApplication.Companion.getAppContext().getPackageManager().getPackageInfo(CarrefourBankApplication.Companion.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            version = packageInfo.versionCode;
        }
        return version;
    }

    /**
     * Same lookup as getVersionCode, but yields an empty string instead of 0 when it fails.
     */
    public static String getVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = CarrefourBankApplication.Companion.getAppContext().getPackageManager().getPackageInfo(CarrefourBankApplication.Companion.getAppContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo == null ? "" : packageInfo.versionName;
    }


    /**
     * Builds a display date of the form "day monthName year" counted from today. ELC and CER
     * products add 30 days, any other product adds 15, and a null product type adds nothing, so
     * today's date is shown. Calendar rolls the month and year over, e.g. day 20 plus 15 lands on
     * day 4 or 5 of the next month depending on its length.
     */
    public static String formatExpiryDate(ProductHelper.ProductType productType) {
        String formattedExpiryDate;

        Calendar expiryDate = Calendar.getInstance();
        Date today = new Date();
        expiryDate.setTime(today);

        if (productType != null) {
            if (productType.equals(ProductHelper.ProductType.ELC) || productType.equals(ProductHelper.ProductType.CER)) {
                expiryDate.add(Calendar.DAY_OF_MONTH, 30);
            } else {
                expiryDate.add(Calendar.DAY_OF_MONTH, 15);
            }
        }

        int year = expiryDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so array_months must start with the first month at index 0
        // for the lookup below to name the right month.
        int month = expiryDate.get(Calendar.MONTH);
        int day = expiryDate.get(Calendar.DAY_OF_MONTH);

        String monthName = CarrefourBankApplication.Companion.getAppContext().getResources().getStringArray(R.array.array_months)[month];
        formattedExpiryDate = day + " " + monthName + " " + year;

        return formattedExpiryDate;
    }

    /**
     * Returns null when the intent, its data URI or the URI's host is missing.
     */
    public static String getHostFromIntent(Intent itemIntent) {
        String host = null;
        if (itemIntent != null) {
            final Uri data = itemIntent.getData();
            if (data != null) {
                host = data.getHost();
            }
        }
        return host;
    }

    /**
     * position is used directly as an index into array_months, so it is zero-based like
     * Calendar.MONTH, and a value outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonthName(int position) {
        return CarrefourBankApplication.Companion.getAppContext().getResources().getStringArray(R.array.array_months)[position];
    }

    /**
     * Returns a String that will be used to differentiate between tablet and phone, and the different screen sizes in case of phones.<p>
     * suffix_pub_phone_sd is the first screen size category (below 640 px width).<br/>
     * suffix_pub_phone_hd is the second screen size category (640 px width and above)
     *
     * @return one of the preceding Strings -- a screen size category
     **/
    public static String getPubTabSuffix() {
        String suffix;

        if (isTablet()) {
            suffix = CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_pub_tab);
        } else {
            // getSize reports the width in pixels for the current orientation, so the same phone
            // can get a different suffix in landscape than in portrait.
            WindowManager wm = (WindowManager) CarrefourBankApplication.Companion.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            if (width < 640) { // If 640, switch to HD
                suffix = CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_pub_phone_sd);
            } else {
                suffix = CarrefourBankApplication.Companion.getAppContext().getString(R.string.suffix_pub_phone_hd);
            }
        }

        return suffix;
    }

    /**
     * Matches provided_url case-insensitively against fixed keywords, so it must not be null.
     * "dashboard" and any unknown keyword both end with finishWithCode4, "Homepage" ends with
     * finishWithCode2, and four keywords push a new activity over the current one. The express
     * finance keyword opens its screen only when the store reports a credit pass; otherwise
     * nothing happens.
     */
    public static void navigateToScreen(BaseActivity currentActivity, String provided_url, SharedPrefsStore store) {
        if (provided_url.equalsIgnoreCase("virementpass_selectionmontant")) {
            if (store.hasCreditPass()) {
                currentActivity.startActivityIfAllowed(ExpressFinanceActivity.class, null, 2);
            }
        } else if (provided_url.equalsIgnoreCase("dashboard")) {
            currentActivity.finishWithCode4();
        } else if (provided_url.equalsIgnoreCase("Homepage")) {
            currentActivity.finishWithCode2();
        } else if (provided_url.equalsIgnoreCase("Simulateur_PP_saisie")) {
            currentActivity.startActivity(new Intent(currentActivity, SimulateurDePretCritereActivity.class));
        } else if (provided_url.equalsIgnoreCase("Suivi_demande_PP")) {
            currentActivity.startActivity(new Intent(currentActivity, SuiviDemandeDePretActivity.class));
        } else if (provided_url.equalsIgnoreCase("liste_Offres_PASS")) {
            currentActivity.startActivity(new Intent(currentActivity, OffresPassActivity.class));
        } else if (provided_url.equalsIgnoreCase("Storlocator_recherche")) {
            currentActivity.startActivity(new Intent(currentActivity, StoreLocatorActivity.class));
        } else {
            currentActivity.finishWithCode4();
        }
    }

    public static boolean isTablet() {
        return CarrefourBankApplication.Companion.getAppContext().getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * @param pubLoc      the pubAppLocation of the current ad
     */
    public static void handleLocationAction(BaseActivity currentActivity, PubAppLocation pubLoc, final SharedPrefsStore sharedStore) {
        // Only the first action counts. A null location, an empty action list or a first action of
        // type 0 means there is nothing to do, and types other than 1 and 2 fall through the
        // switch unhandled.
        if (pubLoc == null || pubLoc.getActions().size() <= 0 || pubLoc.getActions().get(0).getType() == 0) {
            return;
        }
        switch (pubLoc.getActions().get(0).getType()) {
            case 1: {
                // Type 1 opens the action URL in whatever external app handles ACTION_VIEW, then
                // runs the activity's logout hook.
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse(pubLoc.getActions().get(0).getUrl()));
                currentActivity.startActivity(viewIntent);
                currentActivity.onLogoutHook();
                break;
            }
            case 2: {
                // Type 2 treats the URL as an in-app link. A null URL becomes empty, which falls
                // back to finishWithCode4. Every occurrence of the url_scheme string is removed,
                // so the scheme followed by "dashboard" leaves just "dashboard" for
                // navigateToScreen.
                String provided_url = (pubLoc.getActions().get(0).getUrl() != null) ? pubLoc.getActions().get(0).getUrl() : "";
                provided_url = provided_url.replace(CarrefourBankApplication.Companion.getAppContext().getString(R.string.url_scheme), "");
                navigateToScreen(currentActivity, provided_url, sharedStore);
                break;
            }
        }
    }

    /**
     * Runs only when pubLoc is null or its first action has type 0 (&& binds tighter than ||), so
     * a location with an empty action list is left alone. It then zeroes the bottom margin of the
     * sibling placed just before previousView. previousView must have a ViewGroup parent and that
     * sibling must carry LinearLayout.LayoutParams, otherwise the casts throw. When previousView
     * is the first child, nothing changes.
     */
    public static void removeBottomMarginOfPrevious(PubAppLocation pubLoc, View previousView) {

        if (pubLoc == null || pubLoc.getActions().size() > 0 && pubLoc.getActions().get(0).getType() == 0) {
            final ViewGroup parentView = (ViewGroup) previousView.getParent();
            int index = parentView.indexOfChild(previousView);
            if (index > 0) {
                View correctView = parentView.getChildAt(index - 1);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) correctView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                correctView.setLayoutParams(layoutParams);
            }
        }
    }

    public static void applyEReleves(final AvailableFeature availableFeature) {
        // A null feature counts as not opted in.
        CarrefourBankApplication.Companion.getInstance().setOptedIn(availableFeature != null ? availableFeature.getEReleves() : false);
    }

    /**
     * Builds other than release ones set up TLS with the app's own trust manager.
     */
    public static boolean shouldUseCustomTrustManager() {
        return !isReleaseBuild();
    }

    /**
     * True exactly when BooleanConstants.DEFAULT_VALUE is false; shouldUseCustomTrustManager
     * returns its inverse.
     */
    public static boolean isReleaseBuild() {
        return !BooleanConstants.DEFAULT_VALUE;
    }
}
