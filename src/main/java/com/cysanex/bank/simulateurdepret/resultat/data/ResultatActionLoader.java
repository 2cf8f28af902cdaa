/*
 * Runs a store-scoped repository call on the loader's background thread and always returns null,
 * so callers learn only that the call has ended. The constructor resolves AppRepository from the
 * current application-mode scope, and loadInBackground saves the null result in the inherited data
 * field.
 */
package com.cysanex.bank.simulateurdepret.resultat.data;

import android.content.Context;

import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.repositories.AppRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.loader.AbstractDataLoader;

import kotlin.Lazy;

public class ResultatActionLoader extends AbstractDataLoader<Object> {

    public AppRepository repository;
    public final String storeId;

    public Lazy<ApplicationModeManager> scopeLazy = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);

    public ResultatActionLoader(Context activity, String storeId) {
        super(activity);
        // The repository is resolved once, from whichever scope is current when the loader is
        // built.
        repository = scopeLazy.getValue().getCurrentScope().get(AppRepository.class);
        this.storeId = storeId;
    }

    @Override
    public Object loadInBackground() {
        data = callRepository(storeId);
        return data;
    }

    public final Object callRepository(String storeId) {
        try {
            // Only the fact that the call ended matters; its value is dropped, and callRepository
            // returns null whether or not it throws.
            MaybeExtKt.blockingGetUnwrap(repository.callCenter(storeId));
        } catch (Exception e) {
            // The call result and its failures are ignored
        }
        return null;
    }
}
