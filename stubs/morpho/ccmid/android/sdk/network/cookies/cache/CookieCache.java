// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.cookies.cache):
// CookieCache, the in-memory cookies of a PersistentCookieJar.
package morpho.ccmid.android.sdk.network.cookies.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies, each replacing a cached one of the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
