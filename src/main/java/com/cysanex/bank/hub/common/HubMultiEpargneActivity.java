/*
 * Lists the user's savings accounts in one of three modes held in accountMode: account detail,
 * e-statements or deposit. onCreate reads the mode from the intent, adds an EpargneFragment and,
 * when the session is connected, starts loading with connectAndLoad. The loaded DTO returns
 * through onLoadFinished, is checked on the UI thread by ResultRunnable, and then reaches
 * processAccountList through ShowAccountsRunnable. processAccountList either fills the fragment
 * with a list or, when only one account qualifies, opens that account's hub, deposit or
 * e-statement screen directly with request code 2. onActivityResult and onResume later close the
 * hub when too few e-statement accounts remain.
 */
package com.cysanex.bank.hub.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.common.interfaces.AccountListener;
import com.cysanex.bank.common.utils.AppSettings;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.Logger;
import com.cysanex.bank.ereleve.NewEReleveActivity;
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirActivity;
import com.cysanex.bank.hub.assurances.avenir.VersementAvenirActivity;
import com.cysanex.bank.hub.assurances.horizon.HubCarrefourHorizonsActivity;
import com.cysanex.bank.hub.assurances.horizon.VersementHorizonActivity;
import com.cysanex.bank.hub.assurances.perspective_dsk.HubCarrefourPerspectivesDSKActivity;
import com.cysanex.bank.hub.assurances.perspective_dsk.VersementDSKActivity;
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity;
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassActivity;
import com.cysanex.bank.hub.compteepargnepass.versement.VersementEpargneCERActivity;
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueActivity;
import com.cysanex.bank.hub.comptesurlivret.versement.VersementEpargneCSLActivity;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourActivity;
import com.cysanex.bank.hub.epargnelibrecarrefour.versement.VersementEpargneELCActivity;
import com.cysanex.bank.hub.multiepargne.AccountMode;
import com.cysanex.bank.hub.multiepargne.EpargneFragment;
import com.cysanex.bank.hub.multiepargne.data.EpargneLoader;
import com.cysanex.bank.AccountGraphArgs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Hub regroupant les épargnes, utilisé pour afficher la liste des comptes, avec trois modes
 */

public class HubMultiEpargneActivity extends BaseActivity
        implements AccountListener, LoaderManager.LoaderCallbacks<AbstractDTO> {

    public final String TAG = "CarrefourBank - " + HubMultiEpargneActivity.class.getSimpleName();

    /**
     * Indique le mode du Hub (Affichage détail, e-relevé, versement)
     */
    public AccountMode accountMode;

    /**
     * Read once per instance from AppSettings; connectAndLoad uses it to find, create or restart
     * the single loader of this screen.
     */
    public final int LOADER_ID = AppSettings.getInstance().getLoaderId();
    public View loadingLayout;
    public View euroFrame;

    /**
     * Accounts eligible for e-statements, built only in E_RELEVE mode. It stays null until the
     * first load is processed, so onResume and onActivityResult cannot close the hub before then.
     */
    public ArrayList<SavingsAccountDTO> eReleveAccounts;

    /**
     * Created by showEpargneFragment when the layout has epargnes_frame; processAccountList hands
     * it the lists to display.
     */
    public EpargneFragment epargneFragment;

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // id and args are ignored, so every loader this screen creates is an EpargneLoader.
        return new EpargneLoader(this);
    }


    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO result) {
        Logger.debug(TAG, "onLoadFinished");
        // The result is handled on the UI thread, where ResultRunnable filters out null results
        // and messages before the account list is processed.
        runOnUiThread(new ResultRunnable(this, result));
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        // Stopping the animation is posted to the current thread's looper instead of running
        // inline, so it runs after the callback in progress has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                stopLoadingAnimation();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hub_multiepargne;
    }

    @Override
    public void refreshSessionData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The loading and euro views may be absent, which is why the animation methods and the
        // E_RELEVE branch check them for null.
        loadingLayout = findViewById(R.id.loading_layout);
        euroFrame = findViewById(R.id.euro_frame);
        // Without extras the hub has no mode, so it closes at once.
        if (getIntent().getExtras() != null) {
            // Récupération du mode d'affichage
            accountMode = (AccountMode) getIntent().getExtras().getSerializable("HUB_MULTIEPARGNE_MODE");
            setHeaderLevel(HeaderLevel.HUB_MULTIEPARGNE, 0, 0);
            // Ajout du fragment
            showEpargneFragment();
            // Without a connected session nothing loads here; loading then waits for
            // onActivityResult with request code 1.
            if (isSessionConnected()) {
                connectAndLoad();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.debug(TAG, "On activity result. RequestCode = " + requestCode + " ResultCode = " + resultCode);
        // Request code 1: RESULT_CANCELED closes the hub, and any other value starts loading.
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                Logger.info(TAG, "Result: user not connected!");
                finish();
            } else {
                Logger.info(TAG, "Result : user connected!");
                connectAndLoad();
            }
            // Returning here means request code 1 never reaches super.onActivityResult.
            return;
        }
        // Request code 2 is the one used for every screen this hub opens. A result code of 100
        // returns without calling super. Otherwise, in E_RELEVE mode with fewer than two eligible
        // accounts (for example the single account that was opened directly), the hub finishes
        // instead of showing a list with at most one entry.
        if (requestCode == 2) {
            if (resultCode == 100) {
                return;
            }
            if (this.accountMode == AccountMode.E_RELEVE) {
                if (eReleveAccounts != null && eReleveAccounts.size() < 2) {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This follows the same rule as request code 2: with zero or one e-statement account, the
        // hub backs out on resume.
        if (this.accountMode == AccountMode.E_RELEVE) {
            if (eReleveAccounts != null && eReleveAccounts.size() < 2) {
                this.onBackPressed();
            }
        }
        refreshSessionData();
    }

    public void showEpargneFragment() {

        // Crée une nouvelle transaction
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Ajout du fragment liste d'épargnes
        if (findViewById(R.id.epargnes_frame) != null) {
            // The fragment receives the same mode as the hub. It is created only when the layout
            // holds epargnes_frame, and the commit happens either way.
            epargneFragment = EpargneFragment.newInstance(accountMode);
            fragmentTransaction.replace(R.id.epargnes_frame, epargneFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onAccountsLoaded() {

    }

    public final void connectAndLoad() {
        Logger.info(TAG, "Connexion...");
        startLoadingAnimation();
        // The first call creates the loader. Later calls, such as after a reconnection, restart it
        // so that a fresh load runs instead of delivering the previous result.
        if (LoaderManager.getInstance(this).getLoader(LOADER_ID) == null) {
            LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public void onAccountSelected() {

    }

    @Override
    public void onAccountsLoadFailed() {

    }

    public void startLoadingAnimation() {
        Logger.debug(TAG, "Start loading animation");
        // Header buttons are disabled and the overlay is made clickable so it absorbs taps while
        // loading; stopLoadingAnimation reverses both steps.
        HeaderView headerBar = getHeader();
        if (headerBar != null) {
            headerBar.setButtonsEnabled(false);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }
    }

    public void stopLoadingAnimation() {
        Logger.debug(TAG, "Stop loading animation");
        HeaderView headerBar = getHeader();
        if (headerBar != null) {
            headerBar.setButtonsEnabled(true);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    /***
     * Opens the hub activity of the selected account
     */
    public void openAccountHub(SavingsAccountDTO accountItem) {
        Class<?> targetActivity = null;
        // The hub is chosen from the product type, whereas deposits and e-statements use the
        // account type. valueOf throws for a null name or one that is not an AccountType constant.
        // A constant without a case here leaves targetActivity null, so nothing opens.
        AccountType accountType = AccountType.valueOf(accountItem.getProductType());
        switch (accountType) {
            case CSL:
                targetActivity = HubLivretCarrefourBanqueActivity.class;
                break;
            case CER:
                targetActivity = HubCompteEpargnePassActivity.class;
                break;
            case ELC:
                targetActivity = HubEpargneLibreCarrefourActivity.class;
                break;
            case CAV:
                targetActivity = HubCarrefourAvenirActivity.class;
                break;
            case CHO:
                targetActivity = HubCarrefourHorizonsActivity.class;
                break;
            case DSK:
                targetActivity = HubCarrefourPerspectivesDSKActivity.class;
                break;
            case CAT:
                targetActivity = HubCompteATermeActivity.class;
                break;
            default:
                break;
        }
        if (targetActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("disponibleetoperations", true);
            bundle.putString("ACCOUNT_NUMBER", accountItem.getAccountNumber());
            // The boxed flag is put only when it is non-null, since unboxing null would throw.
            if (accountItem.getExistingInstallment() != null) {
                bundle.putBoolean("EXISTING_INSTALLMENT", accountItem.getExistingInstallment());
            }
            startActivityIfAllowed(targetActivity, bundle, 2);
        }

    }

    /**
     * Opens selected account in form of an activity for the versement workflow
     */
    public void openVersement(SavingsAccountDTO accountItem) {
        Class<?> targetActivity;
        // The target comes from resolveVersementClass, which maps CAT and any other type without a
        // case there to null.
        AccountType accountType = AccountType.valueOf(accountItem.getAccountType());
        targetActivity = resolveVersementClass(accountType);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HAS_RIB", accountItem.isHasRib());
        // The domiciliation is sent under both RIB_NUMBER and ACCOUNT_AND_DOMICILIATION.
        bundle.putString("RIB_NUMBER", accountItem.getDomiciliation());
        bundle.putString("ACCOUNT_AND_DOMICILIATION", accountItem.getDomiciliation());
        bundle.putString("SAVING_ACCOUNT_NUMBER", accountItem.getAccountNumber());
        startActivityIfAllowed(targetActivity, bundle, 2);
    }

    /**
     * Opens the e-statements screen of the selected account in a new activity
     */
    public void openEReleve(SavingsAccountDTO accountItem) {
        // The account type and number travel as an AccountGraphArgs bundle rather than as loose
        // extras.
        AccountGraphArgs.Builder accountsReleveReq = new AccountGraphArgs.Builder(
                accountItem.getAccountType(),
                accountItem.getAccountNumber());
        startActivityIfAllowed(NewEReleveActivity.class, accountsReleveReq.build().toBundle(), 2);
    }

    /**
     * Processes the loaded account list
     */
    public final void processAccountList(SavingsAccountListDTO accountListData) {
        boolean hasMultipleAccounts = false;
        // accounts feeds every mode, while the secondary list is merged in only for e-statements.
        ArrayList<SavingsAccountDTO> accounts = accountListData.getAccounts();
        ArrayList<SavingsAccountDTO> accountsExcludingCAT = accountListData.getSecondaryAccounts();

        // Si un seul compte, affichage direct sinon affichage de la liste des comptes
        if (accounts != null) {
            if (accounts.size() > 1) {
                // Sorting, by the natural order of SavingsAccountDTO, happens only when there are at
                // least two accounts.
                Collections.sort(accounts);
                // A single account leaves this false, which lets the mode branches open that
                // account directly.
                hasMultipleAccounts = true;
            }
        } else {
            // Aucun compte
            goToDashboard();
        }

        // When accounts is null, the goToDashboard call above does not end the method: the
        // matching branch below still runs with hasMultipleAccounts false and checks for null
        // itself.
        if (this.accountMode == AccountMode.ACCOUNT_DETAIL) {
            // For example, three accounts are sorted and listed, one account opens its hub
            // straight away, and an empty list only stops the animation and leaves the fragment as
            // it was.
            if (hasMultipleAccounts) {
                stopLoadingAnimation();
                epargneFragment.setAccounts(accounts);
            } else if (accounts != null && !accounts.isEmpty()) {
                openAccountHub(accounts.get(0));
            } else {
                stopLoadingAnimation();
            }
        } else if (this.accountMode == AccountMode.E_RELEVE) {
            // Analytics Airship
            AirshipManager.tracker.trackScreen(AirshipEvent.ESTATEMENTS_ACCOUNT_SELECTION.getEventName());

            if (euroFrame != null) {
                euroFrame.setVisibility(View.GONE);
            }

            // The secondary list, or a new list if it is null, receives the main accounts before
            // filtering, so eReleveAccounts holds both sets minus CAT. This CAT test is
            // case-sensitive and keeps accounts with a null type, unlike the deposit filter below.
            if (accountsExcludingCAT == null) {
                accountsExcludingCAT = new ArrayList<>();
            }
            if (accounts != null) {
                accountsExcludingCAT.addAll(accounts);
            }
            eReleveAccounts = new ArrayList<SavingsAccountDTO>();
            for (SavingsAccountDTO item : accountsExcludingCAT) {
                if (!TextUtils.equals(item.getAccountType(), "CAT")) {
                    eReleveAccounts.add(item);
                }
            }
            // For example, one eligible account opens its e-statements directly, and the hub then
            // finishes when that screen returns with request code 2. Zero or several eligible
            // accounts go to the fragment.
            if (eReleveAccounts.size() == 1) {
                openEReleve(eReleveAccounts.get(0));
            } else {
                epargneFragment.setAccounts(eReleveAccounts);
            }
            // The animation stops in every E_RELEVE outcome, including the direct open.
            stopLoadingAnimation();
        } else if (this.accountMode == AccountMode.VERSEMENT) {
            // Filtre pour ne conserver que les comptes qui ne sont pas CAT
            ArrayList<SavingsAccountDTO> accountItems = new ArrayList<>();
            if (accounts != null) {
                for (SavingsAccountDTO item : accounts) {
                    String type = item.getAccountType();
                    // Null types and CAT in any letter case are dropped, so this path never passes
                    // CAT to resolveVersementClass.
                    if (type != null && !type.equalsIgnoreCase("CAT")) {
                        accountItems.add(item);
                    }
                }
            }
            // Si aucun versement possible, affichage d'un message
            if (accountItems.size() == 0) {
                stopLoadingAnimation();
                DialogHelper.showInfoPopin(this, getResources().getString(R.string.message_versement_only_cat));
            } else {
                // Si un seul compte, affichage direct sinon affichage de la liste des comptes
                if (accountItems.size() > 1) {
                    stopLoadingAnimation();
                    epargneFragment.setAccounts(accountItems);
                } else {
                    openVersement(accountItems.get(0));
                }
            }
        }
    }

    public final Class<?> resolveVersementClass(AccountType accountType) {
        // Maps an account type to its deposit screen; CAT, and any type not listed, give null.
        Class<?> targetActivity = null;

        switch (accountType) {
            case CSL:
                targetActivity = VersementEpargneCSLActivity.class;
                break;
            case CER:
                targetActivity = VersementEpargneCERActivity.class;
                break;
            case ELC:
                targetActivity = VersementEpargneELCActivity.class;
                break;
            case CAV:
                targetActivity = VersementAvenirActivity.class;
                break;
            case CHO:
                targetActivity = VersementHorizonActivity.class;
                break;
            case DSK:
                targetActivity = VersementDSKActivity.class;
                break;
            default:
                break;
        }
        return targetActivity;
    }

}
