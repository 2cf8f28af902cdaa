// Stand-in for the OneTrust headless SDK (com.onetrust.cmp:native-sdk, proprietary, not served by
// any registry here): OTCallback, the startSDK listener the app implements.
package com.onetrust.otpublishers.headless.Public;

import androidx.annotation.NonNull;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(@NonNull OTResponse otSuccessResponse);

    void onFailure(@NonNull OTResponse otErrorResponse);
}
