/*
 * Process-wide singleton that builds OkHttp clients with TLS trust managers chosen per role,
 * persistent cookie jars, a logging interceptor and timeouts read from resources. getInstance
 * creates it lazily with double-checked locking. The constructor keeps the application context and
 * calls initNetworkClient, which builds two NetworkClient pairs of four clients in all.
 * createClientBuilder(boolean) adds the SSL settings on top of the base builder from
 * createClientBuilder(). The deprecated setters only log.
 */
package morpho.ccmid.android.sdk.network;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import morpho.ccmid.android.sdk.network.cookies.PersistentCookieJar;
import morpho.ccmid.android.sdk.network.cookies.cache.SetCookieCache;
import morpho.ccmid.android.sdk.network.cookies.persistence.SharedPrefsCookiePersistor;
import morpho.ccmid.android.sdk.network.modules.GenericNetworkModule;
import morpho.ccmid.android.sdk.network.ssl.SSLSocketFactoryHelper;
import morpho.ccmid.android.sdk.util.AppSettingsResources;
import morpho.ccmid.android.sdk.util.LogUtil;
import morpho.cloudcard.sdk.NetworkTimeoutIds;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkEngine {
    private static final String TAG = NetworkEngine.class.getSimpleName();
    /**
     * Used only as the parameter type of the deprecated setSSLFactory, which ignores it.
     */
    public enum Client
    {
        IDP,
        Cloudcard;
    }
   
    private static final Object lock = new Object();
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly constructed engine.
     */
    public static volatile NetworkEngine instance=null;	
    
    /**
     * Holds the application context, so the singleton does not keep an Activity alive.
     */
    public Context context;
    
    public NetworkClient syncHttpClientCcmid;
    public NetworkClient syncHttpClientIdp;
    
    public ArrayList<GenericNetworkModule> modules = new ArrayList<>();
   
    /**
     * All four clients are built here, so resource lookup failures and the RuntimeException from
     * SSL setup surface while the engine is constructed.
     */
    public NetworkEngine(Context context) {
    	this.context=context.getApplicationContext();
        initNetworkClient();
    }


	/**
	 * The context matters only on the first call; later calls return the existing instance and
	 * ignore the argument.
	 */
	public static NetworkEngine getInstance(Context context) {
        if (instance == null) {
        	synchronized (lock) {
                if (instance == null)
                	instance = new NetworkEngine(context);
        	}
        }
        return instance;
    }

    /**
     * Picks the IDP or CCMid trust manager and builds a socket factory from it; any failure is
     * logged and rethrown unchecked.
     */
    private OkHttpClient.Builder createClientBuilder(boolean idpClient) {
        OkHttpClient.Builder builder;
        SSLSocketFactoryHelper sslSocketFactoryHelper = getSSLSocketFactoryHelper();

        X509TrustManager trustManager;
        SSLSocketFactory sslSocketFactory;
        try {
            if(idpClient) {
                trustManager = sslSocketFactoryHelper.getIdpTrustManager();
            } else {
                trustManager = sslSocketFactoryHelper.getCcmidTrustManager();
            }
            sslSocketFactory = sslSocketFactoryHelper.createSocketFactory(trustManager);
        } catch (Exception e) {
            LogUtil.log(Log.ERROR, TAG, "Could not create sslSocketFactory or trustManager", e);
            throw new RuntimeException(e);
        }

        // The socket factory and its trust manager are passed as a pair, as OkHttp's
        // sslSocketFactory overload requires.
        builder = createClientBuilder().sslSocketFactory(sslSocketFactory, trustManager);

        return builder;
    }
        
    
    /**
     * A new jar is created for each builder, so each of the four clients gets its own
     * PersistentCookieJar instance.
     */
    private CookieJar newCCMIDDefaultCookieJar() {
        PersistentCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        return cookieJar;
    }
    
    /**
     * Logs the response at debug level only for status 200, then returns a response rebuilt from
     * it; other status codes pass through without logging.
     */
    private Interceptor newCCMIDInterceptor() {        
        Interceptor interceptor = new Interceptor() {            
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();                
                Response response = chain.proceed(request);
                int statusCode = response.code();
                String retMessage = "Status code: "+statusCode;
                if(statusCode==200)
                    LogUtil.log(Log.DEBUG,TAG,response.toString(), null);                
                return response.newBuilder().build();
            }
        };        
        return interceptor;
    }

    /**
     * Cancels calls on both NetworkClient pairs, four OkHttp clients in total.
     */
    public void cancelAllRequest() {
        LogUtil.log(Log.DEBUG, TAG, "canceling all network request", null);
        syncHttpClientCcmid.cancelAllRequests();
        syncHttpClientIdp.cancelAllRequests();
    }



    /**
     * Returns a new helper on each call, so client setup builds one helper per client.
     */
    public SSLSocketFactoryHelper getSSLSocketFactoryHelper() {
        return new SSLSocketFactoryHelper(this.context);
    }

    public NetworkClient getSyncHttpClientCcmid() {
        return syncHttpClientCcmid;
    }

    public NetworkClient getSyncHttpClientIdp() {
        return syncHttpClientIdp;
    }

    public void initNetworkClient()
    {
        // Each NetworkClient gets a CCMid-trust client first and an IDP-trust client second,
        // matching the constructor's (protoCCMid, protoIDP) order. Calling this again replaces
        // both pairs without cancelling calls on the old clients.
        syncHttpClientCcmid=new NetworkClient(createClientBuilder(false).build(), createClientBuilder(true).build());
        syncHttpClientIdp=new NetworkClient(createClientBuilder(false).build(), createClientBuilder(true).build());
    }

    @Deprecated
    public void setSSLFactory(Client client, SSLSocketFactory sslFactory){
        LogUtil.log(Log.ERROR, TAG, "'setSSLFactory' Not implemented yet", new UnsupportedOperationException("Not implemented yet"));
    }

    @Deprecated
    public void setTimeOut(int millis) {
        // Only logs a warning; timeouts come solely from the resources read in
        // createClientBuilder().
        LogUtil.log(Log.WARN, TAG, "'setTimeOut' No longer available. Define int resources NETWORK_TIMEOUT_CONNECT_SEC, NETWORK_TIMEOUT_READ_SEC, and/or NETWORK_TIMEOUT_WRITE_SEC, instead",new UnsupportedOperationException("No longer available. Define int resources NETWORK_TIMEOUT_CONNEC_SEC, NETWORK_TIMEOUT_READ_SEC, and/or NETWORK_TIMEOUT_WRITE_SEC, instead"));
    }

    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder okHttpClientBuilder;

        // Defaults come from the SDK's resource ids; each is replaced below when the app defines
        // the matching setting, and a missing setting leaves the default. If only
        // NETWORK_TIMEOUT_READ_SEC = 30 is defined, reads time out after 30 s and connect and
        // write keep their defaults.
        int networkTimeoutConnectSec = context.getResources().getInteger(NetworkTimeoutIds.NETWORK_TIMEOUT_CONNECT_SEC_DEFAULT);
        int networkTimeoutReadSec = context.getResources().getInteger(NetworkTimeoutIds.NETWORK_TIMEOUT_READ_SEC_DEFAULT);
        int networkTimeoutWriteSec = context.getResources().getInteger(NetworkTimeoutIds.NETWORK_TIMEOUT_WRITE_SEC_DEFAULT);

        try {
            networkTimeoutConnectSec = AppSettingsResources.getInteger(context, "NETWORK_TIMEOUT_CONNECT_SEC");
        } catch (Resources.NotFoundException e) {
        }
        try {
            networkTimeoutReadSec = AppSettingsResources.getInteger(context, "NETWORK_TIMEOUT_READ_SEC");
        } catch (Resources.NotFoundException e) {
        }
        try {
            networkTimeoutWriteSec = AppSettingsResources.getInteger(context, "NETWORK_TIMEOUT_WRITE_SEC");
        } catch (Resources.NotFoundException e) {
        }

        okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(newCCMIDDefaultCookieJar())
                .addInterceptor(newCCMIDInterceptor());
        // Values are in seconds; in OkHttp a value of 0 means no timeout.
        okHttpClientBuilder.connectTimeout(networkTimeoutConnectSec, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(networkTimeoutReadSec, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(networkTimeoutWriteSec, TimeUnit.SECONDS);

        return okHttpClientBuilder;
    }

}
