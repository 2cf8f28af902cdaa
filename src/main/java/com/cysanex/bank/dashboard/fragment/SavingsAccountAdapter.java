/*
 * Feeds a spinner with savings accounts, each row showing the account's name and number. The
 * selected item uses the title layout, and drop-down rows use the list layout with its arrow
 * hidden. Rows are recycled through a ViewHolder kept as the view's tag, and a null list behaves
 * as an empty one.
 */
package com.cysanex.bank.dashboard.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;

import java.util.ArrayList;
import java.util.List;

public class SavingsAccountAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<SavingsAccountDTO> accounts;

    public SavingsAccountAdapter(final Context context, final List accounts) {
        this.context = context;
        // The list passed in must really be an ArrayList, or this cast throws ClassCastException;
        // a null list is kept and every method treats it as empty.
        this.accounts = (ArrayList<SavingsAccountDTO>) accounts;
    }

    public final View getRowView(final int position, View convertView, final ViewGroup parent, final int resId) {
        ViewHolder viewHolder;
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root layout parameters declared in the row XML are
            // not applied.
            convertView = inflater.inflate(resId, null);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.accountName);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.accountNumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (accounts != null) {
            final SavingsAccountDTO account = accounts.get(position);
            if (account != null) {
                viewHolder.nameView.setText(account.getAccountName());
                // The number is shown with a fixed prefix, so account number 12345 displays as "n°
                // 12345".
                viewHolder.numberView.setText("n° " + account.getAccountNumber());
            }
        }
        return convertView;
    }

    public int getCount() {
        if (accounts != null) {
            return accounts.size();
        } else {
            return 0;
        }
    }

    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        final View container = getRowView(position, convertView, parent, R.layout.item_spinner_epargne);
        // getRowView serves both layouts, and findViewById returns null when the inflated layout
        // has no arrow, hence the check.
        final View arrow = container.findViewById(R.id.arrow);
        if (arrow != null) {
            arrow.setVisibility(View.GONE);
        }
        return container;
    }

    public Object getItem(final int position) {
        if (accounts != null) {
            return accounts.get(position);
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

    public static class ViewHolder {
        public TextView nameView;
        public TextView numberView;
    }

}
