/*
 * Feeds a spinner from a string array, using one caller-given layout for both the closed view and
 * the drop-down rows; that layout must contain a TextView with id tvSimpleText. The entry at
 * selectedPosition is drawn in bold. setSelectedPosition and setItems replace state and call
 * notifyDataSetChanged so shown rows are rebuilt.
 */
package com.cysanex.bank.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysanex.bank.R;

public class StringSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private String[] items;
    private int layoutResId;
    /**
     * -1 means no selection, so every entry is drawn normal.
     */
    private int selectedPosition = -1;

    public StringSpinnerAdapter(Context context, String[] items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating means drop-down rows also show the selected entry in bold.
        return getView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tvSimpleText);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items[position];
        // Overwritten below by the spanned version of the same text.
        holder.label.setText(item);
        // A new SpannableString is built on each bind, so a recycled row shows bold only when its
        // current position is the selected one.
        SpannableString ss = new SpannableString(item);

        // The selected entry is shown in bold
        if (selectedPosition != -1 && selectedPosition == position) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0 ,ss.length(), 0);
        }
        else {
            ss.setSpan(new StyleSpan(Typeface.NORMAL), 0 ,ss.length(), 0);
        }

        holder.label.setText(ss);

        return convertView;
    }

    private static class ViewHolder {
        TextView label;
    }
}
