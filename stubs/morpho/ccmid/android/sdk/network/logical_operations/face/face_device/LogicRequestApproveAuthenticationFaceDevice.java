// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.logical_operations.face.face_device): LogicRequestApproveAuthenticationFaceDevice, an SCA-server operation; it fails with CcmidNetworkException (AbstractLogicRequest) as no SCA server is reached.
package morpho.ccmid.android.sdk.network.logical_operations.face.face_device;

import morpho.ccmid.android.sdk.network.logical_operations.AbstractLogicRequest;

public class LogicRequestApproveAuthenticationFaceDevice extends AbstractLogicRequest<Void> {
}
