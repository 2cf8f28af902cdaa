/*
 * Shows a spinner of category labels with a button that opens it, and reports each pick to the
 * hosting activity. The host must implement CategorySelectedListener, because onAttach casts it to
 * that type. onCreateView inflates the layout and binds the spinner and button, and setCategories
 * can only build the adapter after that. Each selection goes to the listener, marks the row as
 * selected in the adapter and, when the host is a BaseActivity, calls its onLogoutHook.
 */
package com.cysanex.bank.offrespass.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.StringSpinnerAdapter;
import com.cysanex.bank.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryFragment extends Fragment implements View.OnClickListener {

	public interface CategorySelectedListener {
		public void onCategorySelected(String categorie, int position);
	}

	public View rootView;
	public Spinner categorySpinner;
	public ImageButton selectButton;

	public final List<String> categories = new ArrayList<String>();

	public CategorySelectedListener listener;
	public StringSpinnerAdapter adapter;

	public static SelectCategoryFragment newInstance() {
		return new SelectCategoryFragment();
	}

	/**
	 * Needs rootView from onCreateView; registers this fragment as the button's click handler, so
	 * onClick can open the spinner.
	 */
	public final void initViews() {
		categorySpinner = (Spinner) rootView.findViewById(R.id.spinnerSelectCateg);
		selectButton = (ImageButton) rootView.findViewById(R.id.btnSelectCateg);
		selectButton.setOnClickListener(this);

	}

	public void setCategories(List<String> categories) {
		// Appends to the kept list rather than replacing it: calling with [A] after [A, B] gives
		// three entries, and the adapter is rebuilt from all of them.
		this.categories.addAll(categories);

		String[] stringArray = new String[this.categories.size()];
		this.categories.toArray(stringArray);

		adapter = new StringSpinnerAdapter(getActivity(), stringArray, R.layout.item_spinner_offres_categ);
		categorySpinner.setAdapter(adapter);
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter was built from, so the label
				// passed on matches the row shown.
				listener.onCategorySelected(SelectCategoryFragment.this.categories.get(position), position);
				adapter.setSelectedPosition(position);
				Activity parentActivity = getActivity();
				if (parentActivity instanceof BaseActivity)
					((BaseActivity) parentActivity).onLogoutHook();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == selectButton) {
			categorySpinner.performClick();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement CategorySelectedListener;
		// the listener is used on every spinner selection.
		listener = (CategorySelectedListener) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_select_offres_pass_category, container, false);

		initViews();
		return rootView;
	}

}
