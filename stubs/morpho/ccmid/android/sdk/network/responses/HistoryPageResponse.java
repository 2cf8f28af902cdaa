// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.responses): HistoryPageResponse, one page of a keyring's transaction history (no member is read by the app).
package morpho.ccmid.android.sdk.network.responses;

public class HistoryPageResponse {
}
