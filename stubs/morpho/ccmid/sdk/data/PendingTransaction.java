// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): PendingTransaction, a transaction waiting for the user's approval (sender, visual and data to sign shown to the user).
package morpho.ccmid.sdk.data;

import android.util.Base64;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;

import org.json.JSONObject;

public abstract class PendingTransaction extends Transaction {

    protected String senderName;
    protected byte[] visual;
    protected byte[] dataToSignRepresentation;

    protected PendingTransaction(JSONObject json, CryptoContext context, String tid) throws CcmidException {
        super(json, context);
        senderName = json.optString("senderName", null);
        visual = decode(json.optString("visual", null));
        dataToSignRepresentation = decode(json.optString("dataToSignRepresentation", null));
    }

    private static byte[] decode(String value) {
        return value == null ? null : Base64.decode(value, Base64.DEFAULT);
    }

    public String getSenderName() {
        return senderName;
    }

    public byte[] getVisual() {
        return visual;
    }

    public byte[] getDataToSignRepresentation() {
        return dataToSignRepresentation;
    }
}
