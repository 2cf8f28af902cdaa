/*
 * Feeds a spinner with the user's credits, each row showing the credit's product label and its
 * account number. The selected item uses the title layout, and drop-down rows use the list layout
 * with its arrow hidden. Rows are recycled through a ViewHolder stored as the view's tag, and a
 * null list behaves as an empty one.
 */
package com.cysanex.bank.dashboard.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.user.UserCredit;

import java.util.ArrayList;
import java.util.List;

public class CreditAccountAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<UserCredit> credits;

    public CreditAccountAdapter(final Context context, final List credits) {
        this.context = context;
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException;
        // a null list is kept and every method treats it as empty.
        this.credits = (ArrayList<UserCredit>) credits;
    }

    public final View getRowView(final int position, View convertView, final ViewGroup parent, final int resId) {
        ViewHolder viewHolder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root layout parameters written in the row XML are
            // not applied.
            convertView = inflater.inflate(resId, null);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.accountName);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.accountNumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (credits != null) {
            final UserCredit credit = credits.get(position);
            if (credit != null) {
                // getLabel() must return a string resource id, which is resolved to text through
                // the context.
                viewHolder.nameView.setText(context.getText(credit.getProduct().getLabel()));
                viewHolder.numberView.setText("n° " + credit.getAccountNumber());
            }
        }
        return convertView;
    }

    public int getCount() {
        if (credits != null) {
            return credits.size();
        } else {
            return 0;
        }
    }

    public Object getItem(final int position) {
        if (credits != null) {
            return credits.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getRowView(position, convertView, parent, R.layout.item_spinner_epargne_title);
    }

    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final View container = getRowView(position, convertView, parent, R.layout.item_spinner_epargne);
        // The same row code serves both layouts, and findViewById returns null when the inflated
        // layout has no arrow, hence the check.
        final View arrow = container.findViewById(R.id.arrow);
        if (arrow != null) {
            arrow.setVisibility(View.GONE);
        }
        return container;
    }

    public static class ViewHolder {
        public TextView nameView;
        public TextView numberView;
    }

}
