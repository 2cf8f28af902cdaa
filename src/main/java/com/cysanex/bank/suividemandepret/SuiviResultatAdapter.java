/*
 * Binds one SuiviResultatDTO per list position to the suivi_resultat_item row. getView reuses the
 * recycled row when one is given and otherwise inflates a new one. It then writes every field of
 * the item into the row. The only state shared across rows is referenceNumber, fixed at
 * construction.
 */
package com.cysanex.bank.suividemandepret;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysanex.bank.R;
import com.cysanex.bank.suividemandepret.data.SuiviResultatDTO;

import java.util.List;

/**
 * Rows of the loan application tracking result: one application each, with its title, number,
 * statuses, amount, duration and request date. The status takes the row's colour; an application
 * without a number shows the reference the user searched with.
 */
public class SuiviResultatAdapter extends ArrayAdapter<SuiviResultatDTO> {

    public final String referenceNumber;

    /**
     * The layout passed to super is the same one getView inflates, and results is the list getItem
     * reads from.
     */
    public SuiviResultatAdapter(SuiviDemandeDePretResultatActivity activity, List<SuiviResultatDTO> results, String referenceNumber) {
        super(activity, R.layout.suivi_resultat_item, results);
        this.referenceNumber = referenceNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds the values of its previous item, so each field below is written
        // again on every call.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.suivi_resultat_item, parent, false);
        SuiviResultatDTO item = getItem(position);

        ((TextView) row.findViewById(R.id.suivi_item_title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.suivi_item_number)).setText(item.getNumber() != null ? item.getNumber() : referenceNumber);
        TextView status = row.findViewById(R.id.suivi_item_status);
        status.setText(item.getStatus());
        // ContextCompat.getColor needs a real colour resource. A colorId of 0 skips the call and
        // leaves the status text in whatever colour the row already has.
        if (item.getColorId() != 0) {
            status.setTextColor(ContextCompat.getColor(getContext(), item.getColorId()));
        }
        ((TextView) row.findViewById(R.id.suivi_item_secondary_status)).setText(item.getSecondaryStatus());
        ((TextView) row.findViewById(R.id.suivi_item_amount)).setText(item.getAmount());
        ((TextView) row.findViewById(R.id.suivi_item_duration)).setText(item.getDuration());
        ((TextView) row.findViewById(R.id.suivi_item_request_date)).setText(item.getRequestDate());
        // GONE rather than INVISIBLE, so a row without the icon gives up its space.
        row.findViewById(R.id.suivi_item_check).setVisibility(item.isShowCheckIcon() ? View.VISIBLE : View.GONE);
        return row;
    }
}
