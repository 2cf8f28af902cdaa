// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.logical_operations): LogicRequestAuthenticateActivation, an SCA-server operation; it fails with CcmidNetworkException (AbstractLogicRequest) as no SCA server is reached.
package morpho.ccmid.android.sdk.network.logical_operations;

public class LogicRequestAuthenticateActivation extends AbstractLogicRequest<morpho.ccmid.sdk.data.RegistrationTransaction> {
}
