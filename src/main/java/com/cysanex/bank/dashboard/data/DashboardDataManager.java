/*
 * Looks up the last connection date of an account through a LoginRepository taken from the current
 * application-mode scope. It returns the result as a String, or null when the lookup throws.
 */
package com.cysanex.bank.dashboard.data;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.repositories.LoginRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class DashboardDataManager extends BaseManager {

    public final String tag = DashboardDataManager.class.getSimpleName();

    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved while the manager is being built, so the current scope must already hold a
     * LoginRepository when the constructor runs.
     */
    public final LoginRepository repository = (LoginRepository) scopeLazy.getValue().getCurrentScope().get(LoginRepository.class);

    public DashboardDataManager(Context context) {
        super(context);
    }

    public String fetchData(String idCompte) {
        try {
            return SingleExtKt.blockingGetUnwrap(repository.getLastConnexionDate(idCompte));
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }
}
