/*
 * Fills the tablet services grid of one product. onCreate reads the account number and hub name
 * from the arguments. onCreateView builds a two-column grid and asks createAdapter for its
 * adapter. createAdapter picks the product's adapter by hub name, builds the tile list for card
 * products, then gives every adapter the same account, RIB, domiciliation and installment
 * arguments. The loader callbacks load nothing.
 */
package com.cysanex.bank.hub.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.HubCompteEpargnePassAdapter;
import com.cysanex.bank.adapters.HubEpargneLibreAdapter;
import com.cysanex.bank.adapters.HubLivretAdapter;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus;
import com.cysanex.bank.hub.assurances.avenir.AvenirInsuranceHubItem;
import com.cysanex.bank.hub.assurances.horizon.HorizonInsuranceDelegate;
import com.cysanex.bank.hub.assurances.perspective_dsk.PerspectiveDskInsuranceDelegate;
import com.cysanex.bank.hub.carteetcreditpass.CecpGridAdapter;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.adapter.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * Services panel of the tablet hubs: the grid of the product named by the "HUB_NAME" argument
 * (CSL, CER, ELC, CAV, CHO, DSK, CECP or CRSC), the same tiles as the phone's services tab. The
 * tablet screen passes the account, RIB and installment arguments the tiles need.
 */
public class HubsFragment extends BaseFragment {

    /**
     * Set in onCreateView; the adapter stays null for a hub name with no case.
     */
    public RecyclerView grid;
    public HubItemAdapter adapter;
    public String accountNumber;
    public String hubName;

    /**
     * Puts only ACCOUNT_NUMBER. Without a HUB_NAME argument added by the caller, hubName is "" and
     * the grid stays empty.
     */
    public static HubsFragment newInstance(String accountNumber) {
        HubsFragment fragment = new HubsFragment();
        Bundle args = new Bundle();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArgsOrEmpty();
        accountNumber = args.getString("ACCOUNT_NUMBER");
        // Defaults to "" because a switch on a null String throws NullPointerException.
        hubName = args.getString("HUB_NAME", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hubs_fragment, container, false);
        grid = view.findViewById(R.id.hub_cecp_set_gridview);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        grid.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.espace_client_margin)));
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The host must be a BaseActivity, or the cast throws ClassCastException.
        adapter = createAdapter((BaseActivity) getActivity(), getArgsOrEmpty());
        // A product without services leaves the grid empty.
        if (adapter != null) {
            grid.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Builds the grid of the product named by hubName; null for a product without services.
     */
    public final HubItemAdapter createAdapter(BaseActivity host, Bundle args) {
        HubItemAdapter gridAdapter;
        // Each case builds the adapter its product needs. The three insurance cases also set their
        // product type, since they get no account number in the constructor.
        switch (hubName) {
            case "CSL":
                gridAdapter = new HubLivretAdapter(host, accountNumber);
                break;
            case "CER":
                gridAdapter = new HubCompteEpargnePassAdapter(host, accountNumber);
                break;
            case "ELC":
                gridAdapter = new HubEpargneLibreAdapter(host, accountNumber);
                break;
            case "CAV":
                gridAdapter = new AvenirInsuranceHubItem(host);
                gridAdapter.setProductType(ProductHelper.ProductType.CAV);
                break;
            case "CHO":
                gridAdapter = new HorizonInsuranceDelegate(host);
                gridAdapter.setProductType(ProductHelper.ProductType.CHO);
                break;
            case "DSK":
                gridAdapter = new PerspectiveDskInsuranceDelegate(host);
                gridAdapter.setProductType(ProductHelper.ProductType.DSK);
                break;
            case "CECP":
            case "CRSC":
                CecpGridAdapter cecpAdapter = new CecpGridAdapter(host,
                        AnalyticsTrackers.INSTANCE.getPowerTagTracker(PowerTagScreen.SERVICES_TRANSACTION_CARTE_PASS));
                // The string must be a CancellationStatus constant name, because valueOf throws
                // for any other. A missing key leaves the status unset.
                String gmpStatus = args.getString("GMP_STATUS");
                if (gmpStatus != null) {
                    cecpAdapter.setGmpStatus(CancellationStatus.valueOf(gmpStatus));
                }
                // Runs after the GMP status is set. The card tiles are included only for CECP;
                // CRSC gets the menu without them.
                cecpAdapter.setCecpGridList(buildCardMenu(cecpAdapter, "CECP".equals(hubName)));
                gridAdapter = cecpAdapter;
                break;
            default:
                // Returns before the common setters, so an unknown name gives no adapter at all.
                return null;
        }
        // Applied to every adapter built above, including the insurance ones.
        gridAdapter.setAccountNumber(accountNumber);
        gridAdapter.setHasRib(args.getBoolean("HAS_RIB"));
        // A missing RIB_NUMBER or DOMICILIATION key passes null to the adapter.
        gridAdapter.setRibNumber(args.getString("RIB_NUMBER"));
        gridAdapter.setAccountAndDomiciliation(args.getString("DOMICILIATION"));
        // Absent means unknown, which the plan tile shows apart from false.
        gridAdapter.setExistingInstallment(args.containsKey("EXISTING_INSTALLMENT") ? args.getBoolean("EXISTING_INSTALLMENT") : null);
        return gridAdapter;
    }

    /**
     * Card and credit tiles in the phone hub's order; the card tiles only with a card (CECP) whose
     * status is active, and the insurance tile only when the account is covered.
     */
    public final ArrayList<Integer> buildCardMenu(CecpGridAdapter cecpAdapter, boolean withCard) {
        // For CECP with an eligible user, an active card and GMP coverage, there are 8 tiles. For
        // CRSC with neither eligibility nor coverage, only the transfer and installment tiles
        // remain.
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.hub_cecp_set_demander_virement);
        if (withCard) {
            items.add(R.string.hub_cecp_set_demander_transfert);
        }
        items.add(R.string.hub_cecp_set_changer_mensualite);
        if (cecpAdapter.isUserEligible()) {
            items.add(R.string.hub_cecp_consulter_e_releve);
        }
        if (withCard) {
            items.add(R.string.hub_cecp_set_faire_opposition);
            // Checked on the user retriever's session state, not on the adapter, so it applies to
            // the user's card status as a whole.
            if (UserRetriever.getInstance().hasActiveCardStatus()) {
                items.add(R.string.hub_cecp_set_dispute_purchase);
                items.add(R.string.hub_cecp_my_card);
            }
        }
        if (cecpAdapter.isGmpCovered()) {
            items.add(R.string.hub_cecp_manage_gmp);
        }
        return items;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // The panel loads nothing: the tiles come from the arguments.
        hideLoading();
        return null;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
    }
}
