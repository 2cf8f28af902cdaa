/*
 * Base class for request modules that builds request URLs and JSON bodies, sends blocking GET or
 * POST calls through OkHttp, records what happened in public fields, and turns failures into Ccmid
 * exceptions. A subclass resolves its URL with resolveUrl, resolveVersionedUrl or
 * buildUrlWithEvent, builds a body with the JSON builders, then calls executeGet or executePost.
 * Neither execute method throws for I/O or JSON errors; each stores the status code, raw body,
 * parsed JSON and last exception instead. The caller reads that state and, on failure, passes it
 * to handleFailure, which always throws; attachRequestInfo copies the recorded state into the
 * exception. Each execute call starts with resetState, so results must be read before the next
 * call on the same instance.
 */
package morpho.ccmid.android.sdk.network.modules;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import morpho.ccmid.android.sdk.network.NetworkClient;
import morpho.ccmid.android.sdk.network.NetworkEvent;
import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.android.sdk.network.http.RequestParams;
import morpho.ccmid.android.sdk.storage.AccountSettingsDAO;
import morpho.ccmid.android.sdk.storage.OfflineAuthenticationHolder;
import morpho.ccmid.android.sdk.util.AppSettingsResources;
import morpho.ccmid.android.sdk.util.ExceptionUtil;
import morpho.ccmid.android.sdk.util.LogUtil;
import morpho.ccmid.android.sdk.util.StringUtils;
import morpho.ccmid.android.sdk.util.VersionUtils;
import morpho.ccmid.api.error.ErrorCode;
import morpho.ccmid.api.error.exceptions.CcmidDeviceAuthenticationException;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.api.error.exceptions.CcmidSSLConnectionException;
import morpho.ccmid.api.error.exceptions.CcmidServiceException;
import morpho.ccmid.api.error.exceptions.ExceptionFactory;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.utils.CcmidByteUtil;
import morpho.ccmid.utils.UrlUtil;
import morpho.cloudcard.sdk.StringIds;
import morpho.etis.android.sdk.deviceauthenticator.client.DeviceClient;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;
import morpho.etis.deviceauthenticator.messages.ProcessMessage;
import morpho.etis.deviceauthenticator.messages.ServerResponse;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Per-call state lives in public fields that the execute methods fill and the failure handlers and
 * attachRequestInfo read; subclasses only have to supply resolveUrl.
 */
public abstract class GenericNetworkModule<ResultType> {

    /**
     * Used only for its name() in log lines and in the exception info added by attachRequestInfo.
     */
    public NetworkRequest networkRequest;
    /**
     * Null before any call; after a call it holds the parsed object, an array wrapped under
     * "response", or an empty object when reading or parsing failed.
     */
    public JSONObject responseJson = null;
    /**
     * Zero means either no HTTP response arrived or a 2xx response whose body could not be read or
     * parsed.
     */
    public int statusCode = 0;
    /**
     * Holds the IOException or JSONException caught by the last execute call; null after a call
     * that succeeded.
     */
    public Throwable lastException;

    /**
     * Supplies the two OkHttp clients that getHttpClient chooses between.
     */
    public NetworkClient networkClient = null;

    /**
     * Set only by resolveVersionedUrl and not cleared by resetState; the HMAC steps in
     * buildAuthenticationJson and buildSrpInitJson read it, so it stays false unless
     * resolveVersionedUrl ran first.
     */
    public boolean useKeyDerivation;

    // request data
    public String requestUrl;
    /**
     * Both timestamps use the pattern "yyyy-MM-dd HH:mm:ss.SSS Z" and are taken just before and
     * just after the blocking call.
     */
    public String requestTimestamp;
    public String responseTimestamp;

    // response data
    public String originalStatusCode;
    /**
     * Raw body text as returned by readResponseBody, so a binary body appears here as its JSON
     * wrapper.
     */
    public String responseString;

    public Throwable getLastException() {
        return lastException;
    }

    /**
     * getHttpClient passes the full request URL here as serverUrl, so the lookup is keyed by
     * whatever string the stored setting matches.
     */
    public boolean isOfflineAuthEnabled(Context context, String serverUrl) {
        if(AccountSettingsDAO.getInstance().isOfflineAuthEnabled(context, serverUrl))
            return true;

        return false;
    }

    public GenericNetworkModule(NetworkRequest networkRequest, NetworkClient networkClient) {
        this.networkRequest = networkRequest;
        this.networkClient = networkClient;
    }

    /**
     * Runs first in both execute methods so that exception info and failure checks reflect only
     * the current call; useKeyDerivation is deliberately not touched.
     */
    public final void resetState() {
        setResponseJson(null);
        setStatusCode(0);
        setLastException(null);

        requestUrl = null;
        requestTimestamp = null;
        responseTimestamp = null;

        originalStatusCode = null;
        responseString = null;
    }

    /**
     * Every "{version}" is replaced, e.g. "/{version}/login" with version 11 becomes "/v11/login";
     * the same version decides whether the HMAC steps use key derivation.
     */
    public String resolveVersionedUrl(String url, int lastKnownServerVersion) {
        url = url.replace("{version}", "v" + lastKnownServerVersion);
        useKeyDerivation = lastKnownServerVersion >= VersionUtils.KEY_DERIVATION_MIN_VERSION.getValue();

        return  url;
    }

    public abstract String resolveUrl(Context context, String serverHost);

    /**
     * host, endPoint and param1 go through UrlUtil.encode, while param2 is appended unchanged;
     * null params are skipped, so ("h", "/e", null, "?q=1") gives encode("h") + encode("/e") +
     * "?q=1".
     */
    public String buildUrl(String host, String endPoint, String param1, String param2) {
        String url = UrlUtil.encode(host) + UrlUtil.encode(endPoint);
        if (param1 != null) {
            url += UrlUtil.encode(param1);
        }
        if (param2 != null) {
            url += param2;
        }
        return url;
    }

    /**
     * The event suffix is added only when context and event are both non-null and the stored
     * server version for this host is at least V12; otherwise the result equals buildUrl.
     */
    public String buildUrlWithEvent(String host, String endPoint, String param1, String param2, NetworkEvent networkEvent, Context context) {
        String url = buildUrl(host, endPoint, param1, param2);

        if (context != null && networkEvent != null && AccountSettingsDAO.getInstance().getServerVersion(context, host)
                >= VersionUtils.ServerVersion.SERVER_VERSION_V12.getValue()) {
            // Ensures exactly one separator before the suffix when the built URL lacks a trailing
            // slash.
            if (!url.endsWith("/")) {
                url += UrlUtil.encode("/");
            }

            url += networkEvent.getSuffix();
        }

        return url;
    }

    /**
     * Gives the Map.toString form such as {a=b}; in executeGet it is logged before the API key and
     * version headers are added, so those never appear in that log line.
     */
    public final String formatHeaders(Map<String, String> headers) {
        return headers.toString();
    }

    /**
     * The body stream can be consumed only once, so callers keep the returned text in
     * responseString.
     */
    public final String readResponseBody(Response response) throws IOException, JSONException {
        ResponseBody body = response.body();
        MediaType mediaType = body.contentType();
        String contentType = mediaType != null ? mediaType.toString() : null;

        // Only a body of positive known length whose content type equals exactly
        // "application/octet-stream" is wrapped; an unknown length (-1) or a type with parameters
        // falls through to plain text.
        if (body.contentLength() > 0 && "application/octet-stream".equals(contentType)) {
            // binary content => build a JSON instead to expose a homogen interface with other service calls
            return new JSONObject().put("SERVER_RESPONSE", StringUtils.encodeBytes(body.bytes())).toString();
        }

        return body.string();
    }

    /**
     * resetInfo clears any info already on the exception before the request fields are added, so
     * extra info must be added after this call, as the DeviceAuthException branch does.
     */
    public CcmidException attachRequestInfo(CcmidException exception) {
        ExceptionUtil exc = new ExceptionUtil(exception);
        exc.resetInfo();

        exc.addInfo("network.requestName", networkRequest.name());
        exc.addInfo("network.requestUrl", requestUrl);
        exc.addInfo("network.requestTimestamp", requestTimestamp);
        exc.addInfo("network.responseTimestamp", responseTimestamp);
        exc.addInfo("network.responseString", responseString);
        exc.addInfo("network.responseJson", responseJson != null ? responseJson.toString() : null);
        exc.addInfo("network.originalStatusCode", originalStatusCode);
        exc.addInfo("network.statusCode", Integer.toString(statusCode));

        return exc.build();
    }

    /**
     * Blocks the calling thread; the caller's headers map is modified in place, and I/O or JSON
     * failures are stored in lastException, statusCode and responseJson instead of being thrown.
     */
    public void executeGet(final Context context, final String tag, String url, RequestParams params, Map<String, String> headers) {
        resetState();
        Response response = null;

        LogUtil.log(Log.DEBUG, "network", "NETWORK_RELATED " + networkRequest.name() + " -> GET URL: " + url, null);
        LogUtil.log(Log.DEBUG, "network", "NETWORK_RELATED " + networkRequest.name() + " -> GET Request headers: " + formatHeaders(headers), null);

        try {
            // addApiKeyHeader throws IOException on a badly formed key or name, which lands in the
            // IOException branch with statusCode still 0.
            addApiKeyHeader(context,headers);
            addVersionHeader(context, headers);

            Headers.Builder headersBuilder = new Headers.Builder();
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                headersBuilder.add(headerEntry.getKey(), headerEntry.getValue());
            }

            // requestUrl records the final URL including the appended query parameters.
            url = params.appendToUrl(url);
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .headers(headersBuilder.build())
                    .build();
            this.requestUrl = url;

            // The client depends on the offline-authentication setting looked up for this exact
            // URL.
            OkHttpClient httpClient = getHttpClient(context, url);

            requestTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date());
            // Synchronous execution through the Firebase Performance wrapper; it returns a
            // response or throws IOException on connection, timeout or TLS failure.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));
            responseTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date());

            setStatusCode(response.code());
            // Keeps the received code as text, because statusCode itself may be reset to 0 in the
            // catch blocks below.
            originalStatusCode = Integer.toString(statusCode);
            responseString = readResponseBody(response);
            // A body that is empty, a bare JSON string or a number throws JSONException here,
            // which takes the JSON failure branch.
            final JSONObject resp = parseJsonResponse(responseString);
            setResponseJson(resp);

            if (response.isSuccessful()) {
                LogUtil.log(Log.DEBUG, tag, "onSuccess: " + resp, null);
            } else {
                Object result = new JSONTokener(responseString).nextValue();
                if (result instanceof String) {
                    LogUtil.log(Log.DEBUG, tag, "onFailure: " + ((String)result), null);
                } else {
                    LogUtil.log(Log.DEBUG, tag, "onFailure", null);
                }
            }
        } catch (IOException e) {
            LogUtil.log(Log.DEBUG, tag, "onFailure: " + e.getMessage(), null);
            setLastException(e);

            // A 2xx whose body could not be read or parsed is reported as statusCode 0 so callers
            // do not treat it as success; other codes are kept, e.g. a 500 with an HTML body keeps
            // 500 with responseJson {}.
            if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE){
                setStatusCode(0); // preserve old behavior
            }

            // An empty object rather than null, so handleFailure sees length 0 and maps
            // lastException instead of parsing a server error.
            setResponseJson(new JSONObject());

        } catch (JSONException e) {
            LogUtil.log(Log.DEBUG, tag, "onFailure: " + e.getMessage(), null);
            setLastException(e);

            if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE){
                setStatusCode(0); // preserve old behavior
            }

            setResponseJson(new JSONObject());
        } finally {
            // Closing releases the connection; the body has already been copied into
            // responseString by then.
            if (response != null) {
                response.close();
            }
        }

        // After a failure this logs {}, the placeholder set in the catch blocks.
        LogUtil.log(Log.DEBUG, "network", "NETWORK_RELATED " + networkRequest.name() + " <- GET Response: " + getResponseJson(), null);
    }

    /**
     * Same as the form below, with no headers of the caller's.
     */
    public void executePost(final Context context, final String tag, String url, JSONObject params) {
        // Passes a fresh map, so the added headers do not leak into any caller-owned map.
        executePost(context, tag, url, params, new HashMap<String, String>());
    }

    /**
     * Same failure contract as executeGet. The caller's headers map is modified in place: the API
     * key, version and UNIQUE_ID headers are added.
     */
    public void executePost(final Context context, final String tag, String url, JSONObject params, Map<String, String> headers) {
        // Clears the previous call's state before anything can fail, so the failure fields
        // describe this call only.
        resetState();
        Response response = null;

        try {
            LogUtil.log(Log.DEBUG, "network", "NETWORK_RELATED " + networkRequest.name() + " -> POST URL: " + url, null);

            addApiKeyHeader(context,headers);

            addVersionHeader(context, headers);

            // UNIQUE_ID is moved from the body into a header and removed from the caller's params
            // object, so the same params object no longer carries it afterwards.
            if (params.has("UNIQUE_ID") && params.getString("UNIQUE_ID") != null) {
                headers.put("UNIQUE_ID", params.getString("UNIQUE_ID"));
                params.remove("UNIQUE_ID");
            }

            Headers.Builder headersBuilder = new Headers.Builder();
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                headersBuilder.add(headerEntry.getKey(), headerEntry.getValue());
            }

            // Serialised after the UNIQUE_ID removal, so the sent body never contains that key.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .headers(headersBuilder.build())
                    .post(requestBody)
                    .build();
            this.requestUrl = url;

            OkHttpClient httpClient = getHttpClient(context, url);

            requestTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date());
            // Blocking call, as in executeGet; the same header, timestamp and status rules apply.
            response = FirebasePerfOkHttpClient.execute(httpClient.newCall(httpRequest));
            responseTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date());

            setStatusCode(response.code());
            originalStatusCode = Integer.toString(statusCode);
            // From here on the parsing and failure handling match executeGet step for step.
            responseString = readResponseBody(response);
            final JSONObject resp = parseJsonResponse(responseString);
            setResponseJson(resp);

            if (response.isSuccessful()) {
                LogUtil.log(Log.DEBUG, tag, "onSuccess: " + resp, null);

            } else {
                Object result = new JSONTokener(responseString).nextValue();
                if (result instanceof String) {
                    LogUtil.log(Log.DEBUG, tag, "onFailure: " + ((String)result), null);
                } else {
                    LogUtil.log(Log.DEBUG, tag, "onFailure", null);
                }
            }
        } catch (IOException e) {
            LogUtil.log(Log.DEBUG, tag, "onFailure: " + e.getMessage(), null);
            setLastException(e);

            // Same rule as in executeGet: a 2xx with an unreadable body becomes 0, other codes are
            // kept.
            if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE){
                setStatusCode(0); // preserve old behavior
            }

            setResponseJson(new JSONObject());
        } catch (JSONException e) {
            LogUtil.log(Log.DEBUG, tag, "onFailure: " + e.getMessage(), null);
            setLastException(e);

            if(statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE){
                setStatusCode(0); // preserve old behavior
            }

            setResponseJson(new JSONObject());
        } finally {
            if (response != null) {
                response.close();
            }
        }

        LogUtil.log(Log.DEBUG, "network", "NETWORK_RELATED " + networkRequest.name() + " <- POST Response: " + getResponseJson(), null);
    }

    /**
     * No header is added when the value resource is missing; a value must be 1 to 192 letters,
     * digits, '-' or '_', and the name, defaulting to "apikey", 1 to 32 letters, '-' or '_'.
     */
    public final void addApiKeyHeader(Context context, Map<String,String> headers) throws IOException {
        String apiKey = null;
        try {
            apiKey = AppSettingsResources.getString(context, "PREFERENCE_APIKEY_HEADER_VALUE");
        } catch (Resources.NotFoundException e) {
            apiKey = null;
        }

        if(apiKey != null){
            Matcher m = Pattern.compile("[A-Za-z0-9\\-\\_]{1,192}", Pattern.CASE_INSENSITIVE).matcher(apiKey);
            if(!m.matches()){
                // Thrown as IOException so that the execute methods record it as lastException
                // like any transport failure.
                throw new IOException("The api key header attribute value does not match the required HTTP Header format");
            }

            String apiKeyName = "apikey";
            try {
                apiKeyName = AppSettingsResources.getString(context, "PREFERENCE_APIKEY_HEADER_NAME");
            } catch (Resources.NotFoundException e) {
                apiKeyName = "apikey";
            }

            m = Pattern.compile("[A-Za-z\\-\\_]{1,32}", Pattern.CASE_INSENSITIVE).matcher(apiKeyName);
            if(!m.matches()){
                throw new IOException("The api key header attribute name does not match the required HTTP Header format");
            }

            headers.put(apiKeyName,apiKey);
        }
    }

    /**
     * Runs only when both encrypted fields are present; the key-derivation choice comes from the
     * server version against DEVICE_AUTH_SHA256_MIN_VERSION, not from the useKeyDerivation field.
     */
    public void saveOfflineAuthData(Context context, CryptoContext cryptoContext, String server) throws JSONException, GeneralSecurityException {
        if (responseJson != null && responseJson.has("encryptedSharedKeyOTP") && responseJson.has("encryptedC")) {
            byte[] encryptedSharedKeyOTP;
            byte[] encryptedC;
            byte[] sharedKeyOTP;
            byte[] c;

            // Both fields arrive Base64-encoded and are decoded before decryption with the crypto
            // context.
            encryptedSharedKeyOTP = Base64.decodeBase64(responseJson.getString("encryptedSharedKeyOTP").getBytes());
            encryptedC = Base64.decodeBase64(responseJson.getString("encryptedC").getBytes());

            boolean useKeyDerivation = AccountSettingsDAO.getInstance().getServerVersion(context, cryptoContext.getServerUrl())
                    >= VersionUtils.DEVICE_AUTH_SHA256_MIN_VERSION.getValue();

            sharedKeyOTP = cryptoContext.decryptData(encryptedSharedKeyOTP, useKeyDerivation);
            c = cryptoContext.decryptData(encryptedC, useKeyDerivation);
            // Both decrypted values are handed to the offline holder for this server; a decryption
            // failure throws GeneralSecurityException before anything is saved.
            OfflineAuthenticationHolder.getInstance(context).saveOfflineAuthDataInAppLocalStorage(null, c, sharedKeyOTP, server);
        }
    }

    /**
     * An object is returned as is and an array is wrapped, e.g. "[1,2]" becomes
     * {"response":[1,2]}; any other top-level value, or empty input, throws JSONException.
     */
    public JSONObject parseJsonResponse(String responseStr) throws JSONException {
        JSONTokener tokener = new JSONTokener(responseStr);
        Object result = tokener.nextValue();
        if (result instanceof JSONObject) {
            return (JSONObject) result;
        } else if (result instanceof JSONArray) {
            final JSONObject resp = new JSONObject();
            resp.put("response", result);
            return resp;
        } else{
            throw new JSONException("Could not parse response: " + responseStr);
        }
    }

    /**
     * data must be non-null; each Bundle key that is present is copied under its JSON name, and
     * absent keys are skipped, so an empty Bundle with a null event gives {}.
     */
    public JSONObject buildRequestJson(NetworkEvent event, Bundle data) throws CcmidException {
        try {
            JSONObject jsonCCMIDClientRequest = new JSONObject();

            if(event != null){
                jsonCCMIDClientRequest.put("type", event.name());
            }

            String dataValue = data.getString("APP_INSTANCE_SESSION_ID");
            if (dataValue != null) {
                jsonCCMIDClientRequest.put("appInstanceSessionId", dataValue);
            }

            dataValue = data.getString("encryptedKdfAppKeyPin");
            if (dataValue != null) {
                jsonCCMIDClientRequest.put("encryptedKdfAppKeyPin", dataValue);
            }

            dataValue = data.getString("REGISTRATION_SESSION_ID");
            if (dataValue != null) {
                jsonCCMIDClientRequest.put("registrationSessionId", dataValue);
            }

            dataValue = data.getString("cancellationReason");
            if (dataValue != null) {
                jsonCCMIDClientRequest.put("cancellationReason", dataValue);
            }

            return jsonCCMIDClientRequest;
        } catch (JSONException ex) {
            throw ExceptionFactory.createExceptionFromErrorCode(ErrorCode.REQUEST_VALIDATION_FAILURE, ex);
        }
    }

    /**
     * Starts from buildRequestJson and adds the client challenge M1, an HMAC when a preceding SRP
     * context exists, and for VERIFY_APP_INSTANCE the device-authenticator fields; every checked
     * failure is rethrown as a CcmidException carrying request info.
     */
    public JSONObject buildAuthenticationJson(NetworkParameter cryptoParam, NetworkEvent event) throws SecurityException,CcmidException {
        AuthenticatorClient deviceClient = cryptoParam.getClient();
        try {
            CryptoContext cryptoContext = cryptoParam.getCryptoContext();

            Bundle data = cryptoParam.getBundle();
            JSONObject jsonRequestBody = buildRequestJson(event, data);
            jsonRequestBody.put("clientChallenge", StringUtils.encodeBytes(cryptoContext.getM1()));

            CryptoContext terminalCryptoContext = cryptoContext.getPrecedentSRPContext();
            // The HMAC is keyed with the preceding context's K and covers type and identity of
            // both contexts plus M1; the order of the concatenated parts must match what the
            // server checks.
            if (terminalCryptoContext != null) {
                // HMAC in server request 1 => computed on basic concatenation of following items: SRP1_TYPE | SRP1_IDENTITY | SRP2_TYPE | SRP2_IDENTITY | C
                // Replace following above-mentioned concatenation by a HMAC Key
                String toHmac = cryptoContext.getSRPType() + new String(cryptoContext.getIdentity(), "UTF-8") +// handles SRPType and PIN's GUID
                        terminalCryptoContext.getSRPType() + new String(terminalCryptoContext.getIdentity(), "UTF-8") +// handles SRPType and TK's GUID
                        StringUtils.formatBytes(cryptoContext.getM1());

                // M1 enters the HMAC through formatBytes while the clientChallenge field uses
                // encodeBytes; the two helpers are separate, so changing either alters what is
                // sent.
                byte[] hmac = CcmidByteUtil.computeHmac(terminalCryptoContext.getK(), toHmac.getBytes("UTF-8"), useKeyDerivation);
                jsonRequestBody.put("hmac", StringUtils.encodeBytes(hmac));
            }

            if (event == NetworkEvent.VERIFY_APP_INSTANCE) {
                // The Bundle must hold a ServerResponse under this key and the client must be a
                // DeviceClient; otherwise the ClassCastException branch reports a service
                // exception.
                ServerResponse serverResponse = (ServerResponse) data.getSerializable("DEVICE_AUTHENTICATION_INIT_RESPONSE");
                ProcessMessage processMessage = ((DeviceClient) deviceClient).processResponse(serverResponse);

                byte[] signature = processMessage.getSignature();
                // These four values are Base64-encoded with commons-codec, unlike clientChallenge
                // and hmac, which go through StringUtils.encodeBytes.
                jsonRequestBody.put("signature", new String(Base64.encodeBase64(signature)));
                byte[] encMasterSecret = processMessage.getEncryptedMasterSecret();
                jsonRequestBody.put("encryptedMasterSecret", new String(Base64.encodeBase64(encMasterSecret)));

                byte[] encDeviceId = processMessage.getEncryptedDeviceStaticId();
                jsonRequestBody.put("encryptedDeviceStaticId", new String(Base64.encodeBase64(encDeviceId)));
                byte[] encDeviceToken = processMessage.getEncryptedDeviceToken();
                jsonRequestBody.put("encryptedDeviceToken", new String(Base64.encodeBase64(encDeviceToken)));
            }

            return jsonRequestBody;
        } catch (NoSuchAlgorithmException e) {
            throw attachRequestInfo(new CcmidServiceException("Unable to instanciate algorithm", e));
        } catch (IOException e) {
            throw attachRequestInfo(ExceptionFactory.createExceptionFromErrorCode(ErrorCode.CONNECTION_LOST, e));
        } catch (JSONException e) {
            throw attachRequestInfo(ExceptionFactory.createExceptionFromErrorCode(ErrorCode.REQUEST_VALIDATION_FAILURE, e));
        } catch (InvalidKeyException e) {
            throw attachRequestInfo(new CcmidServiceException("Unable to secure data", e));
        } catch (DeviceAuthException e) {
            // attachRequestInfo runs first because it resets the exception's info; the device
            // identity fields and error details are added afterwards so they survive.
            ExceptionUtil exc = new ExceptionUtil(attachRequestInfo(new CcmidDeviceAuthenticationException("Unable to initialize authenticator", e)));
            exc.addInfo("deviceauth.tid", deviceClient.getIdentity());
            exc.addInfo("deviceauth.serverId", deviceClient.getName());
            exc.addInfo("deviceauth.storageId", deviceClient.getIdentityHash());
            exc.addInfo("deviceauth.keyId", deviceClient.getKeyId());
            exc.addDetails(e.getErrorDetails());

            throw exc.build();
        } catch (IllegalStateException e) {

            throw attachRequestInfo(new CcmidDeviceAuthenticationException(
                    "Unable to initialize authenticator", e.getMessage(), e));

        } catch (ClassCastException e) {
            throw attachRequestInfo(new CcmidServiceException("Unable to initialize authenticator", e));
        }
    }

    /**
     * Sends the public value A as the base-16 text of getA(); the same text ends the HMAC input,
     * so both must use the same radix.
     */
    public JSONObject buildSrpInitJson(CryptoContext cryptoContext, NetworkEvent event, Bundle data) throws CcmidException {
        try {
            JSONObject jsonRequestBody = buildRequestJson(event, data);
            jsonRequestBody.put("clientPublicKey", cryptoContext.getA().toString(16));

            CryptoContext terminalCryptoContext = cryptoContext.getPrecedentSRPContext();
            if (terminalCryptoContext != null) {
                // HMAC in server request 1 => computed on basic concatenation of following items: SRP1_TYPE | SRP1_IDENTITY | SRP2_TYPE | SRP2_IDENTITY | A
                // Replace following above-mentioned concatenation by a HMAC Key
                String toHmac = cryptoContext.getSRPType() + new String(cryptoContext.getIdentity(), "UTF-8") +// handles SRPType and PIN's GUID
                        terminalCryptoContext.getSRPType() + new String(terminalCryptoContext.getIdentity(), "UTF-8") +// handles SRPType and TK's GUID
                        cryptoContext.getA().toString(16);

                // Uses the useKeyDerivation field, so resolveVersionedUrl must have run for the
                // derivation choice to apply.
                byte[] hmac = CcmidByteUtil.computeHmac(terminalCryptoContext.getK(), toHmac.getBytes("UTF-8"), useKeyDerivation);
                jsonRequestBody.put("hmac", StringUtils.encodeBytes(hmac));
            }

            return jsonRequestBody;
        } catch (NoSuchAlgorithmException e) {
            throw attachRequestInfo(new CcmidServiceException("Unable to instanciate algorithm", e));
        } catch (IOException e) {
            throw attachRequestInfo(ExceptionFactory.createExceptionFromErrorCode(ErrorCode.CONNECTION_LOST, e));
        } catch (JSONException e) {
            throw attachRequestInfo(ExceptionFactory.createExceptionFromErrorCode(ErrorCode.REQUEST_VALIDATION_FAILURE, e));
        } catch (InvalidKeyException e) {
            throw attachRequestInfo(new CcmidServiceException("Unable to secure data", e));
        }
    }

    /**
     * Never returns normally: a non-empty responseJson goes to handleServerError, which always
     * throws, otherwise the throwable's class picks the network exception; a null throwable
     * reaches the last branch.
     */
    public void handleFailure(CryptoContext cryptoContext, int statusCode, Throwable throwable, JSONObject responseJson) throws CcmidException {
        if (responseJson != null && responseJson.length() > 0) {
            handleServerError(cryptoContext, responseJson);
        } else {
            // Order matters because SSLException, ConnectException and InterruptedIOException are
            // IOExceptions and SocketTimeoutException is an InterruptedIOException; a general
            // check placed earlier would hide the more specific ones.
            if (throwable instanceof SSLException) {
                throw attachRequestInfo(new CcmidSSLConnectionException("SSLConnectionException", throwable));
            } else if (throwable instanceof ConnectException) {
                throw attachRequestInfo(new CcmidNetworkException("ConnectException", throwable));
            } else if (throwable instanceof SocketTimeoutException) {
                throw attachRequestInfo(new CcmidNetworkException("SocketTimeoutException", throwable));
            } else if (throwable instanceof InterruptedIOException) {
                throw attachRequestInfo(new CcmidNetworkException("TimeoutException", throwable));
            } else if (throwable instanceof IOException) {
                throw attachRequestInfo(new CcmidNetworkException("ConnectionErrorException", throwable));

            } else {
                throw attachRequestInfo(new CcmidNetworkException("Unable to get data from remote server", throwable));
            }
        }
    }

    /**
     * The context is marked FAILURE and given the parsed exception as its reason before the throw;
     * a null cryptoContext raises NullPointerException, which becomes a validation-failure
     * exception.
     */
    public void handleServerError(CryptoContext cryptoContext, JSONObject responseJson) throws CcmidException {
        try {

            cryptoContext.setStatus(CryptoContext.SRPStatus.FAILURE);

            CcmidException exception = parseServerError(responseJson);

            cryptoContext.setFailureReason(exception);

            throw attachRequestInfo(exception);

        } catch (NullPointerException e) {
            throw attachRequestInfo(new CcmidRequestValidationFailureException("Unable to parse server response", e));
        }
    }

    /**
     * Any exception in the lookups is swallowed, so an unknown code such as
     * {"code":"FOO","message":"x"} stops at valueOf, leaving UNKNOWN_EXCEPTION with a null message
     * because the later fields are never read.
     */
    public CcmidException parseServerError(JSONObject responseJson) {
        ErrorCode errorCode = ErrorCode.UNKNOWN_EXCEPTION;
        String message = null;
        String information = null;

        try {
            if (responseJson != null && responseJson.has("code")) {
                errorCode = ErrorCode.valueOf(responseJson.getString("code"));
            }
            if (responseJson != null && responseJson.has("message")) {
                message = responseJson.getString("message");
            }
            if (responseJson != null && responseJson.has("detail")) {
                information = responseJson.getString("detail");
            }

        } catch (Exception ignored) {
        }

        return ExceptionFactory.createExceptionFromError(errorCode, message, information);
    }

    /**
     * Status becomes VERIFIED only when verifyServerChallenge returns without throwing;
     * SecurityException is caught first so it is not turned into the per-type message.
     */
    public void verifyChallenge(byte[] serverChallenge, CryptoContext cryptoContext) throws CcmidException {
        try {
            cryptoContext.verifyServerChallenge(serverChallenge);
            cryptoContext.setStatus(CryptoContext.SRPStatus.VERIFIED);
        } catch (SecurityException e) {
            throw ExceptionFactory.createExceptionFromErrorCode(ErrorCode.REQUEST_VALIDATION_FAILURE, e);
        } catch (Exception e) {
            String message;
            // The message names the credential type that failed; types other than these three give
            // a null message.
            switch (cryptoContext.getSRPType()) {
                case TK:
                    message = "Invalid Terminal Authentication";
                    break;
                case ACODE:
                    message = "Invalid Activation Code";
                    break;
                case PIN:
                    message = "Invalid Pin";
                    break;
                default:
                    message = null;
            }
            throw new CcmidRequestValidationFailureException(message, e);
        }
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setLastException(Throwable throwable){
        this.lastException = throwable;
    }

    public void setStatusCode(int statusCode){
        this.statusCode = statusCode;
    }

    public void setResponseJson(JSONObject json){
        this.responseJson = json;
    }

    /**
     * Sends "ccmid-version" as "Android SDK v" plus the SDK version string resource, or
     * "undefined" when that resource is missing.
     */
    public final void addVersionHeader(Context context, Map<String,String> headers) {
        String apiKeyName = "undefined";
        try {
            apiKeyName = "Android SDK v" + context.getResources().getString(StringIds.ccmid_sdk_version);
        } catch (Resources.NotFoundException e) {
            apiKeyName = "undefined";
        }
        headers.put("ccmid-version",apiKeyName);
    }

    /**
     * When offline authentication is enabled for this URL the IDP client is used, otherwise the
     * Ccmid client.
     */
    public final OkHttpClient getHttpClient(final Context context, final String url) {
        if(isOfflineAuthEnabled(context, url)) {
            return networkClient.getIdpClient();
        } else {
            return networkClient.getCcmidClient();
        }
    }
}
