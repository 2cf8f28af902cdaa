/*
 * Shows the credit side of the card balance: the available amount, its ceiling and a transfer
 * button that opens ExpressFinanceActivity. It uses the same CECP SoldeOperationLoader as the cash
 * fragment and reads the credit fields of SoldeOperationDTO on the looper after posting. The
 * transfer button appears only when at least 15 is available, and the help button opens a text
 * dialog.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.expressfinance.ExpressFinanceActivity;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;

import java.text.DecimalFormat;
import java.util.Locale;

public class CreditBalanceFragment extends BaseFragment implements View.OnClickListener {

    public DecimalFormat amountFormat;

    public View transferButtonLayout;
    public View transferMarginLayout;

    public TextView availableSubtitle;
    public TextView availableAmount;
    public TextView availableTitle;


    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle bundle) {
        SoldeOperationLoader loader = new SoldeOperationLoader(activity,ProductHelper.ProductType2.CECP);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
        // Deferred to a later looper turn; the loaderStarted check inside drops a result that
        // arrives after the loader stopped.
        new Handler().post(new Runnable() {

            @Override
            public void run() {

                if (!CreditBalanceFragment.this.loaderStarted) {
                    return;
                }

                if (dto != null)
                {

                    SoldeOperationDTO soldeOperationDTO = (SoldeOperationDTO) dto;

                    String plafond = soldeOperationDTO.getCreditCeiling();
                    // A ceiling of "2000,00" is parsed as 2000.0f and shown as 2 000,00 in the
                    // plafond template. A null ceiling makes the subtitle INVISIBLE, so it keeps
                    // its space.
                    if (plafond != null)
                    {
                        availableSubtitle.setText(String.format(activity.getString(R.string.cecp_soldoperation_plafond), amountFormat.format(Float.parseFloat(plafond.replace(",",".")))));
                    }
                    else
                    {
                        availableSubtitle.setVisibility(View.INVISIBLE);
                    }
                    String available = soldeOperationDTO.getCreditAvailable();
                    MoneyUtils.setAmountText(activity.getApplicationContext(), availableAmount, available);
                    // A missing amount counts as 0, and a decimal comma is swapped for a dot
                    // before parsing.
                    Float availableFloat = 0.0f;
                    if (available != null)
                    {
                        availableFloat = Float.parseFloat(available.replaceAll(",", "."));
                    }
                    // Below 15 the button is hidden and the margin spacer shown: 14.99 hides it,
                    // and 15.00 shows the button and hides the spacer.
                    if (availableFloat < 15)
                    {
                        if ( transferButtonLayout != null)
                        {
                            transferButtonLayout.setVisibility(View.GONE);
                        }
                        if ( transferMarginLayout != null)
                        {
                            transferMarginLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        if ( transferButtonLayout != null)
                        {
                            transferButtonLayout.setVisibility(View.VISIBLE);
                        }
                        if ( transferMarginLayout != null)
                        {
                            transferMarginLayout.setVisibility(View.GONE);
                        }
                    }
                    // A positive amount appends "S" to the title text set in onCreateView.
                    if(availableFloat>0) {
                        if (availableTitle != null) {
                            availableTitle.setText(requireContext().getText(R.string.cecp_soldoperation_dispo) + "S");
                        }
                    }

                }
                // Reached after every result that passes the loaderStarted check, a null dto
                // included.
                showLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.help_button:
                this.activity.showDialog(BaseActivity.DialogType.TEXT_ONLY, requireContext().getString(R.string.cecp_soldoperation_credit_help));
                break;

            case R.id.transfert_button:
                // The base class's onAfterLoad runs before ExpressFinanceActivity starts with no
                // extras and request code 2.
                refreshData();
                this.activity.startActivityIfAllowed(ExpressFinanceActivity.class, null, 2);
                break;

            default:
                // nothing to do
                break;
        }
    }

    /**
     * Public entry point to the base class's onAfterLoad.
     */
    public final void refreshData() {
        onAfterLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be ready before onLoadFinished formats the ceiling, which uses it without a null
        // check.
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");


        View view = inflater.inflate(R.layout.cecp_credit_fragment, container, false);

        View availableLayout = view.findViewById(R.id.disponible_layout);
        if (availableLayout != null)
        {
            availableSubtitle = availableLayout.findViewById(R.id.subtitle);
            availableAmount = availableLayout.findViewById(R.id.montant);
            availableTitle = availableLayout.findViewById(R.id.title);
            if (availableTitle != null)
            {
                availableTitle.setText(R.string.cecp_soldoperation_dispo);
            }
            View helpButton = availableLayout.findViewById(R.id.help_button);
            if (helpButton != null)
            {
                // Unlike the cash fragment, the help button is wired to this fragment, so its
                // clicks reach onClick.
                helpButton.setOnClickListener(this);
            }
        }

        transferButtonLayout = view.findViewById(R.id.transfert_button_layout);
        transferMarginLayout = view.findViewById(R.id.transfert_button_marginlayout);

        Button transfertButton = view.findViewById(R.id.transfert_button);
        transferButtonLayout = view.findViewById(R.id.transfert_button_layout);
        transferMarginLayout = view.findViewById(R.id.transfert_button_marginlayout);

        if (transfertButton != null)
        {
            transfertButton.setOnClickListener(this);
        }

        // The base class's onCreateView runs last, and its return value is ignored in favour of
        // the inflated view.
        super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        // nothing to do
    }

}
