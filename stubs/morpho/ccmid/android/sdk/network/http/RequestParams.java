// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.http):
// RequestParams, the query parameters of a GET request, appended to its URL url-encoded.
package morpho.ccmid.android.sdk.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public String appendToUrl(String url) {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return appendToUrl("");
    }
}
