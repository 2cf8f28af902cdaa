package com.cysanex.bank.common.loader;

import android.content.Context;

/*
 *  AbstractDataLoader caches the result of its computation (saved in 'data') and delivers it when loading starts,
 *  reloading when the content has changed.
 */
public abstract class AbstractDataLoader<D> extends androidx.loader.content.AsyncTaskLoader<D> {

    public Context context;

    public AbstractDataLoader(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Holds the last result; while it is null, onStartLoading() delivers nothing and always takes the reload
     * branch.
     */
    public D data;

    @Override
    public void onStartLoading() {
        // If we currently have a result available, deliver it
        // immediately.
        if (data != null) {
            deliverResult(data);
        }

        if (takeContentChanged() || data == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

}
