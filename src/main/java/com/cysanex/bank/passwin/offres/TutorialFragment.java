/*
 * Shows the tutorial screen with a single start button. Tapping it asks the host activity to open
 * an offer with a null id and a count of 0.
 */
package com.cysanex.bank.passwin.offres;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomButton;

public class TutorialFragment extends Fragment {

    public View rootView;
    /**
     * Set in onCreate; the activity must be a BaseOffresPassWinActivity or the cast fails.
     */
    public BaseOffresPassWinActivity host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = (BaseOffresPassWinActivity) getActivity();
    }

    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offres_pass_win_tuto, container, false);

        CustomButton mButton = rootView.findViewById(R.id.offres_pass_win_tuto_btn);
        mButton.setOnClickListener(this::onStartClicked);

        return rootView;
    }

    private void onStartClicked(View v) {
        host.openOffer(null, 0);
    }
}
