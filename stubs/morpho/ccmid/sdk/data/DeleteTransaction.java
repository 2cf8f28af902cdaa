// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): DeleteTransaction, the transaction deleting a keyring.
package morpho.ccmid.sdk.data;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;

import org.json.JSONObject;

public class DeleteTransaction extends Transaction {

    public DeleteTransaction(JSONObject json, CryptoContext context) throws CcmidException {
        super(json, context);
    }

    @Override
    public TransactionType getType() {
        return TransactionType.DELETE_KEYRING;
    }
}
