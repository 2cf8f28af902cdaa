// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data):
// RegistrationTransaction, the transaction of a keyring registration (type only so far; its
// keyring and session members come with CcmidBasicTerminalService).
package morpho.ccmid.sdk.data;

import java.util.Date;

public class RegistrationTransaction extends Transaction {

    public RegistrationTransaction() {
    }

    public RegistrationTransaction(String id, String description, Status status, Date expirationDate, Date currentDate) {
        super(id, description, status, expirationDate, currentDate);
    }

    @Override
    public TransactionType getType() {
        return TransactionType.REGISTRATION;
    }
}
