// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.ssl):
// SSLSocketFactoryHelper, the TLS set-up of the SDK's HTTP clients: the trust managers for the CCMID
// and IdP servers (here both the platform's default trust store) and a TLS socket factory over one.
package morpho.ccmid.android.sdk.network.ssl;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryHelper {

    private final Context context;

    public SSLSocketFactoryHelper(Context context) {
        this.context = context;
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509 trust manager");
    }

    public X509TrustManager getCcmidTrustManager() throws GeneralSecurityException {
        return defaultTrustManager();
    }

    public X509TrustManager getIdpTrustManager() throws GeneralSecurityException {
        return defaultTrustManager();
    }

    public SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext.getSocketFactory();
    }
}
