package com.cysanex.bank.common.helper;

import android.view.View;

import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;

import org.koin.java.KoinJavaComponent;

/**
 * Ad locations for the screens still on the older ad helper: the pub-app location of the current
 * application mode, as the hub screens read it.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /** The ad location with this id, or null when the pub-app data has none. */
    public static PubAppLocation getAdLocations(int locationId) {
        PubAppRepository repository = KoinJavaComponent.<ApplicationModeManager>get(ApplicationModeManager.class)
                .getCurrentScope().get(PubAppRepository.class);
        return MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(locationId));
    }

    /** Drops the spacing above the ad frame when there is no ad to show, as the hub screens do. */
    public static void setupAdFrame(PubAppLocation adLocation, View adFrame) {
        AppInfoHelper.removeBottomMarginOfPrevious(adLocation, adFrame);
    }
}
