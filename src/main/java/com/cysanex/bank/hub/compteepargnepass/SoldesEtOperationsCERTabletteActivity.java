/*
 * Shows the tablet hub for a CER savings account. When content is ready it starts an
 * AccountBalanceLoader for accountNumber, which is first taken from the launching intent. The
 * finished load is handled on a posted task, which records the CER number and RIB details, sets
 * the header subtitle and then fills the layout's frames with situation, hub, balance,
 * last-operation and advertising fragments. The RIB fields must be set before showHubFragments
 * runs, because they are copied into fragment arguments there. Stopping the activity drops the
 * loader reference and sets pendingReload.
 */
package com.cysanex.bank.hub.compteepargnepass;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;
import com.cysanex.bank.lastops.LastOpsFragment;

public class SoldesEtOperationsCERTabletteActivity extends HubActivity
    implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {

  /**
   * Drawn once per instance from SequenceGenerator, and the same ID is used for both initLoader
   * and restartLoader, so each activity keeps to one LoaderManager slot.
   */
  public final int loaderId = SequenceGenerator.getInstance().nextId();
  public String accountNumber;
  /**
   * The RIB state defaults to none and is only switched on by a loaded result whose bank account
   * value is non-empty; otherwise fragments receive false and these empty strings.
   */
  public boolean hasRib = false;
  public String ribNumber = "";
  public String domiciliation = "";
  /**
   * Held in fields because they are never added to the fragments list, so detachFragments has to
   * remove them itself.
   */
  public SoldeOperationFragment pubFragment;
  public CrossSellingFragment crossSellingFragment;

  /**
   * Runs on the task posted from onLoadFinished. A null DTO or one rejected by handleDtoResult
   * stops here. A non-empty message is shown as a popin and no fragments are built. Otherwise the
   * DTO is read as a SoldesEtOpDTO, and fragments are built whether or not a CER number came back.
   */
  private void handleSavingsResult(final AbstractDTO dto) {
    if (dto == null || !handleDtoResult(dto)) return;

    if (!TextUtils.isEmpty(dto.getMessage())) {
      DialogHelper.showPopinMessage(SoldesEtOperationsCERTabletteActivity.this, dto.getMessage());
    } else {
      SavingsAndCurrentDTO savingAndCurrentDTO =
          ((SoldesEtOpDTO) dto).getSavingAndCurrentDTO();
      // A null or empty CER shows an error dialog and leaves accountNumber, the RIB state and the
      // header unchanged, so the fragments built below still use the number from the intent.
      if (savingAndCurrentDTO.getCer() == null || savingAndCurrentDTO.getCer().isEmpty()) {
        showErrorDialog(SoldesEtOperationsCERTabletteActivity.this,
                R.string.hub_CER_condition_failed);
      } else {
        // Replaces the intent-supplied number, so a later restartLoader in onContentReady loads
        // with the CER number from this response.
        accountNumber = savingAndCurrentDTO.getCer();
        // Example: a non-empty bank account sets hasRib and copies the RIB and domiciliation. A
        // null or empty one only clears hasRib, so ribNumber and domiciliation keep the values
        // from an earlier load.
        if (savingAndCurrentDTO.getBankAccount() != null
                && !savingAndCurrentDTO.getBankAccount().isEmpty()) {
          hasRib = true;
          ribNumber = savingAndCurrentDTO.getRib();
          domiciliation = savingAndCurrentDTO.getAccountAndDomiciliation();
        } else {
          hasRib = false;
        }
        HeaderView header = getHeader();
        if (header != null) {
          header.setSubtitle("N°" + savingAndCurrentDTO.getCer());
          header.setSubtitleVisible(true);
        }
      }
      // Both builders read accountNumber and the RIB fields set above, so they must run after
      // them.
      showHubFragments();
      showCrossSellingFragments();
    }
  }

  /**
   * ViewStateListener callbacks that this hub ignores.
   */
  @Override
  public void onRepartitionParFondsExpanded(final boolean expanded) {
  }

  @Override
  public void onRachatsEtAvancesExpanded(final boolean expanded) {
  }

  @Override
  public int getLayoutResId() {
    return R.layout.cer_hub_activity;
  }

  @Override
  public String getHubTitle() {
    return getResources().getString(R.string.epargne_title_CER);
  }

  @Override
  public String getHubName() {
    return "compteepargnepass";
  }

  /**
   * LoaderManager calls this on initLoader when no loader exists, and on every restartLoader.
   * accountNumber is read at that moment, so it reflects whatever handleSavingsResult last stored.
   */
  @Override
  public Loader<AbstractDTO> onCreateLoader(
      final int id, Bundle args) {
    if (args == null) {
      args = new Bundle();
    }
    args.putString("ACCOUNT_NUMBER", accountNumber);
    AccountBalanceLoader balanceLoader =
        new AccountBalanceLoader(this, ProductHelper.ProductType2.CER, args);
    // Stored in the inherited loader field, which onStop checks to decide whether to flag a
    // reload.
    loader = balanceLoader;
    return balanceLoader;
  }

  /**
   * Shows the loading state, then creates the loader on first use or restarts it so that a fresh
   * request goes out with the current accountNumber.
   */
  @Override
  public void onContentReady() {
    showLoading();
    if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
      LoaderManager.getInstance(this).initLoader(loaderId, null, this);
    } else {
      LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
    }
  }

  /**
   * After the base class detaches its fragments, the two advertising fragments are removed in one
   * transaction. The fragments list is then emptied, so the next showHubFragments starts from
   * nothing.
   */
  @Override
  public void detachFragments() {
    super.detachFragments();
    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if (crossSellingFragment != null) {
      ft.remove(crossSellingFragment);
    }
    if (pubFragment != null) {
      ft.remove(pubFragment);
    }
    ft.commit();
    fragments.clear();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
  }

  /**
   * Each frame is optional: a fragment is only created when the current layout contains its
   * container. Arguments are written into each fragment's bundle before commit, so they are
   * present when it attaches. The situation, hub and balance fragments are recorded in fragments;
   * the last-operations fragment is not.
   */
  public void showHubFragments() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    BaseFragment f;
    if ((findViewById(R.id.situation_frame)) != null) {
      f = SituationFragment.newInstance(accountNumber);
      fragments.add(f);
      f.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CER.toString());
      ft.replace(R.id.situation_frame, f);
    }
    if ((findViewById(R.id.hubs_frame)) != null) {
      f = HubsFragment.newInstance(accountNumber);
      fragments.add(f);
      f.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CER.toString());
      f.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
      f.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
      f.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
      // existingInstallment is a nullable flag from the base class; when it has no value, the key
      // is left out of the arguments.
      if (existingInstallment != null) {
        f.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
      }
      ft.replace(R.id.hubs_frame, f);
    }
    if ((findViewById(R.id.solde_frame)) != null) {
      f = SoldeFragment.newInstance(accountNumber);
      fragments.add(f);
      f.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CER.toString());
      f.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
      f.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
      f.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
      ft.replace(R.id.solde_frame, f);
    }
    if ((findViewById(R.id.last_op_frame)) != null) {
      ft.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(accountNumber,
              ProductHelper.ProductType.CER,
              false,
              true,
              null,
              false,
              false,
              false,
              null));
    }
    ft.commit();
  }

  /**
   * Hiding the loading state is posted to the handler rather than done inline, so it runs after
   * the reset callback returns.
   */
  @Override
  public void onLoaderReset(final Loader<AbstractDTO> loader) {
    getHandler().post(this::hideLoading);
  }

  /**
   * Each advertising slot is looked up from hubRepository by its location number and unwrapped on
   * the calling thread before its fragment is built. The same location data drives the
   * bottom-margin adjustment of the preceding view.
   */
  public final void showCrossSellingFragments() {
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    if ((findViewById(R.id.crossselling_frame)) != null) {
      final PubAppLocation app = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(16));
      crossSellingFragment = CrossSellingFragment.newInstance(app, getHubType().toString());
      AppInfoHelper.removeBottomMarginOfPrevious(
          app,
          findViewById(R.id.crossselling_frame));
      ft.replace(R.id.crossselling_frame, crossSellingFragment);
    }
    if ((findViewById(R.id.pub_frame)) != null) {
      final PubAppLocation app = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(15));
      pubFragment = SoldeOperationFragment.newInstance(app, getHubType().toString());
      AppInfoHelper.removeBottomMarginOfPrevious(
          app,
          findViewById(R.id.pub_frame));
      ft.replace(R.id.pub_frame, pubFragment);
    }
    ft.commit();
  }

  public ProductHelper.ProductType getHubType() {
    return ProductHelper.ProductType.CER;
  }

  /**
   * Handling is deferred through postSafely instead of running inside the loader callback. The DTO
   * may be null and is checked in handleSavingsResult.
   */
  @Override
  public void onLoadFinished(
      final Loader<AbstractDTO> loader,
      final AbstractDTO dto) {
    postSafely(() -> handleSavingsResult(dto));
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without extras, accountNumber stays null until a load result supplies the CER number.
    if (getIntent().getExtras() != null) {
      accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CER.getEventName());
  }

  /**
   * Only acts when a loader was created since the last stop: the reference is cleared, fragments
   * are refreshed and pendingReload is set. A second stop without a new load does nothing here.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (loader != null) {
      loader = null;
      refreshFragments();
      pendingReload = true;
    }
  }

  /**
   * This hub has no session data to refresh.
   */
  @Override
  public void refreshSessionData() {
  }
}
