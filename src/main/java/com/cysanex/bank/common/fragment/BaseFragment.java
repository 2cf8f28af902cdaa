/*
 * Base for fragments hosted by a BaseActivity that run one loader of AbstractDTO results. onAttach
 * casts the host to BaseActivity and calls bindCallbacks, which takes the host as the LoadListener
 * header callback and sets loaderStarted. startLoader then initialises or restarts the loader
 * under this instance's loaderId, and onDetach clears the host, the callback and the flag. A
 * subclass runs checkDto on a loaded DTO before using it, and the loading and viewCreated flags
 * record state for callers.
 */
package com.cysanex.bank.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.connexion.ConnectActivity;

public abstract class BaseFragment extends Fragment implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    public BaseActivity activity;
    public LoadListener headerCallback;
    public DataProvider loaderListener;
    /**
     * Drawn from SequenceGenerator when the instance is built, and used as the LoaderManager id in
     * startLoader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public boolean connected = AppInfoHelper.isTablet();

    public boolean loading = false;
    public boolean viewCreated = false;
    public boolean loaderStarted = false;

    /**
     * A host that is not a LoadListener fails attachment with a ClassCastException carrying the
     * host's toString. A null activity casts to null and leaves headerCallback null. Subclasses
     * that override this with an empty body never set loaderStarted, so their startLoader calls
     * start nothing.
     */
    public void bindCallbacks() {
        try {
            headerCallback = (LoadListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
        loaderStarted = true;
        if (headerCallback != null) {
            headerCallback.onCancel();
        }
    }

    public void postSafely(ActionRunnable runnable) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The runnable runs on a later message, and an IllegalStateException it
        // throws is caught there instead of reaching the Looper.
        new Handler().post(() -> {
            try {
                runnable.run();
            } catch (IllegalStateException e) {
                String id = "" + e.getMessage();
            }

        });
    }

    public boolean isLoaderStarted() {
        return loaderStarted;
    }

    public void onAfterLoad() {
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean checkDto(AbstractDTO dto) {
        if (dto == null) {
            DialogHelper.showPopinMessage(activity, getResources().getString(R.string.ws_error_other));
            return false;
        }

        if (dto.isAutoDeconnected()) {
            DialogHelper.showLogoutDialog(activity, dto.getMessage());
            return false;
        }

        if (!dto.isConnected()) {
            Intent iConnect = new Intent(activity, ConnectActivity.class);
            startActivityForResult(iConnect, 1);

            return false;
        }

        return true;
    }

    /*
     * ---------------------------------------------------
     * Méthodes pour le callback de header
     * ---------------------------------------------------
     */

    public void showLoading() {
        loading = true;
        if (headerCallback != null) {
            headerCallback.onSuccess();
        }
    }

    public void hideLoading() {
        loading = false;
    }


    /**
     * Never returns null. When getArguments() is null, a new empty Bundle is returned and nothing is stored
     * on the fragment.
     */
    public Bundle getArgsOrEmpty() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (headerCallback != null) {
            headerCallback.onError();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        headerCallback = null;
        // Clearing loaderStarted makes startLoader a no-op until the next onAttach binds callbacks
        // again.
        loaderStarted = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        viewCreated = false;

        try {
            activity = (BaseActivity) requireActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity().toString() + " must extends AbstractActivity");
        }
        bindCallbacks();
    }

    public void startLoader(DataProvider loaderListener) {
        this.loaderListener = loaderListener;
        if (loaderStarted) {
            try {
                // The first call creates the loader with initLoader. Later calls find it under
                // loaderId and use restartLoader, so a new load runs instead of the previous
                // result being delivered again. The listener is stored even when loaderStarted is
                // false.
                if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
                    LoaderManager.getInstance(this).initLoader(loaderId, null, this);
                } else {
                    LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
                }
            } catch (Exception e) {
            }
        }
    }

    public interface ActionRunnable {
        void run();
    }

}
