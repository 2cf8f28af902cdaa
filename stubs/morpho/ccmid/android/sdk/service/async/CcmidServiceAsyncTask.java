// Stand-in for a missing class of the CCMID cloud-card SDK (morpho.ccmid.android.sdk.service.async): CcmidServiceAsyncTask, runs one terminal-service operation on an executor and reports it to its CCMIDUIActions (onPreExecute on the calling thread, onSuccess/onError on the main thread).
package morpho.ccmid.android.sdk.service.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidUnknownException;

public abstract class CcmidServiceAsyncTask<T> {

    private final CCMIDUIActions<T> callback;

    public CcmidServiceAsyncTask(CCMIDUIActions<T> callback) {
        this.callback = callback;
    }

    public abstract T runInBackground() throws CcmidException;

    public void executeOnExecutor(Executor executor) {
        callback.onPreExecute();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = runInBackground();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (CcmidException e) {
                    reportError(mainHandler, e);
                } catch (RuntimeException e) {
                    reportError(mainHandler, new CcmidUnknownException(e));
                }
            }
        });
    }

    private void reportError(Handler mainHandler, final CcmidException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
