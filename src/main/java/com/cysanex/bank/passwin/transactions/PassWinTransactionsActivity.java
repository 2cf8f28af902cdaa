/*
 * Shows the Pass Win discount screen: a summary of the available amount, the earned discount and
 * today's situation date, a month-sectioned list of reward entries, and routes to the offers
 * screen or to unsubscribing. On each resume, once the connection check passes, loadData starts
 * the loader without the desenrolement flag, so onCreateLoader builds a TransactionsLoader.
 * Confirming the unsubscribe popin calls loadData(true), which restarts the same loader id as an
 * OffresLoader. Results arrive in onLoadFinished and are posted to handleResult, which either
 * binds a PassWinDTO through bindSummary and setupRewardsList or, for the unsubscribe reply, shows
 * the confirmation alert whose callback, onAction, calls finishWithCode4.
 */
package com.cysanex.bank.passwin.transactions;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.exception.GenericException;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DateUtils;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.passwin.carte.PassWinDTO;
import com.cysanex.bank.passwin.offres.OffresLoader;
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity;
import com.cysanex.bank.passwin.offres.OffresPassWinTabletActivity;

import java.util.Date;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class PassWinTransactionsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, DialogHelper.DialogCallback {

   /**
    * Amount shown in the summary. It comes from the AVAILABLE_POINTS_PASS_WIN extra when the
    * launching intent carries one; otherwise bindSummary fills it from each loaded summary.
    */
   public String availablePoints;
   public View loadingLayout;
   public CustomFontTextView discountView;
   public LinearLayout listBlock;
   public LinearLayout emptyBlock;
   public CustomFontTextView amountView;
   public CustomFontTextView situationDateView;
   public RecyclerView recyclerView;
   public CustomButton allButton;
   /**
    * Fixed for the instance's lifetime and used by every loadData call, so the summary load and
    * the unsubscribe request share one loader slot and the later replaces the earlier.
    */
   public final int loaderId = SequenceGenerator.getInstance().nextId();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

      HeaderView header = this.getHeader();
      if (header != null) {
         header.setTitleText(getString(R.string.header_remises_pass_win));
         header.setTitleVisible(true);
      }

      this.loadingLayout = findViewById(R.id.loading_layout_relative);
      this.amountView = (CustomFontTextView) findViewById(R.id.activity_offres_pass_win_montant);
      this.discountView = (CustomFontTextView) findViewById(R.id.activity_offres_pass_win_remises);
      this.situationDateView = (CustomFontTextView) findViewById(R.id.activity_offres_pass_win_situation_date);
      this.listBlock = (LinearLayout) findViewById(R.id.activity_offres_pass_win_ll_list_bloc);
      this.emptyBlock = (LinearLayout) findViewById(R.id.activity_offres_pass_win_ll_empty_bloc);
      this.recyclerView = (RecyclerView) findViewById(R.id.activity_offres_pass_win_rec);
      this.allButton = (CustomButton) findViewById(R.id.activity_offres_pass_win_btn_all);

      // Only a non-null extra sets the field; without one, availablePoints stays null until
      // bindSummary copies the loaded value.
      if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("AVAILABLE_POINTS_PASS_WIN") != null) {
         this.availablePoints = this.getIntent().getExtras().getString("AVAILABLE_POINTS_PASS_WIN");
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // connexion check
      if (this.openConnectScreen()) {
         //Airship tag
         AirshipAnalytics.Companion.addTag(AirshipEvent.WIN_PASS_DISCOUNT.getEventName());
         // Loading here rather than in onCreate means each return to the screen, such as coming
         // back from the offers activity, fetches the summary again.
         this.loadData(false);
      }

      // Runs whether or not the connection check passed.
      this.onBackgroundHook();
   }

   @Override
   public int getLayoutResId() {
      return R.layout.activity_carte_pass_win_details;
   }

   @Override
   public void refreshSessionData() {
   }

   @Override
   public void showDisconnectDialog() {
      super.showDisconnectDialog();
   }

   @Override
   public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
      // Only loadData(true) sets this flag, so a null bundle or a missing key falls through to the
      // summary loader.
      if (args != null && args.getBoolean("DESENROLEMENT_PASS_WIN", false)) {
         return new OffresLoader(this, false);
      }

      return new TransactionsLoader(this);
   }

   @Override
   public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO dto) {
      // Defers handling to a later message on the handler's looper, so dialogs and view changes
      // happen after the LoaderManager callback has returned rather than inside it.
      new Handler().post(() -> handleResult(dto));
   }

   @Override
   public void onLoaderReset(Loader<AbstractDTO> loader) {
      // Only hides the overlay; the views keep whatever was last bound.
      this.hideLoader();
   }

   @Override
   public void onAction() {
      // Callback of the unsubscribe confirmation alert, which is opened only after an unsubscribe
      // reply whose message is "0".
      finishWithCode4();
   }

   private void handleResult(AbstractDTO dto) {
      // dto check
      if (dto != null) {
         this.hideLoader();
         // result handler
         if (this.handleDtoResult(dto)) {
            // A PassWinDTO carrying a message comes from the fetcher's error path, so the message
            // is shown as a popin and the summary is left unbound.
            if (dto instanceof PassWinDTO) {
               if (!TextUtils.isEmpty(dto.getMessage())) {
                  DialogHelper.showPopinMessage(this, dto.getMessage());
               } else {
                  this.bindSummary((PassWinDTO) dto);
               }
            } else {
               // Any other DTO type is taken as the unsubscribe reply from OffresLoader: a message
               // equal to "0", ignoring case, opens the confirmation alert, and any other message
               // shows the generic error text.
               if (dto.getMessage().equalsIgnoreCase("0")) {
                  this.showUnsubscribeConfirmation();
               } else {
                  DialogHelper.showHtmlMessage(this, this.getResources().getString(R.string.ws_error_other));
               }
            }
         }
      }
   }

   public void loadData(boolean desenrolement) {
      // The overlay goes up first and stays until handleResult receives a non-null result or the
      // loader is reset.
      this.showLoadingOverlay();
      Bundle args = new Bundle();
      if (desenrolement) {
         args.putBoolean("DESENROLEMENT_PASS_WIN", true);
      }

      // initLoader on an existing id would hand back the running loader and ignore the new args,
      // so once a loader exists restartLoader is used to make the desenrolement flag take effect.
      if (LoaderManager.getInstance(this).getLoader(this.loaderId) == null) {
         LoaderManager.getInstance(this).initLoader(this.loaderId, args, this);
      } else {
         LoaderManager.getInstance(this).restartLoader(this.loaderId, args, this);
      }
   }

   /**
    * Bind the passToBind PassWinDTO to the views
    *
    * @param passToBind the PassWin information
    */
   public void bindSummary(PassWinDTO passToBind) {
      // No launcher passes AVAILABLE_POINTS_PASS_WIN: the amount is then the one the summary just loaded.
      if (this.getIntent().getExtras() == null || this.getIntent().getExtras().getString("AVAILABLE_POINTS_PASS_WIN") == null) this.availablePoints = passToBind.availablePoints;
      // The amount text comes from availablePoints, so when an intent extra was passed it is shown
      // even if the loaded summary holds a different value.
      MoneyUtils.setAmountText(this, this.amountView, this.availablePoints);
      String euro = " " + getResources().getString(R.string.txt_euro);
      // The earned amount is formatted by MoneyUtils, followed by a space and the euro string.
      String priceText = MoneyUtils.formatAmount(passToBind.getPointsEarned()) + euro;
      this.discountView.setText(priceText);

      // The situation date is the device's current date at bind time, not a value from the
      // summary.
      Date now = new Date();
      String dateAsText = DateUtils.formatDate(DateUtils.getInstance(this).longYearFrDateFormat, now);
      this.situationDateView.setText(String.format(getResources().getString(R.string.dashboard_situation_date), dateAsText));

      String fullName = passToBind.getPrenom() + " " + passToBind.getNom();
      // An empty list shows the empty block, whose bold text is filled with the first and last
      // name; otherwise the list adapter is rebuilt and the list block shown. Both branches set
      // both visibilities, so a later reload can switch from one to the other.
      if (passToBind.getAccumulationDetailsDTOs().isEmpty()) {
         TextView tvEmpty = (TextView) findViewById(R.id.activity_offres_pass_win_tv_empty_bold);
         String text = getString(R.string.pass_win_details_empty_bold, fullName);
         tvEmpty.setText(text);

         this.emptyBlock.setVisibility(View.VISIBLE);
         this.listBlock.setVisibility(View.GONE);
      } else {
         this.setupRewardsList(passToBind);

         this.emptyBlock.setVisibility(View.GONE);
         this.listBlock.setVisibility(View.VISIBLE);
      }

      // The listener is set again on each bind and replaces the earlier one.
      this.allButton.setOnClickListener(v -> onShowAllClicked(v));

      if (this.getIntent().getExtras() != null) {
         // The unsubscribe popin opens on its own when the launching intent asks for it; as
         // bindSummary runs after each successful summary load, this repeats on each such load
         // while the extra is set.
         if (this.getIntent().getExtras().getBoolean("DESENROLEMENT_PASS_WIN")) {
            this.showUnsubscribePopin();
         }

         if (this.getIntent().getExtras().getString("AVAILABLE_POINTS_PASS_WIN") != null) {
            this.availablePoints = this.getIntent().getExtras().getString("AVAILABLE_POINTS_PASS_WIN");
         }
      }
   }

   private void onShowAllClicked(View v) {
      this.openOffers();
   }

   /**
    * The target activity is chosen by form factor and started with param_menu false and request
    * code 2.
    */
   public final void openOffers() {
      Bundle args = new Bundle();
      args.putBoolean("param_menu", false);
      this.startActivityIfAllowed(this.isTablet() ? OffresPassWinTabletActivity.class
            : OffresPassWinMobileActivity.class,
            args,
            2);
   }

   /**
    * The popin has a close button plus yes and no buttons; close and no only cancel it, while yes
    * starts the unsubscribe load and then cancels it.
    */
   public final void showUnsubscribePopin() {
      LayoutInflater factory = LayoutInflater.from(this);
      View popinView = factory.inflate(R.layout.dialog_popin_custom_info_buttons, null);

      CustomFontTextView txt = (CustomFontTextView) popinView.findViewById(R.id.popin_custom_info_buttons_txt);
      txt.setText(R.string.pass_win_details_popin_desenrolement);

      CustomButton btn1 = (CustomButton) popinView.findViewById(R.id.popin_custom_info_buttons_bt1);
      btn1.setText(R.string.yes);
      CustomButton btn2 = (CustomButton) popinView.findViewById(R.id.popin_custom_info_buttons_bt2);
      btn2.setText(R.string.no);

      AlertDialog.Builder adb = new AlertDialog.Builder(this);
      adb.setView(popinView);
      // The listeners below capture the dialog returned by show(), so they can only be attached
      // after this call.
      AlertDialog dialog = adb.show();

      popinView.findViewById(R.id.close).setOnClickListener(v -> dialog.cancel());
      btn1.setOnClickListener(v -> onUnsubscribeConfirmed(dialog, v));
      btn2.setOnClickListener(v -> dialog.cancel());
   }

   private void onUnsubscribeConfirmed(AlertDialog dialog, View v) {
      this.startUnsubscribe();
      dialog.cancel();
   }

   /**
    * Restarts the shared loader with the desenrolement flag, so the next result comes from
    * OffresLoader and goes through the non-PassWinDTO branch of handleResult.
    */
   public final void startUnsubscribe() {
      loadData(true);
   }

   /**
    * This activity is the DialogHelper callback, and its onAction finishes it with
    * finishWithCode4. If the alert cannot be built, the exception's message is shown in a plain
    * alert instead.
    */
   public final void showUnsubscribeConfirmation() {
      try {
         DialogHelper.showCallbackAlert(this, getString(R.string.pass_win_details_popin_desenrolement_confirmation));
      } catch (GenericException e) {
         DialogHelper.showSimpleAlert(this, e.getErrorMessage(this));
      }
   }

   public final void setupRewardsList(PassWinDTO passToBind) {
      // A new adapter is built on each bind from the DTO's accumulation details, so reloads
      // replace the list instead of adding to it.
      final RewardsAdapter adapter = new RewardsAdapter(this);
      adapter.setRewards(passToBind.getAccumulationDetailsDTOs());
      // The sticky-header manager pairs with the sectioning adapter so month headers stay pinned
      // while scrolling.
      final StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setHasFixedSize(true);
      recyclerView.setNestedScrollingEnabled(false);
      this.recyclerView.setAdapter(adapter);
   }

   public void showLoadingOverlay() {
      // Making the overlay clickable lets it consume touches, so views beneath it can't be tapped
      // during a load; the null check covers a layout without the loading view.
      if (this.loadingLayout != null) {
         this.loadingLayout.setVisibility(View.VISIBLE);
         this.loadingLayout.setClickable(true);
      }
   }

   public void hideLoader() {
      if (this.loadingLayout != null) {
         // Reverses both settings of showLoadingOverlay so touches reach the screen again.
         this.loadingLayout.setVisibility(View.GONE);

         this.loadingLayout.setClickable(false);
      }
   }

}
