// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service.async):
// CCMIDUIActions, the callback the terminal service reports each operation's outcome through.
package morpho.ccmid.android.sdk.service.async;

import morpho.ccmid.api.error.exceptions.CcmidException;

public abstract class CCMIDUIActions<T> {

    public abstract void onPreExecute();

    public abstract void onSuccess(T result);

    public abstract void onError(CcmidException ex);

    public abstract void onCancelled();
}
