// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.logical_operations.finger): LogicRequestCreateSensor, an SCA-server operation; it fails with CcmidNetworkException (AbstractLogicRequest) as no SCA server is reached.
package morpho.ccmid.android.sdk.network.logical_operations.finger;

import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;

public class LogicRequestCreateSensor extends AbstractLogicRequest<morpho.ccmid.android.sdk.network.responses.IEnrolmentData> {
}
