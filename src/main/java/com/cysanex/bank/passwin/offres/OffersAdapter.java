/*
 * Binds a list of Pass Win offers to RecyclerView rows that show logo, name and reward, and keeps
 * one row highlighted as the selection. Each bind starts an ItemBitmapLoadTask for the logo and
 * tags the image view with the item, so a late result for a row recycled to another offer is
 * dropped. selectedPosition starts from the value given by OffersListFragment and, together with
 * selectedHolder, tracks which row's container is selected. A row click may move the highlight and
 * then reports the row position and the item count to the fragment's onOfferClicked.
 */
package com.cysanex.bank.passwin.offres;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.passwin.offres.OffresPassWinDTO;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferViewHolder> {
    public final OffersListFragment fragment;
    public final ArrayList<OffresPassWinDTO> offers;
    /**
     * Holder last marked selected, kept so the next click can clear its highlight without a
     * rebind.
     */
    public OfferViewHolder selectedHolder;
    /**
     * Adapter position of the highlighted row, compared against bind positions; null means no row
     * is highlighted on bind.
     */
    public Long selectedPosition;

    public OffersAdapter(OffersListFragment fragment, ArrayList<OffresPassWinDTO> offers, Long selectedPosition) {
        this.offers = offers;
        this.fragment = fragment;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public OffersAdapter.OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offres_pass_win_item, parent, false);
        return new OffersAdapter.OfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OffersAdapter.OfferViewHolder holder, final int position) {
        final OffresPassWinDTO item = offers.get(position);
        // Every bind starts a new download; the logo is set only if the holder still shows this item.
        holder.logoView.setTag(item);
        OffersAdapter.ItemBitmapLoadTask task = new OffersAdapter.ItemBitmapLoadTask((bitmap) -> {
            // Identity comparison, so the bitmap is applied only when the tag is this exact DTO
            // object.
            if (holder.logoView.getTag() == item) {
                holder.logoView.setImageBitmap(bitmap);
            }
        });
        task.execute(item.getLabelLogo());
        holder.labelView.setText(item.getLabelName());
        holder.rewardView.setText(item.getRewardMatrix());
        // Example: with selectedPosition 3, only the row bound at position 3 gets
        // setSelected(true). Every other bind clears the flag, because a recycled holder may still
        // carry it from an earlier row.
        if (selectedPosition != null && selectedPosition.equals(new Long(position))) {
            holder.container.setSelected(true);
            selectedHolder = holder;
        } else {
            holder.container.setSelected(false);
        }
        // The lambda captures the position at bind time, and that is the position onItemClicked
        // reports.
        holder.container.setOnClickListener((v) -> onItemClicked(holder, position, v));
    }

    private void onItemClicked(OfferViewHolder holder, int position, View view) {
        // When selectedPosition is null the highlight never changes on click, yet the fragment is
        // still notified below.
        if (selectedPosition != null && holder.getItemId() != selectedPosition.longValue()) {
            if (selectedHolder != null) {
                selectedHolder.container.setSelected(false);
            }
            holder.container.setSelected(true);
            selectedPosition = (long) position;
            selectedHolder = holder;
        }
        // The row position is passed as the offer id, and the list size as the offer count.
        fragment.onOfferClicked((long) position, this.getItemCount());
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public interface ItemBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Downloads one logo URL on a worker thread. An exception leaves the result null, and
     * onPostExecute still hands it to the listener on the main thread.
     */
    public static class ItemBitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        public OffersAdapter.ItemBitmapCallback listener;

        public ItemBitmapLoadTask(OffersAdapter.ItemBitmapCallback listener) {
            this.listener = listener;
        }

        @Override
        public Bitmap doInBackground(String... url) {
            Bitmap img = null;
            try {
                URL imgUrl = new URL(url[0]);
                try (InputStream imgStream = FirebasePerfUrlConnection.openStream(imgUrl)) {
                    img = BitmapFactory.decodeStream(imgStream);
                }

            } catch (Exception e) {
                String message = "" + e.getMessage();
            }
            return img;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public RelativeLayout container;
        public CustomFontTextView labelView;
        public CustomFontTextView rewardView;

        public OfferViewHolder(View v) {
            super(v);

            labelView = v.findViewById(R.id.offres_pass_win_item_label);
            rewardView = v.findViewById(R.id.offres_pass_win_item_reward);
            logoView = v.findViewById(R.id.offres_pass_win_item_logo);
            container = v.findViewById(R.id.offres_pass_win_item_rel);
        }
    }
}
