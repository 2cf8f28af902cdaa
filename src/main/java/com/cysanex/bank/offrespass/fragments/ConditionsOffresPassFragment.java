/*
 * Displays a single underlined text link. When it is tapped, the fragment asks the hosting
 * BaseActivity to open the legal mentions screen through startActivityIfAllowed. Its only state is
 * the view reference captured in onViewCreated, which onClick also compares the clicked view
 * against.
 */
package com.cysanex.bank.offrespass.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConditionsOffresPassFragment extends Fragment implements View.OnClickListener {

    public CustomFontTextView conditionsText;

    public ConditionsOffresPassFragment() {
        // Required empty public constructor
    }

    public static ConditionsOffresPassFragment newInstance() {
        return new ConditionsOffresPassFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_conditions_offres_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        conditionsText = (CustomFontTextView) view.findViewById(R.id.tvConditionsCartePass);
        // OR-ing in the underline flag keeps the existing paint flags, so the text looks like a
        // link without losing its other styling.
        conditionsText.setPaintFlags(conditionsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        conditionsText.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Identity comparison against the stored view. The cast requires the host to be a
        // BaseActivity.
        if (v == this.conditionsText) {
            ((BaseActivity) this.getActivity()).startActivityIfAllowed(MentionsLegalesActivity.class,
                    null, 2);
        }
    }
}
