// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): SignatureTransaction, a pending signature of data shown to the user.
package morpho.ccmid.sdk.data;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;

import org.json.JSONObject;

public class SignatureTransaction extends PendingTransaction {

    public SignatureTransaction(JSONObject json, CryptoContext context, String tid) throws CcmidException {
        super(json, context, tid);
    }

    @Override
    public TransactionType getType() {
        return TransactionType.SIGNATURE;
    }
}
