/*
 * Defines how an intercepted request is judged: whether a URL from a given RequestSource should be
 * intercepted, whether a URL and body are allowed, which headers belong with a URL, and which
 * BlockResponse applies. Every method is in Kotlin suspend-function form: it takes a Continuation,
 * and its Object return carries either the result or a suspension marker.
 */
package com.evreren.mobile_sdk.requests_interceptor;

import java.net.URL;
import java.util.HashMap;

import com.evreren.mobile_sdk.block.BlockResponse;
import com.evreren.mobile_sdk.business_logic.RequestSource;

import kotlin.coroutines.Continuation;

public interface RequestHandler {
    Object getBlockResponse(URL url, String body, Continuation<? super BlockResponse> continuation);

    Object getHeaders(URL url, Continuation<? super HashMap<String, String>> continuation);

    Object isAllowed(URL url, String body, Continuation<? super Boolean> continuation);

    Object shouldIntercept(URL url, RequestSource requestSource, Continuation<? super Boolean> continuation);
}
