/*
 * Spinner adapter that shows the string label of each operation sort type and draws the row at
 * selectedPosition in a bold font. Other rows keep the typeface their layout first had, which is
 * stored in the row's tag.
 */
package com.cysanex.bank.hub.common.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType;

import java.util.ArrayList;
import java.util.List;

public class SpinnerItemAdapter extends BaseAdapter {

	public final Activity activity;
	public final ArrayList<OperationSortType> items;
	/**
	 * -1 matches no row, so nothing is bold until a caller sets this public field and the spinner
	 * redraws.
	 */
	public int selectedPosition = -1;

	/***
	 * Constructor
	 *
	 * @param context : Activity
	 */
	public SpinnerItemAdapter(Activity context) {
		activity = context;
		items = new ArrayList<>();
	}

	/***
	 * Replaces the displayed sort types.
	 *
	 * @param OperationSortTypes : List
	 */
	public void setItems(List<OperationSortType> OperationSortTypes) {
		// Copies the elements into the adapter's own list, so later changes to the caller's list
		// have no effect until setItems is called again.
		items.clear();
		items.addAll(OperationSortTypes);
		notifyDataSetChanged();
	}

	/***
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/***
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/***
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setItems reorders the list.
		return position;
	}

	/***
	 * @see android.widget.Adapter#getView(int, View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OperationSortType item = (OperationSortType) getItem(position);
		String typeLabel = activity.getResources().getString(item.getLabelResource());
		View view;

		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.spinner_item, parent, false);
			// Keeps the freshly inflated typeface in the tag, so a recycled row that was bold can
			// be restored when it is bound to another position.
			view.setTag(((CustomFontTextView) (view.findViewById(android.R.id.text1))).getTypeface());
		} else {
			view = convertView;
		}
		((CustomFontTextView) (view.findViewById(android.R.id.text1))).setText(typeLabel);

		if (position == selectedPosition) {
			// The font is loaded from assets each time the selected row is bound.
			Typeface boldTypeface = Typeface.createFromAsset(activity.getResources().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
			(((CustomFontTextView) (view.findViewById(android.R.id.text1)))).setTypeface(boldTypeface);
		} else {
			((CustomFontTextView) (view.findViewById(android.R.id.text1))).setTypeface((Typeface) view.getTag());
		}

		return view;
	}
}
