// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.util): TransactionHistoryFilter, the optional filters of a transaction-history query (app instance, type, status, start and end dates); reading a filter that is not set throws NoSuchFieldException.
package morpho.ccmid.android.sdk.util;

import java.util.Date;

import morpho.ccmid.sdk.data.Transaction;
import morpho.ccmid.sdk.data.TransactionType;

public class TransactionHistoryFilter {

    private final String appInstanceId;
    private final TransactionType transactionType;
    private final Transaction.Status transactionStatus;
    private final Date startDate;
    private final Date endDate;

    public TransactionHistoryFilter(String appInstanceId, TransactionType transactionType, Transaction.Status transactionStatus,
                                    Date startDate, Date endDate) {
        this.appInstanceId = appInstanceId;
        this.transactionType = transactionType;
        this.transactionStatus = transactionStatus;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    private static <V> V require(V value, String name) throws NoSuchFieldException {
        if (value == null) {
            throw new NoSuchFieldException(name);
        }
        return value;
    }

    public boolean hasFilterByAppInstanceId() {
        return appInstanceId != null;
    }

    public String getAppInstanceId() throws NoSuchFieldException {
        return require(appInstanceId, "appInstanceId");
    }

    public boolean hasFilterByTransactionType() {
        return transactionType != null;
    }

    public TransactionType getTransactionType() throws NoSuchFieldException {
        return require(transactionType, "transactionType");
    }

    public boolean hasFilterByTransactionStatus() {
        return transactionStatus != null;
    }

    public Transaction.Status getTransactionStatus() throws NoSuchFieldException {
        return require(transactionStatus, "transactionStatus");
    }

    public boolean hasFilterByStartDate() {
        return startDate != null;
    }

    public Date getStartDate() throws NoSuchFieldException {
        return require(startDate, "startDate");
    }

    public boolean hasFilterByEndDate() {
        return endDate != null;
    }

    public Date getEndDate() throws NoSuchFieldException {
        return require(endDate, "endDate");
    }
}
