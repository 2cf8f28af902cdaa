/*
 * Drives the term-deposit (CAT) hub screen. reloadData starts or restarts an AccountBalanceLoader
 * under loaderId, and onCreateLoader passes accountNumber to that loader. onLoadFinished posts its
 * handling to a Handler: a result whose CAT number is non-empty stores that number in
 * contractNumber and shows it as the header subtitle, any other result shows a condition-failed
 * dialog, and both paths then add the fragments. onStop drops the loader reference and sets
 * pendingReload, and a load that reaches the data clears it again. detachFragments undoes what
 * addFragments installed.
 */
package com.cysanex.bank.hub.compteaterme;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.BaseHubActivity;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.MontantAcquisFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;

/**
 * HubCompteATermeActivity est le hub pour les compte a terme
 */
public class HubCompteATermeActivity extends BaseHubActivity implements
        LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * One id per activity instance, taken from a shared sequence; reloadData uses it to find an
     * existing loader or to create one.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * Null until a load returns a non-empty CAT number; getAccountNumberArg hands it out. A later
     * failed load keeps the previous value.
     */
    public String contractNumber;

    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment pubFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.cat_hub_activity;
    }

    @Override
    public String getHubName() {
        return "compteaterme";
    }

    @Override
    public ProductHelper.ProductType2 createHelper() {
        return ProductHelper.ProductType2.CAT;
    }

    public ProductType getHubType() {
        return ProductType.CAT;
    }

    @Override
    public Class<?> getTargetClass() {
        return null;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // reloadData always passes null args, so a fresh Bundle is built here to carry
        // ACCOUNT_NUMBER.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);
        // Kept in the shared loader field so onStop can tell whether a load was started.
        loader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CAT, args);
        return (Loader<AbstractDTO>) loader;
    }

    @Override
    public void refreshSessionData() {
        //do nothing
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO result) {

        // The result is handled in a later message on this Handler's looper, after onLoadFinished
        // has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A null result, or one rejected by handleDtoResult, is ignored, so no fragments
                // are added and pendingReload stays as it was.
                if (result != null && handleDtoResult(result)) {
                    // A server message wins: the popin is shown and the method returns before
                    // pendingReload is cleared or any fragment is added.
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        DialogHelper.showPopinMessage(
                                HubCompteATermeActivity.this,
                                result.getMessage());
                        return;
                    }
                    // Cleared only once real data has arrived, so a stop followed by a
                    // message-only result still counts as pending.
                    pendingReload = false;
                    SoldesEtOpDTO castedResult = (SoldesEtOpDTO) result;
                    if (handleDtoResult(castedResult)) {
                        SavingsAndCurrentDTO savingsAndCurrentDTO = castedResult
                                .getSavingAndCurrentDTO();
                        // Null and "" both count as missing and lead to the condition-failed
                        // dialog, while the subtitle keeps whatever it showed before.
                        if (savingsAndCurrentDTO.getCat() != null
                                && !savingsAndCurrentDTO.getCat().isEmpty()) {
                            contractNumber = savingsAndCurrentDTO.getCat();
                            HeaderView headerView = getHeader();
                            if (headerView != null) {
                                // For example, a CAT value of 12345 gives the subtitle "N°12345".
                                headerView.setSubtitle("N°" + savingsAndCurrentDTO.getCat());
                                headerView.setSubtitleVisible(true);
                            }
                        } else {
                            showMessageDialog(
                                    HubCompteATermeActivity.this,
                                    R.string.hub_CAT_condition_failed);
                        }
                        // Runs on both branches, so the fragments appear even when the contract
                        // condition failed.
                        addFragments();
                    }
                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void updateTabs() {
        super.updateTabs();
    }

    @Override
    public void initViews() {
        updateTabs();
    }

    @Override
    public void onStop() {

        super.onStop();
        // The body only runs if a loader was created since the last stop. Fragments are paused and
        // a reload is flagged for when the screen returns.
        if (loader != null) {
            loader = null;
            pauseFragments();
            pendingReload = true;
        }
    }

    @Override
    public void detachFragments() {
        // The cross-selling and pub fragments are removed here because addFragments keeps them in
        // fields, not in the fragments list. Clearing the list after the commit leaves the list
        // empty for the next addFragments.
        super.detachFragments();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (crossSellingFragment != null) {
            trans.remove(crossSellingFragment);
        }
        if (pubFragment != null) {
            trans.remove(pubFragment);
        }
        trans.commit();
        fragments.clear();
    }

    public void addFragments() {
        // Each frame is filled only if the current layout contains it. Using replace means a
        // second call swaps in new fragments instead of stacking them.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();


        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment
                    .newInstance(accountNumber);

            // Tracked in fragments so the base class can pause or detach it with the others.
            fragments.add(fragment);
            fragment.getArgsOrEmpty()
                    .putString("HUB_NAME", ProductType.CAT.toString());
            trans.replace(R.id.situation_frame, fragment);
        }


        if (findViewById(R.id.montant_acquis_frame) != null) {
            BaseFragment fragment = MontantAcquisFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", ProductType.CAT.toString());
            trans.replace(R.id.montant_acquis_frame, fragment);
        }
        if (findViewById(R.id.crossselling_frame) != null) {
            // Built with a null location, unlike the savings hub, which looks one up.
            crossSellingFragment =
                    CrossSellingFragment.newInstance(null, getHubType().toString());
            trans.replace(R.id.crossselling_frame, crossSellingFragment);
        }

        if (findViewById(R.id.pub_frame) != null) {
            pubFragment =
                    SoldeOperationFragment.newInstance(null, getHubType().toString());
            trans.replace(R.id.pub_frame, pubFragment);
        }

        trans.commit();
    }

    @Override
    public String getAccountNumberArg() {
        return contractNumber;
    }

    @Override
    public void reloadData() {
        // Shows the spinner first. The loader is created on the first call and restarted
        // afterwards, so each reload fetches again through onCreateLoader.
        showLoading();
        Loader loader = LoaderManager.getInstance(this).getLoader(loaderId);
        if (loader == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        Resources resources = getResources();
        return resources.getString(R.string.epargne_title_CAT);
    }

    @Override
    public HubItemAdapter createAdapter() {
        return null;
    }
}
