/*
 * Defines, in Kotlin suspend-function form, how to fetch the response for a URL and how to decide
 * from a BlockResponse whether that URL is blocked.
 */
package com.evreren.mobile_sdk.requests_interceptor;

import java.net.URL;

import com.evreren.mobile_sdk.block.BlockResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ResponseHandler {
    Object fetchResponse(URL url, Continuation<? super Unit> continuation);

    Object isBlocked(URL url, BlockResponse blockResponse, Continuation<? super Boolean> continuation);
}
