package com.cysanex.bank.hub.fidelite;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysanex.bank.R;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.fidelite.data.FideliteTransaction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fidelite operations adapter.
 *
 */
public class FideliteAdapter extends BaseAdapter {
    /** context. */
    public final Context context;
    /** last position selected by the user. */
    public final List<Integer> selectedPositions;
    /** data list containing all the operations. */
    public ArrayList<FideliteTransaction> items;
    /** Used to inflate the xml files on the adapter item. */
    public final LayoutInflater inflater;

    /**
     * Constructor. Initialise the selectedOperations to an empty ArrayList.
     *
     * @param context the current activity's context
     */
    public FideliteAdapter(Context context) {
        // Nothing starts out selected and the list starts empty, so getCount is 0 until setItems
        // is called.
        super();
        this.context = context;
        this.selectedPositions = new ArrayList<Integer>();
        this.items = new ArrayList<FideliteTransaction>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This functions allows to put a specific view in an "unwrapped" state by adding its position to the
     * {@link #selectedPositions}.
     *
     * @param position the position in the list of the desired unwrapped view
     */
    public void selectPosition(int position) {
        // Selection is single: any earlier position is dropped before the new one is added. The
        // list is only refreshed when something was actually cleared.
        if (!this.selectedPositions.isEmpty()) {
            this.selectedPositions.clear();
            notifyDataSetChanged();
        }
        this.selectedPositions.add(position);
    }

    /**
     * This functions allows to clear the {@link #selectedPositions}.
     */
    public void clearSelection() {
        // No refresh is triggered here, so rows keep their expanded look until the next redraw.
        this.selectedPositions.clear();
    }

    /**
     * Sets adapter data list to display.
     *
     * @param items the data list
     */
    public void setItems(ArrayList<FideliteTransaction> items) {
        // The given list is kept by reference, not copied, so later changes to it show on the next
        // redraw. A null list makes getCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids do not stay with a transaction when the list changes.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        df.applyPattern("###,##0.00");
        String amount;

        // test if the convertView is null
        // yes : creates a new one based on the fidelite_uses_item layout
        // no : uses the convertView passed in parameter.
        if (convertView == null) {

            // The row is inflated with no parent. Layout params from the XML root are therefore
            // not applied.
            convertView = this.inflater.inflate(R.layout.fidelite_uses_item, null);

            holder = new ViewHolder();
            holder.title = (CustomFontTextView) convertView.findViewById(R.id.lastop_cecp_soldes_et_op_item_titre);
            holder.amount = (CustomFontTextView) convertView.findViewById(R.id.montant);
            holder.date = (CustomFontTextView) convertView.findViewById(R.id.date);

            holder.topSeparator = convertView.findViewById(R.id.last_op_separator_orange_top);
            holder.bottomSeparator = convertView.findViewById(R.id.last_op_separator_orange_bottom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every element of items must be a FideliteTransaction.
        FideliteTransaction operation = (FideliteTransaction) getItem(position);

        String dateStr = String.valueOf(operation.getDate());
        // The date text ends with " à " and no time after it.
        dateStr += " \u00e0 ";
        holder.date.setText(dateStr);

        holder.title.setText(operation.getLabel());

        // The amount is formatted by MoneyUtils and followed by the localized euro string.
        amount = MoneyUtils.formatAmount(operation.getAmount());
        Resources ressources = this.context.getResources();
        String euro = ressources.getString(R.string.txt_euro);
        amount = amount + " " + euro;

        holder.amount.setText(amount);

        // Both branches set every styled property because rows are recycled. Anything set in only
        // one branch would leak into reused rows.
        if (this.selectedPositions.contains(position)) {
            holder.title.setSingleLine(false);
            // With no ellipsis and multi-line text, the full title of the selected row is shown.
            holder.title.setEllipsize(null);
            holder.title.setTextColor(convertView.getResources().getColor(R.color.dernieres_op_orange));
            holder.date.setTextColor(convertView.getResources().getColor(R.color.dernieres_op_orange));
            holder.amount.setTextColor(convertView.getResources().getColor(R.color.dernieres_op_orange));
            holder.topSeparator.setVisibility(View.VISIBLE);
            holder.bottomSeparator.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows go back to one ellipsized line, grey text and hidden separators.
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            holder.title.setSingleLine(true);
            holder.title.setTextColor(convertView.getResources().getColor(R.color.texte_gris));
            holder.date.setTextColor(convertView.getResources().getColor(R.color.texte_gris));
            holder.amount.setTextColor(convertView.getResources().getColor(R.color.texte_gris));
            holder.topSeparator.setVisibility(View.GONE);
            holder.bottomSeparator.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * ViewHolder Pattern.
     *
     */
    public static class ViewHolder {
        /** Title textview. */
        public CustomFontTextView title;
        /** Date textview. */
        public CustomFontTextView date;
        /** Amount textview. */
        public CustomFontTextView amount;
        /** Top separator view. */
        public View topSeparator;
        /** Bottom separator view. */
        public View bottomSeparator;
    }

}
