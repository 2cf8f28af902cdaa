package morpho.etis.android.sdk.deviceauthenticator.client;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import morpho.etis.android.sdk.deviceauthenticator.client.utils.PreferenceUtils;
import morpho.etis.deviceauthenticator.exceptions.DeviceAuthException;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;

/**
 * Base class holding the common state of device authenticator clients.
 */
public abstract class BaseDeviceAuthenticator implements AuthenticatorClient {

    public final String identity;
    public final String name;
    public final String identityHash;
    public final Context appContext;

    public byte[] challenge;
    public byte[] sessionSecret;
    public byte[] deviceKey;
    public byte[] keyId;
    /**
     * Only the array references are final; the contents of nonce, sealKey and responseBuffer stay
     * writable.
     */
    public final byte[] nonce = new byte[32];
    public final byte[] sealKey = new byte[48];
    public final ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream(4096);
    public final ClientState stateHolder = new ClientState();

    public final CryptoWrapper authenticator;
    public final DeviceTokenStore sessionStore;
    public final CryptoSession storage;
    public final boolean strongHash;

    /**
     * Creates a device authenticator client for the given identity and name.
     *
     * @param context  for obtaining the application context
     * @param identity device authenticator identity
     * @param name     device authenticator name, may be null
     * @param strong   selects the hash function used for the identity hash
     * @param useHost  flag passed to the crypto session
     * @param userAuth flag passed to the crypto session
     * @throws DeviceAuthException
     */
    public BaseDeviceAuthenticator(Context context, String identity, String name, final boolean strong,
                                   final boolean useHost, final boolean userAuth) throws DeviceAuthException {
        com.google.common.base.Preconditions.checkNotNull(context, "context must not be null");
        com.google.common.base.Preconditions.checkNotNull(identity, "identity must not be null");

        // The application context is kept instead of the given one, so holding it does not tie
        // this object to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.identity = identity;
        this.name = name;
        this.strongHash = strong;

        if(strong) {
            // The hash covers identity and name together. Changing either, or the strong flag,
            // gives a different identityHash and so different stored state for CryptoSession,
            // DeviceTokenStore and the keyId preference.
            identityHash = com.google.common.hash.Hashing.sha256().hashString(identity + com.google.common.base.Strings.nullToEmpty(name), com.google.common.base.Charsets.UTF_8).toString();
        } else {
            identityHash = com.google.common.hash.Hashing.sha1().hashString(identity + com.google.common.base.Strings.nullToEmpty(name), com.google.common.base.Charsets.UTF_8).toString();
        }

        // Order matters: sessionStore takes storage, and authenticator takes both plus
        // stateHolder, so each must be built before the next.
        this.storage = new CryptoSession(appContext, identityHash, strong, useHost, userAuth);
        this.sessionStore = new DeviceTokenStore(appContext, identityHash, storage);
        this.authenticator = new CryptoWrapper(this.storage, this.sessionStore, this.stateHolder);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    @Override
    public String getKeyId() {
        // An in-memory keyId takes precedence and is encoded without line breaks. Otherwise the
        // "keyId" preference stored under identityHash is returned.
        if(keyId != null) {
            return Base64.encodeToString(keyId, Base64.NO_WRAP);
        } else {
            return PreferenceUtils.getPreference("keyId", appContext, identityHash);
        }
    }

    @Override
    public String getIdentityHash() {
        return identityHash;
    }

    @Override
    public CryptoWrapper getAuthenticator() {
        // The state check runs on every call before the authenticator is handed out, not once at
        // construction.
        stateHolder.requireValid();
        return authenticator;
    }
}
