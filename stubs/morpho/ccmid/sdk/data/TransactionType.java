// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.sdk.data):
// TransactionType, the kinds of keyring transactions.
package morpho.ccmid.sdk.data;

public enum TransactionType {
    REGISTRATION,
    AUTHENTICATION,
    SIGNATURE,
    UPDATE_AF,
    DELETE_KEYRING,
    UNKNOWN
}
