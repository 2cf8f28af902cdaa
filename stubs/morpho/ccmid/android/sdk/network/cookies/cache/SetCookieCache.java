// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.cookies.cache):
// SetCookieCache, a cookie cache keyed by name, domain and path (a newer cookie replaces an older one).
package morpho.ccmid.android.sdk.network.cookies.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
    }

    @Override
    public synchronized Iterator<Cookie> iterator() {
        return new ArrayList<>(cookies.values()).iterator();
    }

    synchronized void remove(Cookie cookie) {
        cookies.remove(key(cookie));
    }
}
