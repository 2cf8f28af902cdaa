// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): ManagmentTransaction, a transaction that registers or updates authenticator factors (the factors to manage, and whether the PUK was authenticated).
package morpho.ccmid.sdk.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.network.CryptoContext;
import morpho.ccmid.sdk.data.authenticators.IAuthenticatorFactor;

import org.json.JSONObject;

public abstract class ManagmentTransaction extends Transaction {

    private final List<IAuthenticatorFactor> authenticatorFactorsToManage = new ArrayList<>();
    private boolean pukAuthenticated;

    protected ManagmentTransaction() {
    }

    protected ManagmentTransaction(String content) {
        this.description = content;
    }

    protected ManagmentTransaction(String id, String description, Status status, Date expirationDate, Date currentDate) {
        super(id, description, status, expirationDate, currentDate);
    }

    protected ManagmentTransaction(JSONObject json, CryptoContext context, String password) throws CcmidException {
        super(json, context);
    }

    /** An update of the keyring's authenticator factors unless a subclass says otherwise. */
    @Override
    public TransactionType getType() {
        return TransactionType.UPDATE_AF;
    }

    public void addAuthenticatorFactorToManage(IAuthenticatorFactor factor) {
        authenticatorFactorsToManage.add(factor);
    }

    /** The factor of the given type to manage, null when none. */
    public IAuthenticatorFactor getAuthenticatorFactorToManage(IAuthenticatorFactor.TYPE type) {
        for (IAuthenticatorFactor factor : authenticatorFactorsToManage) {
            if (factor.getType() == type) {
                return factor;
            }
        }
        return null;
    }

    public boolean isPukAuthenticated() {
        return pukAuthenticated;
    }

    public void setPukAuthenticated(boolean pukAuthenticated) {
        this.pukAuthenticated = pukAuthenticated;
    }
}
