/*
 * Lists offers in one of two layouts. On tablets it is a horizontal TwoWayView carousel whose
 * previous/next controls move a selection; on phones it is a ListView with a conditions footer,
 * where tapping an item opens the details screen for that offer. Both layouts share one
 * OffresPassAdapter built from the offers field during view creation, so setOffers must run before
 * then for the adapter to start with that list. filterByCategory pushes the full list or a
 * category subset to the adapter, and selectedIndex mirrors the adapter's selected position for
 * the arrow buttons.
 */
package com.cysanex.bank.offrespass.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.OffresPassAdapter;
import com.cysanex.bank.business.models.offers.OfferPass;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.offrespass.DetailsOffresPassActivity;
import com.cysanex.bank.offrespass.OffresPassActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

/**
 * A simple {@link Fragment} subclass.
 */
public class ListOffresPassFragment extends Fragment implements View.OnClickListener {

    /**
     * Starts as an immutable empty list; filterByCategory copies the list before removing items,
     * so it never alters this field.
     */
    public List<OfferPass> offers = Collections.emptyList();
    /**
     * -1 means nothing is selected yet; the arrow buttons step it within 0..count-1.
     */
    public int selectedIndex = -1;
    public View rootView;
    public ListView listView;
    public OffresPassAdapter adapter;
    public BaseActivity activity;
    public TwoWayView carousel;
    public View prevView;
    public View prevImage;
    public View nextView;
    public View nextImage;

    /**
     * A tablet tap only moves the selection; it does not open the details screen.
     */
    private void onCarouselItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedIndex = position;
        adapter.selectPosition(position);
    }

    /**
     * A phone tap opens the details screen with the tapped offer under "PARCELABLE". An
     * IndexOutOfBoundsException from getItem is swallowed, so a tap whose position has no offer
     * opens nothing.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Bundle args = new Bundle();
            args.putParcelable("PARCELABLE", adapter.getItem(position));
            this.activity.startActivityIfAllowed(DetailsOffresPassActivity.class,
                    args, 2);

        } catch (IndexOutOfBoundsException e) {
        }
    }

    public static ListOffresPassFragment newInstance() {
        return new ListOffresPassFragment();
    }

    public ListOffresPassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once; the cast requires the host to be a BaseActivity.
        this.activity = (BaseActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragment_list_offres_pass, container, false);

        // Views and the adapter are built during inflation, so the offers must already be set at
        // this point.
        this.setupViews(inflater, container);

        return this.rootView;
    }

    /**
     * Position 0 means all offers; any other position keeps only the offers whose category equals
     * the given one, ignoring case. For example, categories [Travel, Food, travel] with "TRAVEL"
     * at position 2 leave the first and third offers. Every offer needs a non-null category here.
     */
    public void filterByCategory(String category, int position) {
        if (position == 0) {
            this.adapter.updateItems(this.offers);
        } else {
            List<OfferPass> items = new ArrayList<OfferPass>(this.offers);
            for (Iterator<OfferPass> it = items.iterator(); it.hasNext(); ) {
                OfferPass item = it.next();
                if (item.getCategory().compareToIgnoreCase(category) != 0) it.remove();
            }
            this.adapter.updateItems(items);
        }

        // After each filter the selection resets to the first item, even when the filtered list is
        // empty.
        this.selectedIndex = 0;
        this.adapter.selectPosition(this.selectedIndex);
    }

    public final void setupViews(LayoutInflater inflater, ViewGroup container) {
        boolean isTablet = AppInfoHelper.isTablet();

        // Tab layout
        if (isTablet) {
            // configure fake scroller for two-way view
            this.prevView = this.rootView.findViewById(R.id.viewRetour);
            this.prevView.setOnClickListener(this);
            this.nextView = this.rootView.findViewById(R.id.viewSuivant);
            this.nextView.setOnClickListener(this);
            this.prevImage = this.rootView.findViewById(R.id.imgRetour);
            this.prevImage.setOnClickListener(this);
            this.nextImage = this.rootView.findViewById(R.id.imgSuivant);
            this.nextImage.setOnClickListener(this);
            // configure two-way view
            this.carousel = (TwoWayView) this.rootView.findViewById(R.id.lvItems);
            // The cast requires the host to be an OffresPassActivity; the phone branch passes null
            // where this branch passes the carousel.
            this.adapter = new OffresPassAdapter(this.requireContext(), (OffresPassActivity) this.getActivity(), this.offers, carousel);
            this.carousel.setAdapter(this.adapter);
            this.carousel.setOnItemClickListener((parent, view, position, id) -> onCarouselItemClick(parent, view, position, id));
        }
        // handset & phone layout
        else {
            this.listView = (ListView) this.rootView.findViewById(R.id.lvOffresPassList);
            this.adapter = new OffresPassAdapter(this.requireContext(), (OffresPassActivity) this.getActivity(), this.offers, null);
            this.listView.setAdapter(this.adapter);

            if (this.listView != null) {
                // The footer from view_conditions_offres_pass is inflated against container
                // without attaching it, and then added after the offer rows.
                View view = inflater.inflate(R.layout.view_conditions_offres_pass, container, false);
                this.listView.addFooterView(view);
                this.listView.setOnItemClickListener((parent, view1, position, id) -> onListItemClick(parent, view1, position, id));
            }
        }
    }

    /**
     * Only replaces the field and does not notify the adapter; visible items change only when
     * filterByCategory pushes a list.
     */
    public void setOffers(List<OfferPass> offers) {
        this.offers = offers;
    }

    /**
     * Keeps selectedIndex and the adapter's highlight in step, which the arrow buttons rely on.
     */
    public void selectPosition(int position) {
        this.selectedIndex = position;
        this.adapter.selectPosition(position);
    }

    @Override
    public void onClick(View v) {
        // Previous steps back only above 0 and next steps forward only below count-1, so the index
        // stays in the adapter's range. For example, with 3 items at index 2, next does nothing;
        // from -1, next moves to 0. These listeners are set only on tablets, where the carousel
        // exists.
        if (v == this.prevView || v == this.prevImage) {
            if (this.selectedIndex > 0) {
                this.carousel.smoothScrollToPosition(--this.selectedIndex);
                this.adapter.selectPosition(this.selectedIndex);
            }
        }
        if (v == this.nextView || v == this.nextImage) {
            if (this.selectedIndex < this.adapter.getCount() - 1) {
                this.carousel.smoothScrollToPosition(++this.selectedIndex);
                this.adapter.selectPosition(this.selectedIndex);
            }
        }
    }
}
