/*
 * Shows the values of a RachatsEtAvancesDTO for one account in a section that can be expanded and
 * collapsed. onCreate reads the account number and operationType from the arguments, and
 * onCreateView binds the views. An AccountBalanceLoader then fetches a SoldesEtOpDTO whose
 * RachatsEtAvancesDTO is stored and shown by bindDto. The expanded flag, the visibility of
 * expandedContainer and the chevron drawable are always changed together. Only a title tap reports
 * the new state to the ViewStateListener taken from the host activity.
 */
package com.cysanex.bank.hub.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.RachatsEtAvancesDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;

public class RachatsEtAvancesFragment extends BaseFragment {

    public CustomFontTextView avancesMontantView;
    public CustomFontTextView interetsMontantView;
    public CustomFontTextView rachatsMontantView;
    public LinearLayout expandedContainer;
    public ImageView chevronView;

    /**
     * The click handler reads this flag to decide which way to toggle, so every place that changes
     * the container's visibility also updates it.
     */
    public boolean expanded = false;
    /**
     * Set in onAttach by casting the host activity, which must implement ViewStateListener or the cast
     * throws.
     */
    public ViewStateListener listener;

    public RachatsEtAvancesDTO rachatsEtAvancesDto;
    public String accountNumber;
    public String operationType;

    public static RachatsEtAvancesFragment newInstance(String accountNumber) {
        Bundle args = new Bundle();
        RachatsEtAvancesFragment fragment = new RachatsEtAvancesFragment();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rachats_et_avances_fragment, container, false);

        bindViews(view);

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
        postSafely(new ActionRunnable() {
            @Override
            public void run() {
                // A null result skips binding and keeps the previous DTO and texts, but
                // showLoading still runs. A result whose RachatsEtAvancesDTO is null still reaches
                // bindDto, which then skips the amounts but still applies the connected and
                // landscape steps.
                if (data != null) {
                    rachatsEtAvancesDto = ((SoldesEtOpDTO) data).getRachatsEtAvancesDTO();
                    bindDto();
                }
                showLoading();
            }
        });
    }

    /**
     * Unlike the title tap, this doesn't notify the listener.
     */
    public void applyExpanded(boolean collapse) {
        // true collapses the section, false expands it
        if (collapse) {
            expandedContainer.setVisibility(View.GONE);
            expanded = false;
            chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.glyph_chevrons_down));
        } else {
            expandedContainer.setVisibility(View.VISIBLE);
            expanded = true;
            chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.chevron_to_invert));
        }
    }



    public final void bindDto() {
        if (rachatsEtAvancesDto != null) {
            // A null or "0,00" amount shows "0" plus a space and the euro string. Any other value,
            // such as "12,50", is shown as received, followed by a space and the euro string.
            avancesMontantView.setText((rachatsEtAvancesDto.getMontant_des_avances_en_cours() != null && !rachatsEtAvancesDto.getMontant_des_avances_en_cours().equals("0,00") ? rachatsEtAvancesDto.getMontant_des_avances_en_cours() : "0") + " " + requireContext().getString(R.string.euro));
            interetsMontantView.setText((rachatsEtAvancesDto.getMontant_des_interets_d_avance() != null && !rachatsEtAvancesDto.getMontant_des_interets_d_avance().equals("0,00") ? rachatsEtAvancesDto.getMontant_des_interets_d_avance() : "0") + " " + requireContext().getString(R.string.euro));
            // The count is set as received, without the null or "0,00" handling used for the two
            // amounts.
            rachatsMontantView.setText(rachatsEtAvancesDto.getNombre_de_rachats_et_d_avances_effectuees());
        }

        // When the base-class connected flag is set, the section opens without calling the
        // listener. Because this runs on every bound result, it reopens a section that onResume or
        // a tap had collapsed.
        if (connected) {
            expandedContainer.setVisibility(View.VISIBLE);
            expanded = true;
            chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.chevron_to_invert));
        }

        // On a 720dp activity in landscape, the count view gets 80 pixels of bottom padding.
        // setPadding also sets the other three sides to 0, replacing any padding from the layout.
        if (activity != null && activity.is720dp() && CarrefourBankApplication.Companion.isLandscape(getActivity())) {
            rachatsMontantView.setPadding(0, 0, 0, 80);
        }

    }

    /**
     * Runs from onCreateView, after onCreate has set operationType, which the CAV check here
     * reads.
     */
    public final void bindViews(View view) {
        RelativeLayout titleLayout = view.findViewById(R.id.rachats_et_avances_title);
        expandedContainer = view.findViewById(R.id.rachats_et_avances_expanded);
        avancesMontantView = view.findViewById(R.id.avances_montant);
        interetsMontantView = view.findViewById(R.id.interets_montant);
        rachatsMontantView = view.findViewById(R.id.rachats_montant);

        chevronView = (ImageView) view.findViewById(R.id.s_et_op_chevron);
        // For a connected CAV account the chevron is hidden but keeps its space, and the title
        // gets no click handler. The section can then change only through bindDto, onResume or
        // applyExpanded.
        if (connected && operationType.equals(ProductHelper.ProductType.CAV.toString())) {
            chevronView.setVisibility(View.INVISIBLE);
            titleLayout.setOnClickListener(null);
        } else {
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips the section and reports the new expanded state to the listener.
                    if (expanded) {
                        expandedContainer.setVisibility(View.GONE);
                        expanded = false;
                        chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.glyph_chevrons_down));
                        listener.onRachatsEtAvancesExpanded(false);
                    } else {
                        expandedContainer.setVisibility(View.VISIBLE);
                        expanded = true;
                        chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.chevron_to_invert));
                        listener.onRachatsEtAvancesExpanded(true);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Each onResume call returns the section to collapsed.
        super.onResume();
        // The views exist by now because onResume follows onCreateView, so a section that bindDto
        // opened earlier is collapsed again here.
        expandedContainer.setVisibility(View.GONE);
        expanded = false;
        chevronView.setImageDrawable(requireContext().getDrawable(R.drawable.glyph_chevrons_down));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ViewStateListener) activity;
    }

    //region Loaders

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);

        // operationType must equal a ProductType2 constant name exactly, or valueOf throws. The
        // loader also gets the base-class loaderListener as its balance source.
        AccountBalanceLoader loader = new AccountBalanceLoader(activity, ProductHelper.ProductType2.valueOf(operationType), args);
        loader.setBalanceSource(loaderListener);
        return loader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            this.accountNumber = bundle.getString("ACCOUNT_NUMBER");
            this.operationType = bundle.getString("", "");
        }
    }

    /**
     * Nothing is cleared on reset, so the stored DTO and the shown texts stay.
     */
    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }
    //endregion
}
