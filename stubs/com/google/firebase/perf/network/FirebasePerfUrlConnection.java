// Stand-in for com.google.firebase:firebase-perf (not served by any registry here):
// FirebasePerfUrlConnection.openStream(URL) and instrument(Object), the members the app calls.
// Without the performance monitoring back end they pass the connection through unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
