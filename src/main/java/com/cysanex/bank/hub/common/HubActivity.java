/*
 * Abstract base for hub screens, which sets up the header, the loading overlay and a list of
 * fragments, and reloads content through the subclass's onContentReady. onCreate reads the intent
 * extras, sets up the header with getHubTitle(), and may mark a reload as pending. onStart
 * subscribes to the unpaid-notice status and shows a snackbar when it completes. onPause removes
 * every fragment and marks a reload; onResume then calls onContentReady and refreshes state. The
 * pendingReload flag and the fragments list are shared by these lifecycle methods and the
 * LoadListener callbacks: onSuccess refreshes state, and onError restarts each fragment's loader.
 */
package com.cysanex.bank.hub.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.business.services.UnpaidNoticeService;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.loader.DataSourceProvider;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.galneria.ui.components.snackbar.CBSnackBar;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public abstract class HubActivity extends BaseActivity implements LoadListener {

	public DataSourceProvider loader;
	public ArrayList<BaseFragment> fragments = null;
	/**
	 * Set to true by onPause, by onCreate when openConnectScreen() returns true, and by
	 * onActivityResult for request 1 with any result except RESULT_CANCELED; only refreshState
	 * clears it, and only when areFragmentsLoaded() returns true.
	 */
	public boolean pendingReload = false;

	public View loadingLayout;
	/**
	 * Stays null unless the launching intent carries the EXISTING_INSTALLMENT extra.
	 */
	public Boolean existingInstallment;
	public final UnpaidNoticeService hubService;
	public PubAppRepository hubRepository;
	public final kotlin.Lazy<ApplicationModeManager> appScopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);

	/**
	 * appScopeLazy is a field initializer, so it already exists when this body runs; both services
	 * come from the same current scope.
	 */
	public HubActivity() {
		hubService = (UnpaidNoticeService) appScopeLazy.getValue().getCurrentScope().get(UnpaidNoticeService.class);
		hubRepository = (PubAppRepository) appScopeLazy.getValue().getCurrentScope().get(PubAppRepository.class);
    }

	private void onDialogCancel(DialogInterface dialog, int which) {
		dialog.cancel();
		finish();
	}
	
	/**
	 * Runs on the main thread through doOnComplete in subscribeToData, and anchors the snackbar to
	 * the activity's content root; the throws clause fits RxJava's Action signature.
	 */
	private void startServiceRequest() 
			throws Exception {

		CBSnackBar snackBarUnpaid = hubService.buildUnpaidSnackbar(findViewById(android.R.id.content), this);
		snackBarUnpaid.show();
	}

	@Override
	public void onPauseHook() {
		finish();
	}

	@Override
	public void onStopHook() {
		onContentReady();
	}

	/**
	 * @see com.cysanex.bank.common.interfaces.LoadListener#onSuccess()
	 */
	@Override
	public void onSuccess() {
		refreshState();
	}

	/**
	 * @see com.cysanex.bank.common.interfaces.LoadListener#onError()
	 */
	@Override
	public void onError() {
		// Only when every fragment has its view created, each one restarts its loader with the
		// loader's current data source; if loader or its data source is null, nothing happens.
		if (areFragmentsReady()) {
			for (BaseFragment fragment : fragments) {
				if (loader != null) {
					DataProvider dataSource = loader.getDataSource();
					if (dataSource != null) {
						fragment.startLoader(dataSource);
					}
				}
			}
		}
	}

	/**
	 * This method check all fragments are created.
	 * @return boolean 
	 */
	public final boolean areFragmentsReady() {
		// Starts at true, so a null or empty list counts as ready; the non-short-circuit & still
		// calls isViewCreated on every fragment.
		boolean result = true;
		if (fragments != null) {
			for (BaseFragment fragment : fragments) {
				result = result & fragment.isViewCreated();
			}
		}
		return result;
	}
	
	/**
	 * This method check all fragment was loaded
	 * @return true if all fragments in loaded state.
	 */
	public final boolean areFragmentsLoaded() {
		// Combines isLoading() of every fragment, so an empty list yields true; the list must
		// already have been created by onCreate.
		boolean result = true;
		for (BaseFragment fragment : fragments) {
			result = result & fragment.isLoading();
		}
		return result;
	}

	/**
	 * @see com.cysanex.bank.common.interfaces.LoadListener#onCancel()
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void refreshSessionData() {
	}

	public void refreshFragments() {

		if (fragments != null) {
			for (BaseFragment f : fragments) {
				f.hideLoading();
			}
		}
	}

	public void detachFragments() {
		// All removals go into a single transaction, and the list is then cleared, so onResume's
		// size check sees 0 until fragments are added again.
		final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (BaseFragment fragment : fragments) {
			ft.remove(fragment);
		}
		ft.commit();
		fragments.clear();
	}

	public void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			// A clickable overlay consumes touches, so the views beneath it get no input while
			// loading is shown.
			loadingLayout.setClickable(true);
		}
	}

	public final void subscribeToData() {
		// Work runs on the IO scheduler and completion is handled on the main thread, where the
		// snackbar is built; errors go to an empty handler, and the disposable is kept in the
		// inherited disposables.
		Disposable disposable = hubService.observeUnpaidStatus()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(() -> startServiceRequest())
				.subscribe(() -> { }, throwable -> { });
		disposables.add(disposable);

	}

	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingLayout.setClickable(false);
		}
	}

	/**
	 * The positive button both cancels the dialog and finishes the activity.
	 */
	public void showErrorDialog(Context context, int messageId) {
		String text = getResources().getString(messageId);
		new AlertDialog.Builder(context).setMessage(text)
				.setPositiveButton(android.R.string.yes, (dialog, which) -> onDialogCancel(dialog, which)).show();
	}

	@Override
	public int getLayoutResId() {
		return 0;
	}

	public abstract void onContentReady();

	public abstract String getHubName();

	public abstract String getHubTitle();

	/**
	 * For request 2 with result 3, the method returns early when the hub_name extra equals this
	 * hub's name; with result 18 it passes 18 to its own caller and finishes, but still calls
	 * super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1: RESULT_CANCELED closes the hub, and any other result schedules a reload. Either way
		// the base class is not called.
		if (requestCode == 1) {
			if (resultCode == RESULT_CANCELED) {
				finish();
			} else {
				pendingReload = true;
			}
			return;
		}
		if (requestCode == 2) {
			if (resultCode == 3) {
				String hubName = data.getStringExtra("hub_name");
				if (hubName != null && hubName.equals(this.getHubName())) {
					return;
				}
			} else if (resultCode == 18) {
				setResult(18);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AnalyticsTrackers.INSTANCE.getScreenTracker(PowerTagScreen.SOLDES_ET_OPERATIONS).trackScreen(null);

		// Created here, so detachFragments and areFragmentsLoaded, which iterate the list
		// directly, expect onCreate to have run first.
		fragments = new ArrayList<BaseFragment>();
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
			existingInstallment = getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT");
		}

		setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
		HeaderView header = getHeader();
		if (header != null) {
			header.setTitleText(getHubTitle());
			header.setTitleVisible(true);
		}
		loadingLayout = findViewById(R.id.loading_layout_relative);
		if (openConnectScreen()) {
			pendingReload = true;
		}
		// Called last, after the header and the loading layout are set up.
		onBackgroundHook();
	}

	@Override
	public void onPause() {
		super.onPause();
		detachFragments();
		// data must be reloaded when the activity comes back
		pendingReload = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onContentReady runs before refreshState, so a reload triggered by onPause happens even
		// while the list is empty.
		if (pendingReload) {
			onContentReady();
		}
		if (fragments.size() > 0) {
			refreshState();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		subscribeToData();
	}

	/**
	 * The loading overlay is hidden in every case; the pending reload is cleared only when all
	 * fragments report loading.
	 */
	public final void refreshState() {
		final boolean afterFragments = areFragmentsLoaded();
		if (afterFragments) {
			pendingReload = false;
		}
		hideLoading();
	}
}
