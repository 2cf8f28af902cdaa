// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib): the tracker
// the app creates per site and container (the obfuscated com.zentatix.lib.m: m(siteId,
// containerId, context), a(key, value) = addData, b(key, value) = addPermanentData,
// f() = sendData). sendData() turns the data added since the last send, the permanent data and
// the SDK variables into one hit to the collect server TrackingCore names; with no server set,
// the hit is only logged.
package com.zentatix.lib;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentatix.lib.core.Logger;
import com.zentatix.lib.core.VariableStore;

public class ZentaTix {

    public final int siteId;
    public final int containerId;
    private final Context appContext;
    private final VariableStore data = new VariableStore();

    public ZentaTix(int siteId, int containerId, Context context) {
        this.siteId = siteId;
        this.containerId = containerId;
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new SdkBootstrap(appContext);
    }

    /** Data for the next hit only. */
    public void addData(String key, String value) {
        data.put(key, value);
    }

    /** Data for every hit from now on. */
    public void addPermanentData(String key, String value) {
        TrackingCore.getInstance().setPermanentVariable(key, value);
    }

    public VariableStore getData() {
        return data;
    }

    /** Builds one hit from the data and queues it; the data for the next hit starts empty. */
    public void sendData() {
        ParamBuilder builder = new ParamBuilder();
        builder.variables.put("#TC_SITE#", String.valueOf(siteId));
        builder.variables.put("#TC_CONTAINER#", String.valueOf(containerId));
        builder.addVariables(TrackingCore.getInstance().snapshot());
        builder.addVariables(data);
        data.clear();
        String query = builder.buildQuery();
        String server = TrackingCore.getInstance().getServerUrl();
        if (server == null || server.isEmpty()) {
            Logger.getInstance().log("No collect server set, hit not sent: " + query, 3);
            return;
        }
        Intent intent = new Intent("TCNotification: HTTP Request");
        intent.putExtra("url", server + (server.contains("?") ? "&" : "?") + query);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
