/*
 * Backs a horizontal TwoWayView of offers, each row showing the offer image and a button that
 * opens DetailsOffresPassActivity. The adapter keeps its own copy of the offers, replaced
 * wholesale by updateItems. On tablets it also tracks a selected position: selectPosition stores
 * it, scrolls the list and passes the offer to the owning activity, and getView then colours the
 * selected row's zone differently from the others. Row views are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.cysanex.bank.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.offers.OfferPass;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.utils.GlideImageLoader;
import com.cysanex.bank.offrespass.DetailsOffresPassActivity;
import com.cysanex.bank.offrespass.OffresPassActivity;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class OffresPassAdapter extends BaseAdapter {
    /**
     * Filled by copying, so later changes to the caller's list do not reach the adapter until
     * updateItems is called.
     */
    private final ArrayList<OfferPass> items = new ArrayList<OfferPass>();

    private final Context context;
    private final OffresPassActivity activity;
    private final TwoWayView listView;

    /**
     * -1 means no row is selected, so no row gets the selected colour.
     */
    private int selectedPosition = -1;

    public OffresPassAdapter(Context context, OffresPassActivity activity, List<OfferPass> items, TwoWayView listView) {
        this.context = context;
        this.items.addAll(items);
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OfferPass getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list is replaced.
        return Long.valueOf(position);
    }

    public void updateItems(List<OfferPass> offers) {
        items.clear();
        items.addAll(offers);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final OfferPass offer = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_offres_pass, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imgOffresPass);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.zone = convertView.findViewById(R.id.imgZone);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reloaded on every bind because a recycled row may still show another offer's image.
        GlideImageLoader.INSTANCE.loadImageWithUserAgent(offer.getImage(), holder.image, null);
        if (holder.button != null) {
            // A new listener is set on every bind so a recycled button opens the offer now at this
            // position, captured through the final offer variable.
            holder.button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PARCELABLE", offer);
                    getActivity().startActivityIfAllowed(DetailsOffresPassActivity.class, bundle, 2);
                }
            });
        }

        if (AppInfoHelper.isTablet() && holder.zone != null) {
            if (selectedPosition == position) {
                // Both branches set a colour, so a recycled row never keeps an earlier highlight.
                holder.zone.setBackgroundColor(context.getResources().getColor(R.color.blue));
            }
            else {
                holder.zone.setBackgroundColor(context.getResources().getColor(R.color.btn_color_offres_details_border));
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        Button button;
        View zone;
    }

    /**
     * The position is stored in every case; on a tablet with a list and at least one offer it must
     * be a valid index, since items.get(position) throws otherwise.
     */
    public void selectPosition(int position) {
        selectedPosition = position;

        if (AppInfoHelper.isTablet() && listView != null) {
            if (items.size() > 0) {
                listView.setSelection(selectedPosition);
                activity.onOfferSelected(items.get(position));

                if (activity != null) {
                    activity.onLogoutHook();
                }
            }

            // Each branch refreshes the rows so the highlight is redrawn for the new position.
            notifyDataSetChanged();
        }
        else {
            notifyDataSetChanged();
        }
    }

    private OffresPassActivity getActivity() {
        return activity;
    }
}
