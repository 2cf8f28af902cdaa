package morpho.ccmid.sdk.data;

import android.util.Log;

import java.util.NoSuchElementException;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.authenticators.AuthenticatorFactor;
import morpho.ccmid.sdk.data.authenticators.AuthenticatorFactorFactory;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server data for update transactions.
 */
public class UpdateTransaction extends ManagmentTransaction {
    private static final String TAG = UpdateTransaction.class.getSimpleName();
    private static final String KEY_UPDATE_AUTHENTICATION_FACTORS = "updateAuthenticationTransactionFactors";

    /**
     * Creates a new transaction with the given content.
     */
    public UpdateTransaction(String content) {
        super(content);
    }

    /**
     * Creates a new transaction by parsing data received from the server.
     */
    public UpdateTransaction(JSONObject json, CryptoContext context, String password) throws CcmidException {
        super(json, context, password);

        // parsing exiting authenticator factors which needs to be updated
        if (json.has(KEY_UPDATE_AUTHENTICATION_FACTORS)) {
            // A failing entry, such as an unknown type name or a missing keyring factor, is logged
            // and skipped. The other entries are still applied.
            try {
                JSONArray factors = json.getJSONArray(KEY_UPDATE_AUTHENTICATION_FACTORS);
                for (int i = 0; i < factors.length(); i++) {
                    try {
                        JSONObject factor = factors.getJSONObject(i);
                        // Enum valueOf throws IllegalArgumentException when the server sends a type
                        // name that is not a constant of TYPE.
                        IAuthenticatorFactor.TYPE type = IAuthenticatorFactor.TYPE.valueOf(factor.getString("type"));
                        IAuthenticatorFactor updateAuthenticatorFactor = AuthenticatorFactorFactory.getAuthenticatorFactor(type,
                                factor);
                        IAuthenticatorFactor existingAuthenticatorFactor = getKeyring().getAuthenticatorFactor(type,
                                this.getApplicationInstance().getId());
                        existingAuthenticatorFactor.setMaxRegistrationRetriesAllowed(updateAuthenticatorFactor
                                .getMaxRegistrationRetriesAllowed());
                        existingAuthenticatorFactor.setMaxVerificationRetriesAllowed(updateAuthenticatorFactor
                                .getMaxVerificationRetriesAllowed());
                        existingAuthenticatorFactor.setRemainingRegistrationAttempts(updateAuthenticatorFactor
                                .getRemainingRegistrationAttempts());
                        existingAuthenticatorFactor.setRemainingVerificationAttempts(updateAuthenticatorFactor
                                .getRemainingVerificationAttempts());
                        existingAuthenticatorFactor.setVerificationAttemptDelays(updateAuthenticatorFactor
                                .listVerificationAttemptDelays());
                    } catch (Exception e) {
                        Log.w(TAG, "Skipping authenticator factor update at index " + i, e);
                    }
                }
            } catch (Exception e) {
                // nothing to do here
            }
        }

        // already existing or new authenticator factors which needs to be recreated. If the policy of
        // face is added, it will be added as well
        final AuthenticatorFactor factor;

        // A face factor is always queued for management. It is cloned from the keyring factor when
        // one exists, or else from the policy's FACE_DEVICE settings.
        IAuthenticatorFactor facePolicy = getKeyring().getAuthenticatorFactor(IAuthenticatorFactor.TYPE.FACE_DEVICE);
        // The outer catch also swallows clone and cast failures. In that case the transaction
        // carries no face factor to manage.
        try {
          	if (facePolicy == null) {
          		// A NoSuchElementException from the policy lookup means the policy has no face
          		// settings, so nothing is added.
          		try {
          	         factor = (AuthenticatorFactor) ((AuthenticatorFactor) getKeyring().getPolicy()
          	                 .getAuthenticatorFactorSettings(IAuthenticatorFactor.TYPE.FACE_DEVICE)).clone();
          	         factor.setStatus(IAuthenticatorFactor.STATUS.VALID);
                    this.addAuthenticatorFactorToManage(factor);
          		} catch(NoSuchElementException e){
                }
        	} else {
                // The clone is a separate object, so the status change below does not touch the
                // factor stored in the keyring.
                factor = (AuthenticatorFactor)((AuthenticatorFactor)facePolicy).clone();
                // A registration-blocked or registration-locked status is kept as it is. Every
                // other status becomes VALID.
                if (factor.getStatus() != IAuthenticatorFactor.STATUS.REGISTRATION_BLOCKED && factor.getStatus() != IAuthenticatorFactor.STATUS.REGISTRATION_LOCKED) {
                	factor.setStatus(IAuthenticatorFactor.STATUS.VALID);
                }
            	this.addAuthenticatorFactorToManage(factor);
        	}
        } catch (Exception e) {
        }
    }
}
