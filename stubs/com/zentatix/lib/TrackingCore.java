// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib):
// TrackingCore, the process-wide state (getInstance, init, getTimestamp, setVariable,
// getVariable, onInternetUp, onInternetChanged; the app reads it as the obfuscated i.j().h(name)).
// It keeps the SDK variables, among them #TC_IS_FIRST_VISIT# ("TRUE" on the first start after
// install, "FALSE" afterwards), and the collect server's address, a setting: setServerUrl(..) or
// the manifest meta-data com.zentatix.lib.SERVER_URL.
package com.zentatix.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zentatix.lib.core.Logger;
import com.zentatix.lib.core.VariableStore;

public class TrackingCore {

    public static final String META_SERVER_URL = "com.zentatix.lib.SERVER_URL";
    static final String PREFERENCES = "com.zentatix.lib";
    static final String KEY_FIRST_VISIT_DONE = "first_visit_done";
    static final String KEY_PERMANENT_PREFIX = "permanent:";

    private static volatile TrackingCore instance;

    private final VariableStore variables = new VariableStore();
    private volatile Context appContext;
    private volatile String serverUrl;

    public static TrackingCore getInstance() {
        if (instance == null) {
            synchronized (TrackingCore.class) {
                if (instance == null) {
                    instance = new TrackingCore();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        boolean firstVisit = !prefs.getBoolean(KEY_FIRST_VISIT_DONE, false);
        variables.put("#TC_IS_FIRST_VISIT#", firstVisit ? "TRUE" : "FALSE");
        if (firstVisit) {
            prefs.edit().putBoolean(KEY_FIRST_VISIT_DONE, true).apply();
        }
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_PERMANENT_PREFIX)) {
                variables.put(key.substring(KEY_PERMANENT_PREFIX.length()), prefs.getString(key, null));
            }
        }
        if (serverUrl == null) {
            serverUrl = readServerUrl(appContext);
        }
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    public void setVariable(String name, String value) {
        variables.put(name, value);
    }

    public String getVariable(String name) {
        return variables.get(name);
    }

    /** A variable sent with every hit, kept across starts. */
    public synchronized void setPermanentVariable(String name, String value) {
        variables.put(name, value);
        if (appContext != null) {
            SharedPreferences.Editor editor = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
            if (value == null) editor.remove(KEY_PERMANENT_PREFIX + name);
            else editor.putString(KEY_PERMANENT_PREFIX + name, value);
            editor.apply();
        }
    }

    /** A copy of the current variables. */
    public VariableStore snapshot() {
        VariableStore copy = new VariableStore();
        copy.putAll(variables);
        return copy;
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void onInternetUp() {
        Logger.getInstance().log("Internet up, sending waiting hits", 3);
        HttpInterceptor.getInstance().requestQueue.resume();
    }

    public void onInternetChanged() {
        HttpInterceptor.getInstance().requestQueue.resume();
    }

    private static String readServerUrl(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getString(META_SERVER_URL) : null;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
