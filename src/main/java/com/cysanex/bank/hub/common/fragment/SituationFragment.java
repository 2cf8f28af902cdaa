/*
 * Shows the "situation" date line for one account's hub. onCreateLoader picks one of three paths
 * from hubName: with no hub name there is no loader and loading is hidden; for a CECP hub there is
 * no loader and today's date is shown; for any other hub a BalanceLoader starts with the account
 * number. The loader result is posted through a Handler, its date is stored in situationDate, the
 * text is refreshed if the view exists, and the fragment then reports itself loaded. In
 * updateDateText a stored loader date overrides today's date, because it is written last.
 */
package com.cysanex.bank.hub.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DateUtils;
import com.cysanex.bank.hub.common.dto.SituationDateDTO;
import com.cysanex.bank.hub.common.loader.BalanceLoader;

import org.koin.java.KoinJavaComponent;

import java.util.Date;

import kotlin.Lazy;

/**
 * The Class SituationFragment.
 */
public class SituationFragment extends BaseFragment {

	/**
	 * Null until onCreateView runs, and updateDateText does nothing while it is null.
	 */
	public TextView situationDateView;

	public String situationDate;

	public String accountNumber;
    /**
     * Both fields are resolved when the fragment is constructed, so Koin must already provide
     * ApplicationModeManager and the current scope must contain a SharedPrefsStore.
     */
    public final Lazy<ApplicationModeManager> scopeLazy =
            KoinJavaComponent.inject(ApplicationModeManager.class);
    public final SharedPrefsStore saveManager =
            (SharedPrefsStore) scopeLazy.getValue().getCurrentScope().get(SharedPrefsStore.class);

	public String hubName;

	/**
	 * Instantiates a new situation fragment.
	 */

	public SituationFragment() {
	}

	/**
	 * Factory method.
	 */

	public static SituationFragment newInstance(String accountNumber) {
		SituationFragment instance = new SituationFragment();
		Bundle args = new Bundle();
		args.putString("ACCOUNT_NUMBER", accountNumber);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public Loader<AbstractDTO> onCreateLoader(int arg0, Bundle mArgs) {
		if (hubName != null ) {
			if (hubName.equals(ProductHelper.ProductType.CECP.toString())) {
				hideLoading();
				// This may run before onCreateView. In that case situationDateView is still null
				// and no text is set.
				updateDateText();
				return null;
			} else {
				if (mArgs == null) {
					mArgs = new Bundle();
				}
				mArgs.putString("ACCOUNT_NUMBER", accountNumber);

				return new BalanceLoader(getActivity(), hubName, mArgs);
			}
		} else {
			hideLoading();
			return null;
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountNumber = getArguments().getString("ACCOUNT_NUMBER");
            // hubName becomes "" when the key is missing. It stays null only when there are no
            // arguments, which is the case onCreateLoader's last branch handles.
            hubName = getArguments().getString("HUB_NAME", "");

            getArguments().getBoolean("IS_IMMEDIAT");
        }
        saveManager.hasViv7();
    }

	/**
	 * update the date text between this day or the date provided by loader
	 */
	public final void updateDateText() {
		if (situationDateView != null) {
			if (hubName.equals(ProductHelper.ProductType2.CECP.toString())){
				Date today = new Date();
				// Today's date is formatted with DateUtils' long French year format and inserted
				// into the dashboard_situation_date template.
				String dateNow = DateUtils.formatDate(DateUtils.getInstance(activity).longYearFrDateFormat, today);
				situationDateView.setText(String.format(getResources().getString(R.string.dashboard_situation_date), dateNow));
			}
			if (situationDate != null) {
				situationDateView.setText(String.format(getResources().getString(R.string.dashboard_situation_date), situationDate));
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.situation_fragment, container, false);
		situationDateView = (TextView) v.findViewById(R.id.situation_date);
		v.findViewById(R.id.sousreserve);
		super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {
		Handler refresh = new Handler();
		refresh.post(new Runnable() {
			@Override
			public void run() {
				
				// A non-null result on a hub other than CECP must be a SituationDateDTO, or the
				// cast throws ClassCastException. A null result keeps the earlier date.
				if (!hubName.equals(ProductHelper.ProductType.CECP.toString())) {
					if (data != null) {
						SituationDateDTO sDto = (SituationDateDTO) data;
						situationDate = sDto.getSituationDate();
					}
				}

				// isViewCreated keeps the text from being updated when the view is not available.
				if (isViewCreated()) {
					updateDateText();
				}

				// Runs even when the view is unavailable, so the fragment always reports itself
				// loaded: showLoading sets the flag BaseHubActivity.allFragmentsReady reads and
				// tells the hub, which hides its loading layer once every fragment has.
				showLoading();
			}
		});
	}
		/**
		 * Nothing is held from the loader's data, so a reset needs no cleanup.
		 */
		@Override
		public void onLoaderReset(Loader<AbstractDTO> loader) {
	}

}
