// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.cookies):
// PersistentCookieJar, an OkHttp cookie jar over a cache and a persistor: persistent cookies survive
// the process, session cookies live in the cache only, expired ones are dropped when read.
package morpho.ccmid.android.sdk.network.cookies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import morpho.ccmid.android.sdk.network.cookies.cache.CookieCache;
import morpho.ccmid.android.sdk.network.cookies.persistence.CookiePersistor;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            List<Cookie> kept = new ArrayList<>();
            for (Cookie cookie : cache) {
                if (!expired.contains(cookie)) {
                    kept.add(cookie);
                }
            }
            cache.clear();
            cache.addAll(kept);
            persistor.removeAll(expired);
        }
        return valid;
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
