/*
 * Shows the cash side of the card balance: the outstanding amount, the available amount with its
 * ceiling, and up to two statement lines. onCreateView looks up the optional views and builds a
 * French-locale amount format. onCreateLoader starts a SoldeOperationLoader for the CECP product,
 * and onLoadFinished posts the result to the looper, where isImmediate picks one of two layouts.
 * mPurchases, kept from the last load, feeds both updateLastArretes and the help text that onClick
 * builds for help_button; transfert_button opens the purchase-transfer screen. View fields stay
 * null when the inflated layout lacks them, so most uses check for null first.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.creditpass.CreditPassPurchase;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity;
import com.cysanex.bank.purchasetransfer.enums.CardType;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class CashBalanceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which the card type is handed to PurchaseTransferActivity.
     */
    private static final String PURCHASE_TRANSFER_CARD_TYPE_ARG = "PURCHASE_TRANSFER_CARD_TYPE_ARG";

    /**
     * Built in onCreateView with the pattern ###,##0.00 and French symbols, so 1234.5 prints as 1
     * 234,50 with the locale's grouping character and a decimal comma.
     */
    public DecimalFormat amountFormat;

    public View transferButtonLayout;
    public View transferMarginLayout;
    public TextView encoursAmount;
    public TextView encoursSubtitle;
    public TextView availableSubtitle;
    public TextView availableAmount;
    public View encoursLayout;
    public View dernArrLayout;
    public TextView lastArreteTitle;
    public TextView lastArretesView;
    public View sousReserveView;
    public View disponibleSeparator;
    public TextView availableTitle;
    public View encoursHelpButton;

    /**
     * Purchases from the latest load; null until a load finishes. Both updateLastArretes and the
     * help text in onClick read it, so they show whatever the last result held.
     */
    public List<CreditPassPurchase> mPurchases;



    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle bundle) {
        // Loader for the CECP product; loaderListener from the base class is its data source.
        SoldeOperationLoader loader = new SoldeOperationLoader(activity, ProductHelper.ProductType2.CECP);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
        // Posting defers the view updates to a later turn of the current thread's looper, after
        // onLoadFinished returns. By then the loader may have been stopped, which is why run
        // checks loaderStarted first.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                // Drops the result if the base class's loader flag was cleared in the meantime.
                if (!loaderStarted) {
                    return;
                }

                if (dto != null && isLoaderStarted()) {
                    SoldeOperationDTO soldeOperationDTO = (SoldeOperationDTO) dto;

                    String encours = soldeOperationDTO.getComptantEncours();
                    // Amounts arrive as text with a decimal comma. The comma is swapped for a dot
                    // before parsing, so "12,50" becomes 12.5f; a missing value counts as 0.
                    Float encoursFloat = 0.0f;
                    if (encours != null) {
                        encoursFloat = Float.parseFloat(encours.replaceAll(",", "."));
                    }
                    MoneyUtils.setAmountText(activity.getApplicationContext(), encoursAmount, encours);

                    String dateSync = soldeOperationDTO.getComptantDate();
                    // A null or empty date uses the cecp_soldoperation_depuis_le_dernier_arrete
                    // text; otherwise the date is formatted into the cecp_soldoperation_depuis
                    // template.
                    if(TextUtils.isEmpty(dateSync))
                    {
                        encoursSubtitle.setText(activity.getString(R.string.cecp_soldoperation_depuis_le_dernier_arrete));
                    }
                    else {
                        encoursSubtitle.setText(String.format(activity.getString(R.string.cecp_soldoperation_depuis), dateSync));
                    }

                    mPurchases = soldeOperationDTO.getPurchases();

                    String plafond = soldeOperationDTO.getComptantCeiling();
                    // An empty ceiling is turned into null, so the branches below need only a null
                    // check.
                    if(TextUtils.isEmpty(plafond))
                    {
                        plafond = null;
                    }

                    // Non-immediate accounts show the outstanding block, the ceiling and the
                    // statement lines, and show the transfer button only when something is
                    // outstanding.
                    if (! soldeOperationDTO.isImmediate())
                    {
                        String available = soldeOperationDTO.getComptantAvailable();
                        MoneyUtils.setAmountText(activity.getApplicationContext(), availableAmount, available);
                        Float availableFloat = 0.0f;
                        if (available != null)
                        {
                            availableFloat = Float.parseFloat(available.replaceAll(",", "."));
                        }
                        // A positive available amount appends "S" to the title text; zero or a
                        // missing amount leaves the title set in onCreateView.
                        if (availableFloat > 0)
                        {
                            if(availableTitle!=null) {
                                availableTitle.setText(requireContext().getText(R.string.cecp_soldoperation_dispo) + "S");
                            }
                        }
                        if (plafond  != null)
                        {
                            // The ceiling is parsed and re-formatted with amountFormat: "1500,00"
                            // becomes 1500.0f and then 1 500,00 inside the plafond template.
                            availableSubtitle.setText(String.format(activity.getString(R.string.cecp_soldoperation_plafond), amountFormat.format(Float.parseFloat(plafond.replace(",", ".")))));
                        }
                        if (encoursLayout != null)
                        {
                            encoursLayout.setVisibility(View.VISIBLE);
                        }
                        if (transferButtonLayout != null)
                        {
                            // An outstanding amount above zero shows sousReserveView and the
                            // transfer button and hides the margin spacer. Zero hides the first
                            // two and leaves the spacer's visibility as it was.
                            if ( encoursFloat > 0)
                            {
                                if (sousReserveView != null)
                                {
                                    sousReserveView.setVisibility(View.VISIBLE);
                                }
                                transferButtonLayout.setVisibility(View.VISIBLE);
                                if (transferMarginLayout != null)
                                {
                                    transferMarginLayout.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                if (sousReserveView != null)
                                {
                                    sousReserveView.setVisibility(View.GONE);
                                }
                                transferButtonLayout.setVisibility(View.GONE);
                            }
                        }
                        // Runs after mPurchases was assigned above, so the statement lines come
                        // from this same result.
                        updateLastArretes();
                    }
                    else
                    {
                        // Immediate accounts show only the available block. The outstanding block,
                        // its help button, the statement lines and the transfer button are hidden,
                        // and the margin spacer is shown in the button's place.
                        String available = soldeOperationDTO.getComptantAvailable();
                        MoneyUtils.setAmountText(activity.getApplicationContext(), availableAmount, available);
                        if (plafond  != null)
                        {
                            availableSubtitle.setText(String.format(activity.getString(R.string.cecp_soldoperation_plafond), amountFormat.format(Float.parseFloat(plafond.replace(",", ".")))));
                        }
                        else
                        {
                            // Without a ceiling the subtitle becomes INVISIBLE rather than GONE,
                            // so it keeps its space in the layout.
                            if(availableSubtitle!=null) {
                                availableSubtitle.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (disponibleSeparator != null)
                        {
                            disponibleSeparator.setVisibility(View.VISIBLE);
                        }

                        if (transferButtonLayout != null)
                        {
                            transferButtonLayout.setVisibility(View.GONE);
                            if (transferMarginLayout != null)
                            {
                                transferMarginLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        if (sousReserveView != null)
                        {
                            sousReserveView.setVisibility(View.GONE);
                        }
                        if (lastArretesView != null)
                        {
                            lastArretesView.setVisibility(View.GONE);
                        }

                        if (encoursHelpButton != null)
                        {
                            encoursHelpButton.setVisibility(View.GONE);
                        }
                        if (dernArrLayout != null)
                        {
                            dernArrLayout.setVisibility(View.GONE);
                        }
                        if (encoursSubtitle != null)
                        {
                            encoursSubtitle.setVisibility(View.INVISIBLE);
                        }
                        if (encoursLayout != null)
                        {
                            encoursLayout.setVisibility(View.GONE);
                        }

                        Float availableFloat = 0.0f;
                        if (available != null)
                        {
                            availableFloat = Float.parseFloat(available.replaceAll(",", "."));
                        }
                        if (availableFloat > 0)
                        {
                            if(availableTitle!=null) {
                                availableTitle.setText(requireContext().getText(R.string.cecp_soldoperation_dispo) + "S");
                            }
                        }

                    }

                }

                // Reached on every run that passes the loaderStarted check, including one where
                // dto is null.
                showLoading();
            }
        });
    }

    /**
     * Writes up to two dated purchases into the statement view, one line each as "date : amount
     * €". Undated purchases are skipped and not counted. For example, the list [undated, d1 with
     * 40.5, d2 with 20, d3 with 7] yields the lines "d1 : 40,50 €" and "d2 : 20,00 €", and the
     * loop stops there.
     */
    public final void updateLastArretes()
    {
        boolean hasDate = false;
        if (lastArretesView != null)
        {
            if (mPurchases != null && mPurchases.size() > 0)
            {
                StringBuilder arreteBuilder = new StringBuilder();
                int i = 0;
                for(CreditPassPurchase next : mPurchases) {
                    if (next.getDate() != null) {
                        arreteBuilder.append(next.getDateStr());
                        arreteBuilder.append(" : ");
                        arreteBuilder.append(amountFormat.format(next.getAmount()));
                        arreteBuilder.append(" \u20AC");
                        arreteBuilder.append("\n");
                        hasDate = true;
                        i++;
                    }
                    // i only grows right after an append, so this ends the loop once two dated
                    // lines exist.
                    if (i == 2) break;
                }
                if (hasDate)
                {
                    // The title switches to soldops_derniersarretes when the list holds more than
                    // one entry; undated entries count here, unlike in i.
                    if (mPurchases.size() > 1)
                    {
                        lastArreteTitle.setText(requireContext().getString(R.string.soldops_derniersarretes));
                    }
                    lastArretesView.setText(arreteBuilder.toString());
                }
            }
        }
        // With no dated purchase, or with no lastArretesView, both the title and the list view are
        // hidden.
        if (! hasDate)
        {
            if (lastArreteTitle != null)
            {
                lastArreteTitle.setVisibility(View.GONE);
            }
            if (lastArretesView != null)
            {
                lastArretesView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.help_button:

                // The dialog text begins with up to two dated purchases, written as "date   amount
                // €", and always ends with cecp_soldoperation_encours_help.
                StringBuilder textBuilder = new StringBuilder();

                if (mPurchases != null && mPurchases.size() > 0) {

                    int i = 0;
                    for (CreditPassPurchase next : mPurchases) {

                        if (next.getDate() != null) {
                            textBuilder.append(next.getDateStr());
                            textBuilder.append("   ");
                            textBuilder.append(amountFormat.format(next.getAmount()));
                            textBuilder.append(" \u20AC");
                            textBuilder.append("\n");
                            i++;
                        }

                        if (i == 2) {
                            break;
                        }
                    }

                    // The header depends on how many lines were written: derniersarretes for two,
                    // dernierarrete for one, and none when no purchase had a date. It is inserted
                    // at index 0 so it comes before the lines.
                    if (i > 0) {
                        if (i > 1) {
                            textBuilder.insert(0, this.activity.getResources().getString(R.string.derniersarretes));
                        } else {
                            textBuilder.insert(0, this.activity.getResources().getString(R.string.dernierarrete));
                        }
                    }
                }

                textBuilder.append(this.activity.getResources().getString(R.string.cecp_soldoperation_encours_help));
                this.activity.showDialog(BaseActivity.DialogType.TEXT_ONLY,  textBuilder.toString());
                break;

            case R.id.transfert_button:

                Bundle fragBundle = new Bundle();
                // Passes the cash card type to PurchaseTransferActivity by enum name;
                // startActivityIfAllowed gets request code 2.
                fragBundle.putString(PURCHASE_TRANSFER_CARD_TYPE_ARG, CardType.CASH.name());
                this.activity.startActivityIfAllowed(PurchaseTransferActivity.class, fragBundle, 2);
                break;

            default:
                // nothing to do
                break;
        }
    }


    /**
     * Only delegates to BaseFragment.
     */
    @Override
    public void startLoader(DataProvider refresh) {
        super.startLoader(refresh);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The format must exist before onLoadFinished or updateLastArretes format any amount,
        // since both use it without a null check.
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");
        View
                view = inflater.inflate(R.layout.cecp_comptant_fragment, container, false);

        encoursLayout = view.findViewById(R.id.encours_layout);
        // Each block is searched inside its own container, because the encours and disponible
        // containers reuse the ids subtitle, montant, title and help_button.
        if (encoursLayout != null) {
            encoursSubtitle = encoursLayout.findViewById(R.id.subtitle);
            encoursAmount = encoursLayout.findViewById(R.id.montant);

            TextView encoursTitle = encoursLayout.findViewById(R.id.title);
            encoursHelpButton = encoursLayout.findViewById(R.id.help_button);
            if (encoursHelpButton != null) {
                // Hidden here; the immediate layout in onLoadFinished later sets this view to
                // GONE.
                encoursHelpButton.setVisibility(View.INVISIBLE);

            }
        }

        View availableLayout = view.findViewById(R.id.disponible_layout);
        if (availableLayout != null)
        {
            availableSubtitle = availableLayout.findViewById(R.id.subtitle);
            availableAmount = availableLayout.findViewById(R.id.montant);
            availableTitle = availableLayout.findViewById(R.id.title);
            if (availableTitle != null)
            {
                // Sets the plain title; onLoadFinished may later append "S".
                availableTitle.setText(R.string.cecp_soldoperation_dispo);
            }
            View helpButton = availableLayout.findViewById(R.id.help_button);
            if (helpButton != null)
            {
                helpButton.setVisibility(View.INVISIBLE);

            }
        }

        // Casts happen only after a null check, so a layout without these views leaves the fields
        // null and the guarded code skips them.
        View darretes = view.findViewById(R.id.derniers_arretes);
        if (darretes != null)
        {
            lastArretesView = (TextView) darretes;
        }

        darretes = view.findViewById(R.id.dernier_arrete_title);
        if (darretes != null)
        {
            lastArreteTitle = (TextView) darretes;
        }

        dernArrLayout = view.findViewById(R.id.dern_arr_layout);

        transferButtonLayout = view.findViewById(R.id.transfert_button_layout);
        transferMarginLayout = view.findViewById(R.id.transfert_button_marginlayout);
        Button transfertButton = view.findViewById(R.id.transfert_button);

        // Of the clickable views, only the transfer button is given this fragment as its listener
        // here.
        if (transfertButton != null)
        {
            transfertButton.setOnClickListener(this);
        }
        sousReserveView = view.findViewById(R.id.sousreserve);
        disponibleSeparator = view.findViewById(R.id.disponible_separator);

        // The base class's onCreateView runs after the lookups, and its return value is ignored;
        // this fragment's own inflated view is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        // nothing to do
    }

}
