// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.logical_operations): LogicRequestRetrieveServerApiLevel, an SCA-server operation; it fails with CcmidNetworkException (AbstractLogicRequest) as no SCA server is reached.
package morpho.ccmid.android.sdk.network.logical_operations;

public class LogicRequestRetrieveServerApiLevel extends AbstractLogicRequest<Integer> {
}
