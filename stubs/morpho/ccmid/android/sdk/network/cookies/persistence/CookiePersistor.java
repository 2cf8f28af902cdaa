// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.cookies.persistence):
// CookiePersistor, where a PersistentCookieJar keeps its persistent cookies.
package morpho.ccmid.android.sdk.network.cookies.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
