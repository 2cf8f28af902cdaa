// Stand-in for com.google.firebase:firebase-perf (not served by any registry here):
// FirebasePerfOkHttpClient.execute(Call), the member the app calls. Without the performance
// monitoring back end it runs the call unchanged.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
