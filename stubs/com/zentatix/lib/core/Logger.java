// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib.core):
// Logger, the SDK's log (getInstance().init/log, and setDebugLevel, which the app calls as the
// obfuscated core.b.c(level)). Levels are android.util.Log's; messages below the level are dropped.
package com.zentatix.lib.core;

import android.content.Context;
import android.util.Log;

public class Logger {

    static final String TAG = "ZentaTix";

    private static volatile Logger instance;
    private static volatile int debugLevel = Log.ASSERT;

    private volatile Context appContext;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    /** Lowest android.util.Log priority written; Log.ASSERT (the default) keeps the SDK quiet. */
    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    public static int getDebugLevel() {
        return debugLevel;
    }

    public void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public void log(String message, int level) {
        if (level >= debugLevel) {
            Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), TAG, String.valueOf(message));
        }
    }
}
