/*
 * Shows a collapsible panel with up to three funds of one account: name, amount, percentage,
 * number of units and unit value. The account number travels through the fragment arguments, and
 * onCreateLoader builds an AccountBalanceLoader from it. The loader's result reaches
 * onLoadFinished, goes to applyDto, and bindFunds writes the fund list into three fixed blocks.
 * bindViews must run (from onCreateView) before bindFunds, toggleExpanded, setExpandedState or
 * onResume, because they all use the view fields it fills. The expanded flag, the expanded
 * layout's visibility and the chevron icon are always changed together.
 */
package com.cysanex.bank.hub.common.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.RepartitionParFondsDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;

import java.util.ArrayList;

public class RepartitionParFondsFragment extends BaseFragment {

	/**
	 * Null until bindViews runs, so every method that shows or hides this section needs the view
	 * to exist first.
	 */
	public LinearLayout expandedLayout;
	public ImageView chevronImage;
	/**
	 * Wrappers for the second and third fund rows. bindFunds hides them when the list has too few
	 * entries to fill them.
	 */
	public RelativeLayout block2;
	public RelativeLayout block3;
	public View separator1;
	public View separator2;
	public CustomFontTextView parts1Label;
	public CustomFontTextView parts2Label;
	public CustomFontTextView fund1Title;
	public CustomFontTextView fund1Amount;
	public CustomFontTextView fund1Percent;
	public CustomFontTextView fund1Parts;
	public CustomFontTextView fund1PartValue;
	public CustomFontTextView fund2Title;
	public CustomFontTextView fund2Amount;
	public CustomFontTextView fund2Percent;
	public CustomFontTextView fund2Parts;
	public CustomFontTextView fund2PartValue;
	public CustomFontTextView fund3Title;
	public CustomFontTextView fund3Amount;
	public CustomFontTextView fund3Percent;
	public CustomFontTextView fund3Parts;
	public CustomFontTextView fund3PartValue;
	/**
	 * findViewById returns null for ids the inflated layout lacks, so bindFunds checks each spacer
	 * before hiding it.
	 */
	public View spacer1;
	public View spacer2;
	public View spacer3;
	public View spacer4;
	public View spacer5;
	/**
	 * Tracks whether expandedLayout is shown; toggleExpanded, setExpandedState and onResume each set it
	 * together with the layout visibility.
	 */
	public boolean expanded = false;
	/**
	 * The host activity, cast in onAttach. A host that does not implement ViewStateListener fails
	 * there with ClassCastException.
	 */
	public ViewStateListener callback;
	public String accountNumber;
	public String hubName;
	/**
	 * Replaced by each non-null load result. bindFunds reads at most the first three entries and
	 * ignores the rest.
	 */
	public ArrayList<RepartitionParFondsDTO> fondsList;

	/**
	 * The account number is stored under "ACCOUNT_NUMBER", the key that onCreate reads back.
	 */
	public static RepartitionParFondsFragment newInstance(String accountNumber) {
		RepartitionParFondsFragment instance = new RepartitionParFondsFragment();
		Bundle args = new Bundle();
		args.putString("ACCOUNT_NUMBER", accountNumber);
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Flips between collapsed and expanded and tells the host the new state. setExpandedState
	 * changes the same three things but does not notify the host.
	 */
	private void toggleExpanded(View view) {
		if (expanded) {
			expandedLayout.setVisibility(View.GONE);
			expanded = false;
			chevronImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.glyph_chevrons_down, null));
			callback.onRepartitionParFondsExpanded(false);

		} else {
			expandedLayout.setVisibility(View.VISIBLE);
			expanded = true;
			chevronImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.chevron_to_invert, null));
			callback.onRepartitionParFondsExpanded(true);

		}
	}

	/**
	 * A null result keeps the previously bound funds but still reports the fragment loaded.
	 * Non-null data must be a SoldesEtOpDTO or the cast throws ClassCastException.
	 */
	private void applyDto(AbstractDTO data) {
		if (data != null)
		{
			fondsList = ((SoldesEtOpDTO) data).getRepartitionParFondsDTO();
			bindFunds();
		}
		// Reported loaded to the hub (BaseHubActivity.allFragmentsReady), as the other hub fragments do.
		showLoading();
	}

	@Override
	public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {

		// A Handler built here uses the current thread's looper, so applyDto runs as a later
		// message and not inside the loader callback.
		Handler refresh = new Handler();
		refresh.post(() -> applyDto(data));
	}

	@Override
	public void onLoaderReset(Loader<AbstractDTO> loader) {
	}

	/**
	 * Reuses the given bundle or creates one, and any earlier value under "ACCOUNT_NUMBER" is
	 * overwritten with this fragment's account. ProductType2.valueOf throws
	 * IllegalArgumentException when hubName matches no constant name.
	 */
	@Override
	public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {

		if (args == null) {
			args = new Bundle();
		}
		args.putString("ACCOUNT_NUMBER", accountNumber);

		AccountBalanceLoader acLoader = new AccountBalanceLoader(activity, ProductHelper.ProductType2.valueOf(hubName),
				args);
		acLoader.setBalanceSource(loaderListener);

		return acLoader;
	}

	/**
	 * Each resume starts collapsed whatever the state was before. The host is not called back
	 * here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		expandedLayout.setVisibility(View.GONE);
		expanded = false;
		chevronImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.glyph_chevrons_down, null));
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		callback = (ViewStateListener) activity;
	}

	/**
	 * True collapses and false expands. For example, setExpandedState(false) shows the layout and
	 * swaps in the inverted chevron.
	 */
	public void setExpandedState(boolean collapse) {
		if (collapse) {
			expandedLayout.setVisibility(View.GONE);
			expanded = false;
			chevronImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.glyph_chevrons_down, null));
		} else {
			expandedLayout.setVisibility(View.VISIBLE);
			expanded = true;
			chevronImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.chevron_to_invert, null));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, accountNumber stays null and onCreateLoader puts null into the loader
		// bundle.
		if (getArguments() != null) {
			accountNumber = getArguments().getString("ACCOUNT_NUMBER");
			hubName = getArguments().getString("", "");
		}
	}

	/**
	 * Worked cases: a null or empty list changes nothing on screen. With one entry, block 1 is
	 * filled and blocks 2 and 3 are hidden. With three entries, all blocks are filled and the
	 * spacers are removed. An entry that is null but still counted in size leaves its block
	 * visible with its previous text.
	 */
	@SuppressLint("SetTextI18n")
	public final void bindFunds() {
		if(fondsList != null  && !fondsList.isEmpty()) {
			int size = fondsList.size();
			if (size > 0 && fondsList.get(0) != null) {
				fund1Title.setText(fondsList.get(0).getFondLibelle());
				fund1Amount.setText(fondsList.get(0).getFondMontant() + " " + getResources().getString(R.string.euro));
				fund1Percent.setText(getResources().getString(R.string.parenthese_ouvre) + fondsList.get(0).getFondPourcent() +
						getResources().getString(R.string.pourcentage) + getResources().getString(R.string.parenthese_ferme));
				// The label must not be null, or equals throws NullPointerException. For this one
				// fixed label the unit count, the unit value and both unit captions are hidden,
				// not filled.
				if (fondsList.get(0).getFondLibelle().equals("Carrefour Avenir")) {
					fund1Parts.setVisibility(View.GONE);
					fund1PartValue.setVisibility(View.GONE);
					parts1Label.setVisibility(View.GONE);
					parts2Label.setVisibility(View.GONE);
				} else {
					fund1Parts.setText(fondsList.get(0).getNbParts());
					fund1PartValue.setText(fondsList.get(0).getValeurDePart() + " " + getResources().getString(R.string.euro));

				}
			}
			if (size < 2) {
				// connected comes from BaseFragment. INVISIBLE keeps the empty block's space in
				// the layout, and GONE collapses it.
				if (connected) {
					block2.setVisibility(View.INVISIBLE);
					separator1.setVisibility(View.INVISIBLE);
				} else {
					block2.setVisibility(View.GONE);
					separator1.setVisibility(View.GONE);
				}
			}
			if (size > 1 && fondsList.get(1) != null) {
				fund2Title.setText(fondsList.get(1).getFondLibelle());
				fund2Amount.setText(fondsList.get(1).getFondMontant() + " " + getResources().getString(R.string.euro));
				fund2Percent.setText(getResources().getString(R.string.parenthese_ouvre) + fondsList.get(1).getFondPourcent() +
						getResources().getString(R.string.pourcentage) + getResources().getString(R.string.parenthese_ferme));
				fund2Parts.setText(fondsList.get(1).getNbParts());
				fund2PartValue.setText(fondsList.get(1).getValeurDePart() + " " + getResources().getString(R.string.euro));
			}
			if (size < 3) {
				if (connected) {
					block3.setVisibility(View.INVISIBLE);
					separator2.setVisibility(View.INVISIBLE);
				} else {
					block3.setVisibility(View.GONE);
					separator2.setVisibility(View.GONE);
				}
			}
			if (size > 2 && fondsList.get(2) != null) {
				fund3Title.setText(fondsList.get(2).getFondLibelle());
				fund3Amount.setText(fondsList.get(2).getFondMontant() + " " + getResources().getString(R.string.euro));
				fund3Percent.setText(getResources().getString(R.string.parenthese_ouvre) + fondsList.get(2).getFondPourcent() +
						getResources().getString(R.string.pourcentage) + getResources().getString(R.string.parenthese_ferme));
				fund3Parts.setText(fondsList.get(2).getNbParts());
				fund3PartValue.setText(fondsList.get(2).getValeurDePart() + " " + getResources().getString(R.string.euro));
				// The spacers are removed only when a third fund is bound, which tightens the
				// three-block layout.
				if (spacer1 != null)
					spacer1.setVisibility(View.GONE);
				if (spacer2 != null)
					spacer2.setVisibility(View.GONE);
				if (spacer3 != null)
					spacer3.setVisibility(View.GONE);
				if (spacer4 != null)
					spacer4.setVisibility(View.GONE);
				if (spacer5 != null)
					spacer5.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Caches every view this class updates and wires the title row as the expand or collapse
	 * control.
	 */
	public final void bindViews(View v) {

		fund1Title = (CustomFontTextView) v.findViewById(R.id.titre1);
		fund1Amount = (CustomFontTextView) v.findViewById(R.id.titre1_montant);
		fund1Percent = (CustomFontTextView) v.findViewById(R.id.titre1_pourcent);
		fund1Parts = (CustomFontTextView) v.findViewById(R.id.nb_parts1_nb);
		fund1PartValue = (CustomFontTextView) v.findViewById(R.id.nb_parts2_nb);

		fund2Title = (CustomFontTextView) v.findViewById(R.id.titre2);
		fund2Amount = (CustomFontTextView) v.findViewById(R.id.titre2_montant);
		fund2Percent = (CustomFontTextView) v.findViewById(R.id.titre2_pourcent);
		fund2Parts = (CustomFontTextView) v.findViewById(R.id.nb_2parts1_nb);
		fund2PartValue = (CustomFontTextView) v.findViewById(R.id.nb_2parts2_nb);

		fund3Title = (CustomFontTextView) v.findViewById(R.id.titre3);
		fund3Amount = (CustomFontTextView) v.findViewById(R.id.titre3_montant);
		fund3Percent = (CustomFontTextView) v.findViewById(R.id.titre3_pourcent);
		fund3Parts = (CustomFontTextView) v.findViewById(R.id.nb_3parts1_nb);
		fund3PartValue = (CustomFontTextView) v.findViewById(R.id.nb_3parts2_nb);

		RelativeLayout expandLayout = (RelativeLayout) v.findViewById(R.id.repartition_par_fonds_title);

		expandedLayout = (LinearLayout) v.findViewById(R.id.repartition_par_fonds_expanded);
		chevronImage = (ImageView) v.findViewById(R.id.chevron);
		parts1Label = (CustomFontTextView) v.findViewById(R.id.nb_parts1);
		parts2Label = (CustomFontTextView) v.findViewById(R.id.nb_parts2);

		spacer1 = v.findViewById(R.id.space1_1);
		spacer2 = v.findViewById(R.id.space2_1);
		spacer3 = v.findViewById(R.id.space2_2);
		spacer4 = v.findViewById(R.id.space3_1);
		spacer5 = v.findViewById(R.id.space3_2);
		block2 = (RelativeLayout) v.findViewById(R.id.relative_bloc2);
		separator1 = v.findViewById(R.id.separator);
		block3 = (RelativeLayout) v.findViewById(R.id.relative_bloc3);
		separator2 = v.findViewById(R.id.separator2);

		expandLayout.setOnClickListener(view -> toggleExpanded(view));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.repartition_par_fonds_fragment, container, false);

		if(getArguments() != null) {
			hubName = getArguments().getString("", "");
		}

		// bindViews runs before super.onCreateView, so the view fields are set before the base
		// class does its own setup.
		bindViews(v);
		super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

}
