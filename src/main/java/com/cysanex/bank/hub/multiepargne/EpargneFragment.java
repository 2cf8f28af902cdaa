/*
 * Lists savings accounts and sends each tap to the host according to the mode argument. onCreate
 * reads the mode and builds the adapter. onCreateView attaches the adapter and subscribes to its
 * click events, and onDestroyView disposes that subscription. setAccounts feeds the adapter, and
 * onAccountClicked chooses among the host's deposit, e-statement and hub openers.
 */
package com.cysanex.bank.hub.multiepargne;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.HubMultiEpargneActivity;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Account list of the legacy savings hub. A tap opens, according to the mode ("HUB_MULTIEPARGNE_MODE"),
 * the account's hub, its deposit screen or its e-statements, through the host activity.
 */
public class EpargneFragment extends Fragment {

    /**
     * Null when the fragment has no arguments, and it is passed to the adapter as is.
     */
    public AccountMode accountMode;
    public MultiEpargneAdapter adapter;
    public Disposable clickSubscription;

    public static EpargneFragment newInstance(AccountMode accountMode) {
        EpargneFragment fragment = new EpargneFragment();
        Bundle args = new Bundle();
        args.putSerializable("HUB_MULTIEPARGNE_MODE", accountMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountMode = (AccountMode) getArguments().getSerializable("HUB_MULTIEPARGNE_MODE");
        }
        // Built in onCreate, not onCreateView, so setAccounts works before the view exists and the
        // items survive view recreation.
        adapter = new MultiEpargneAdapter(accountMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epargne_fragment, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerViewEpargne);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        // A new subscription is made for each created view, and onDestroyView disposes it so taps
        // are not handled after the view is gone.
        clickSubscription = adapter.getItemClickedEvent().subscribe(this::onAccountClicked);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (clickSubscription != null) {
            clickSubscription.dispose();
        }
        super.onDestroyView();
    }

    public void setAccounts(List<SavingsAccountDTO> accounts) {
        adapter.setItems(accounts);
    }

    public final void onAccountClicked(SavingsAccountDTO account) {
        // Taps are ignored when the fragment is detached or hosted by any other activity.
        if (!(getActivity() instanceof HubMultiEpargneActivity)) {
            return;
        }
        HubMultiEpargneActivity host = (HubMultiEpargneActivity) getActivity();
        // A null mode makes this switch throw NullPointerException. Every mode other than
        // VERSEMENT and E_RELEVE opens the account hub.
        switch (accountMode) {
            case VERSEMENT:
                host.openVersement(account);
                break;
            case E_RELEVE:
                host.openEReleve(account);
                break;
            default:
                host.openAccountHub(account);
                break;
        }
    }
}
