// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib.core):
// HttpRequest(url, context, postParams), one queued hit.
package com.zentatix.lib.core;

import android.content.Context;

public class HttpRequest {

    public final String url;
    public final String postData;
    public final long creationTimeMillis;
    public int retryCount;

    public HttpRequest(String url, Context context, String postData) {
        this.url = url;
        this.postData = postData;
        this.creationTimeMillis = System.currentTimeMillis();
    }

    public boolean isPost() {
        return postData != null;
    }

    @Override
    public String toString() {
        return "HttpRequest{" + (isPost() ? "POST " : "GET ") + url + ", retries=" + retryCount + '}';
    }
}
