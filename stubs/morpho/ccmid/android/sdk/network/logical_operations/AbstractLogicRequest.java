// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.network.logical_operations): AbstractLogicRequest, the base of the LogicRequest* SCA-server operations; as no SCA server is reached, execute fails with CcmidNetworkException naming the server.
package morpho.ccmid.android.sdk.network.logical_operations;

import morpho.ccmid.android.sdk.network.NetworkParameter;
import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidNetworkException;

public abstract class AbstractLogicRequest<T> {

    private static final String SERVER_UNAVAILABLE = "SCA server unavailable";

    public T execute(NetworkParameter parameter) throws CcmidException {
        String serverUrl = null;
        if (parameter.getCryptoContext() != null) {
            serverUrl = parameter.getCryptoContext().getServerUrl();
        } else if (parameter.getBundle() != null) {
            serverUrl = parameter.getBundle().getString("SERVER_URL");
        }
        throw serverUrl == null
                ? new CcmidNetworkException(SERVER_UNAVAILABLE)
                : new CcmidNetworkException(SERVER_UNAVAILABLE, serverUrl, null);
    }
}
