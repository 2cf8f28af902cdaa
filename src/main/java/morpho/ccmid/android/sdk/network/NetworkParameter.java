/*
 * Bundles what a network call needs: context, crypto context, signature, bundle, and an optional
 * authenticator client and transaction. The constructors chain from six arguments to five to four,
 * so each field is assigned once, and any field not passed stays null. The fields are public, so
 * they can also be changed without the setter.
 */
package morpho.ccmid.android.sdk.network;

import android.content.Context;
import android.os.Bundle;

import java.security.Signature;

import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.Transaction;
import morpho.etis.deviceauthenticator.interfaces.client.AuthenticatorClient;

/**
 * Gather all necessary parameters for calling the network.
 */
public class NetworkParameter {


    /**
     * The context is stored as given; unlike NetworkEngine, it is not converted to the application
     * context.
     */
    public NetworkParameter(Context context, CryptoContext cryptoContext, Signature signature, Bundle bundle){
        this.context=context;
        this.cryptoContext = cryptoContext;
        this.signature = signature;
        this.bundle=bundle;
    }

    public NetworkParameter(Context context, CryptoContext cryptoContext, Signature signature, Bundle bundle, AuthenticatorClient client){
        this(context, cryptoContext, signature, bundle);
        this.client = client;
    }


    public NetworkParameter(Context context, CryptoContext cryptoContext, Signature signature, Bundle bundle, Transaction transaction) {
    	// Passes a null client, so getClient returns null for objects built this way.
    	this(context, cryptoContext, signature, bundle, null, transaction);
    }
    
    public NetworkParameter(Context context, CryptoContext cryptoContext, Signature signature, Bundle bundle, AuthenticatorClient client, Transaction transaction) {
    	// The five-argument constructor runs first; the transaction is then assigned on top of it.
    	this(context, cryptoContext, signature, bundle, client);    	
        this.transaction = transaction;
    }

    public Context getContext() {
        return context;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public AuthenticatorClient getClient() {
        return client;
    }

    public Signature getSignature() {
        return signature;
    }

    public CryptoContext getCryptoContext() {
        return cryptoContext;
    }

   
	public Transaction getTransaction() {
		return transaction;
	}


/**
 * Declared after the methods and public, so callers can read or replace any field directly.
 */
public Context context;
public CryptoContext cryptoContext;
public Signature signature;
public Bundle bundle;
public AuthenticatorClient client;
public Transaction transaction;
}
