// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data): Transaction,
// a keyring transaction as the compiled callers read it (id, description, status, expiration and
// current dates, keyring). The terminal service's members (session context, workflow status,
// authenticator factor, ...) are still to be added with CcmidBasicTerminalService.
package morpho.ccmid.sdk.data;

import java.util.Date;

import morpho.ccmid.sdk.model.Keyring;

public abstract class Transaction {

    public enum Status {
        CREATED,
        FINISHED,
        CANCELED,
        UNKNOWN
    }

    protected String id;
    protected String description;
    protected Status status = Status.UNKNOWN;
    protected Date expirationDate;
    protected Date currentDate;
    protected Keyring keyring;

    protected Transaction() {
    }

    protected Transaction(String id, String description, Status status, Date expirationDate, Date currentDate) {
        this.id = id;
        this.description = description;
        this.status = status != null ? status : Status.UNKNOWN;
        this.expirationDate = expirationDate;
        this.currentDate = currentDate;
    }

    public abstract TransactionType getType();

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status != null ? status : Status.UNKNOWN;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    /** The keyring this transaction works on (set by the terminal service). */
    public Keyring getKeyring() {
        return keyring;
    }

    public void setKeyring(Keyring keyring) {
        this.keyring = keyring;
    }

    /** True once the expiration date is reached on the server's clock (currentDate). */
    public boolean isExpired() {
        return expirationDate != null && currentDate != null && !currentDate.before(expirationDate);
    }
}
