package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationLoader;

/**
 * Loader callbacks for one loan simulation request. Amount, duration, rate and insurance are fixed
 * at construction, so a simulation with other values needs a new instance.
 */
public class SimulationLoaderCallbacks implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Loader identifier. This is used to identify simulation loader for remote call
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /**
     * Context
     */
    public final Context context;

    /**
     * the host activity
     */
    public final FragmentActivity activity;

    /**
     * Listener that should be called after the asynchronous call
     */
    public final ResultCallback listener;

    /**
     * Amount of the altopass
     */
    public final int amount;

    /**
     * Duration on the altopass
     */
    public final int duration;

    /**
     * Rate of the altopass
     */
    public final int rate;

    /**
     * Insurance rate of the altopass
     */
    public final int insurance;

    /**
     * Default constructor
     * @param context context
     * @param activity host activity
     * @param listener listener that will be called after asynchronous processing
     * @param amount amount
     * @param duration duration
     * @param rate rate
     * @param insurance insurance
     */
    public SimulationLoaderCallbacks(Context context, FragmentActivity activity, ResultCallback listener, int amount, int duration, int rate, int insurance) {
        // Remember all parameters
        this.context = context;
        // Loaders are registered with this activity's LoaderManager, so they are scoped to it.
        this.activity = activity;
        this.listener = listener;
        this.amount = amount;
        this.duration = duration;
        this.rate = rate;
        this.insurance = insurance;
    }

    /**
     * Create a loader attached to the activity when requested
     * @param id loader identifier
     * @param args additional loading arguments
     * @return android loader used for asynchronous load, freeze and release
     */
    @NonNull
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Return Simulation remote loader
        return new SimulationLoader(context, amount, duration, rate, insurance);
    }

    /**
     * Start loading
     */
    public void startLoading() {
        // Restart the loader if one is already registered
        if (LoaderManager.getInstance(activity).getLoader(loaderId) == null) {
            // initLoader would reuse an existing loader and could deliver its cached result.
            // restartLoader discards that loader and builds a fresh SimulationLoader.
            LoaderManager.getInstance(activity).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(activity).restartLoader(loaderId, null, this);
        }
    }


    /**
     * Any AbstractDTO subtype other than SimulationDePretResultDTO throws ClassCastException here.
     * The loader is destroyed after the listener runs, so each startLoading() yields at most one
     * result.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<AbstractDTO> loader, AbstractDTO data) {
        // Notify that loading is finished
        listener.onResult((SimulationDePretResultDTO) data);

        // Clean loader
        stopLoading();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<AbstractDTO> loader) {
        // Nothing to do here
    }

    /**
     * Destroy and clean loader after usage
     */
    public final void stopLoading() {
        // Destroy remote loader
        if (LoaderManager.getInstance(activity).getLoader(loaderId) != null) {
            // The getLoader check lets stopLoading() be called repeatedly or before any load.
            LoaderManager.getInstance(activity).destroyLoader(loaderId);
        }
    }
}
