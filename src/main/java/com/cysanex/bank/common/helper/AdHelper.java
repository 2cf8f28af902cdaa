package com.cysanex.bank.common.helper;

import android.view.View;

import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppAction;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.model.pubapp.AdLocations;
import com.cysanex.bank.common.model.pubapp.CallToAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad locations for the screens still on the older ad model: the pub-app location of the current
 * application mode, in the AdLocations form those screens hand to their banner fragments.
 */
public final class AdHelper {

    private AdHelper() {
    }

    /** The ad location with this id, or null when the pub-app data has none. */
    public static AdLocations getAdLocations(int locationId) {
        PubAppRepository repository = KoinJavaComponent.<ApplicationModeManager>get(ApplicationModeManager.class)
                .getCurrentScope().get(PubAppRepository.class);
        PubAppLocation location = MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(locationId));
        if (location == null) {
            return null;
        }
        try {
            JSONArray actions = new JSONArray();
            for (PubAppAction action : location.getActions()) {
                actions.put(new JSONObject().put("type", action.getType()).put("url", action.getUrl()));
            }
            return new AdLocations(new JSONObject().put("locationId", location.getLocationId())
                    .put("image", location.getImage()).put("calltoaction", actions));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Drops the spacing above the ad frame when there is no ad to show, as the newer screens do. */
    public static void setupAdFrame(AdLocations adLocation, View adFrame) {
        PubAppLocation location = null;
        if (adLocation != null) {
            List<PubAppAction> actions = new ArrayList<>();
            for (CallToAction callToAction : adLocation.callToAction) {
                actions.add(new PubAppAction(callToAction.type, callToAction.url));
            }
            location = new PubAppLocation(adLocation.locationId, adLocation.image, actions);
        }
        AppInfoHelper.removeBottomMarginOfPrevious(location, adFrame);
    }
}
