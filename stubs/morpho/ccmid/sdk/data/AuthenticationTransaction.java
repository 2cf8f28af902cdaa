// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): AuthenticationTransaction, a pending authentication, possibly to be confirmed to the server once approved.
package morpho.ccmid.sdk.data;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;

import org.json.JSONObject;

public class AuthenticationTransaction extends PendingTransaction {

    private final boolean requiresConfirmation;

    public AuthenticationTransaction(JSONObject json, CryptoContext context, String tid) throws CcmidException {
        super(json, context, tid);
        requiresConfirmation = json.optBoolean("requiresConfirmation", false);
    }

    @Override
    public TransactionType getType() {
        return TransactionType.AUTHENTICATION;
    }

    public boolean isRequiresConfirmation() {
        return requiresConfirmation;
    }
}
