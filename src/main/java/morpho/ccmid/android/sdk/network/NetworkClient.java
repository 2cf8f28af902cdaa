/*
 * Pairs two OkHttp clients, one set up for the CCMid server and one for the IDP, so that
 * cancelling and cookie clearing reach both with one call.
 */
package morpho.ccmid.android.sdk.network;

import morpho.ccmid.android.sdk.network.cookies.PersistentCookieJar;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class NetworkClient {
    public OkHttpClient protoCCMid;
    public OkHttpClient protoIDP;

    public NetworkClient(OkHttpClient protoCCMid, OkHttpClient protoIDP) {
        this.protoCCMid = protoCCMid;
        this.protoIDP = protoIDP;
    }

    public void cancelAllRequests() {
        // Dispatcher.cancelAll cancels both queued and running calls of each client.
        protoCCMid.dispatcher().cancelAll();
        protoIDP.dispatcher().cancelAll();
    }

    public void clearCookies() {
        CookieJar cookieJar = protoCCMid.cookieJar();
        // Only a PersistentCookieJar can be cleared; any other jar type is left as it is.
        if (cookieJar != null && cookieJar instanceof PersistentCookieJar) {
            ((PersistentCookieJar) protoCCMid.cookieJar()).clear();
        }

        cookieJar = protoIDP.cookieJar();
        if (cookieJar != null && cookieJar instanceof PersistentCookieJar) {
            ((PersistentCookieJar) protoIDP.cookieJar()).clear();
        }
    }


    public OkHttpClient getCcmidClient() {
        return protoCCMid;
    }

    public OkHttpClient getIdpClient() {
        return protoIDP;
    }
}
