/*
 * Mobile hub for the card-and-credit account. A loader fetches the balance-and-operations data; on
 * success the activity fills the grid adapter, sets the header subtitle and places the situation,
 * cash, credit and last-operations fragments into whichever frames the layout has. On each start
 * it observes the unpaid status to show a snackbar and, when a reload is pending, fetches the
 * sorted card list to rebuild the menu. Pausing or stopping during a load drops the loader, pauses
 * the fragments and flags a reload. Pub, cross-selling and fractioned-payment fragments are added
 * on content refresh and removed in detachFragments.
 */
package com.cysanex.bank.hub.carteetcreditpass;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.cards.Card;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.services.CardService;
import com.cysanex.bank.business.services.UnpaidNoticeService;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.ConsultationClientHolder;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CashBalanceFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CreditBalanceFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.LastOperationsFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;
import com.cysanex.bank.hub.common.BaseHubActivity;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.lastops.LastOpsActivity;
import com.cysanex.bank.paymentfraction.PaymentFractionListFragment;
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class HubCarteEtCreditPassMobileActivity extends BaseHubActivity
        implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Drawn once from the shared sequence generator; reloadData uses it to find this activity's
     * loader again.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    public CecpGridAdapter menuAdapter;

    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment pubFragment;
    public PaymentFractionListFragment refundFragment;

    public SoldeOperationDTO soldeData;

    public PowerTagActionTracker powerTag;
    public Lazy<ApplicationModeManager> applicationModeScopeLazy =
            KoinJavaComponent.inject(ApplicationModeManager.class);

    /**
     * Both services come from the application-mode scope that is current at construction; the
     * field named cardService holds the unpaid-notice service.
     */
    public final UnpaidNoticeService cardService =
            applicationModeScopeLazy.getValue().getCurrentScope().get(UnpaidNoticeService.class);
    public final CardService cardsProvider =
            applicationModeScopeLazy.getValue().getCurrentScope().get(CardService.class);

    /**
     * Runs when the unpaid-status stream completes: it builds the unpaid snackbar on the container
     * view and shows it.
     */
    private void refreshCards() throws Exception {
        cardService.buildUnpaidSnackbar(findViewById(R.id.container), this).show();
    }

    /**
     * Only the first card of the sorted list decides whether the ceiling item appears. An empty
     * list makes get(0) throw inside doOnSuccess, and RxJava routes that to the error path, so
     * onCardsError then rebuilds the menu as if the card were inactive.
     */
    private void onCardsLoaded(List<Card> cards) throws Exception {
        updateMenu(cards.get(0).isActiveAndNotBlocked());
    }

    private void onCardsError(Throwable error) throws Exception {
        updateMenu(false);
    }

    /**
     * Replaces the adapter's whole list, so menuAdapter must already have been built by
     * createAdapter.
     */
    public final void updateMenu(boolean isCardEnabled) {
        ArrayList<Integer> items = buildMenuItems(isCardEnabled);
        menuAdapter.setCecpGridList(items);
    }

    public ProductHelper.ProductType getHubType() {
        return ProductHelper.ProductType.CECP;
    }

    /**
     * Returns string resource ids in display order. The virement, transfert, mensualité and
     * opposition items are always present. The e-relevé item needs a valid demo session, dispute
     * and my-card need an active card status, the ceiling item needs both an active card and the
     * stored availability flag, and GMP needs a consultation client. Example: an active card with
     * the ceiling available, no valid demo session and no consultation client gives seven items.
     */
    public final ArrayList<Integer> buildMenuItems(Boolean isCardActive) {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.hub_cecp_set_demander_virement);
        items.add(R.string.hub_cecp_set_demander_transfert);
        items.add(R.string.hub_cecp_set_changer_mensualite);
        //ADD E-relevé item
        if(isDemoSessionValid()) { items.add(R.string.hub_cecp_consulter_e_releve); }
        items.add(R.string.hub_cecp_set_faire_opposition);
        // Add card related items only if card is not blocked
        if (UserRetriever.getInstance().hasActiveCardStatus()) {

            items.add(R.string.hub_cecp_set_dispute_purchase);
            items.add(R.string.hub_cecp_my_card);

        }

        if (isCardActive && saver.isCeilingIncreaseAvailable()) {
            items.add(R.string.hub_cecp_augmentation_plafond_comptant_pass);
        }


        if (hasGmp()) {
            items.add(R.string.hub_cecp_manage_gmp);
        }


        return items;
    }

    /**
     * True whenever the shared holder has a consultation client, whatever that client's content.
     */
    public final boolean hasGmp() {
        return
                ConsultationClientHolder
                        .getInstance()
                        .getConsultationClient() != null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public HubItemAdapter createAdapter() {
        // Built once and reused. powerTag is assigned in onCreate before super.onCreate, so it is
        // already set if the adapter is requested during creation.
        if (menuAdapter == null) {
            menuAdapter = new CecpGridAdapter(this, powerTag);
        }

        return menuAdapter;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.hub_cecp_set_titre);
    }

    @Override
    public Class<?> getTargetClass() {
        return LastOpsActivity.class;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        addCrossSellingFragments();
    }

    @Override
    public void reloadData() {
        showLoading();

        // The first call creates the loader. Later calls restart it, so the existing loader drops
        // its previous result and loads again instead of handing back cached data.
        if (LoaderManager.getInstance(this).getLoader(
                loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(
                    loaderId,
                    null,
                    this);
        } else {
            // use existing loader
            LoaderManager.getInstance(this).restartLoader(
                    loaderId,
                    null,
                    this);
        }
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Built for the CURRENT product type. Keeping it in loader is what lets onPause and
        // onStop tell that a load was active.
        loader = new SoldeOperationLoader(this, ProductHelper.ProductType2.CURRENT);

        return (SoldeOperationLoader) loader;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    /**
     * Result of a loading operation
     *
     * @param loader
     * @param dto
     */
    @Override
    public void onLoadFinished(
            Loader<AbstractDTO> loader,
            AbstractDTO dto) {
        hideLoading();

        // The spinner is hidden at once, while the result handling, which touches views and
        // fragments, goes through postSafely.
        postSafely(() -> onDataLoaded(dto));
    }

    @Override
    public void onBackgroundHook() {
        super.onBackgroundHook();

        // When the intent opened the hub on the services part rather than the balances, the screen
        // tag is sent with null.
        if (!soldesSelected) {
            powerTag.tagScreen(null);
        }
    }

    /**
     * Called back by the fractioned-payment list with the tapped block's position, which the
     * detail screen receives under BLOC_POSITION. Because request code 2 is used, a result of 18
     * from that screen also closes this hub through onActivityResult.
     */
    private void openPaymentFractionDetail(int blocPosition) {
        // The loading state is cleared before the detail screen opens.
        stopLoading();

        Bundle args = new Bundle();
        args.putInt("BLOC_POSITION", blocPosition);

        startActivityIfAllowed(
                PaymentFractionDetailActivity.class,
                args,
                2);
    }

    private void onDataLoaded(AbstractDTO dto) {
        // Nothing happens for a null DTO or for one that handleDtoResult rejects. A non-empty
        // message is shown as a popup in place of the data, and no fragments are added.
        if (dto != null && handleDtoResult(dto)) {
            if (!TextUtils.isEmpty(dto.getMessage())) {
                DialogHelper.showPopinMessage(this, dto.getMessage());
                return;
            }

            // else continue
            soldeData = (SoldeOperationDTO) dto;

            ((CecpGridAdapter) gridAdapter)
                    .setAccountNumber(soldeData.getAccount());
            ((CecpGridAdapter) gridAdapter)
                    .setConsultationClient(soldeData.getConsultationClient());
            ((CecpGridAdapter) gridAdapter)
                    .setGmpStatus(soldeData.getCoverage());

            // sending pay tag
            sendCecpPayTag();

            HeaderView header = getHeader();
            // An account of 12345 gives the subtitle N°12345; a screen without a header skips this
            // step.
            if (header != null) {
                // set subtitle
                header.setSubtitle("N°" + soldeData.getAccount());
                header.setSubtitleVisible(true);
            }

            // Fragments are added only after soldeData is stored, because the situation fragment
            // takes its immediacy flag from it.
            addFragments();
        }
    }

    /**
     * Both streams subscribe on the io scheduler and deliver on the main thread. Unpaid-status
     * errors, including any thrown while showing the snackbar, are turned into completion by
     * onErrorComplete. The sorted card list is fetched only when pendingReload is set, which
     * onPause and onStop do after interrupting a load. Both subscriptions are kept in disposables.
     */
    public final void loadCardData() {
        Disposable disposable =
                cardService
                        .observeUnpaidStatus()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(this::refreshCards)
                        .onErrorComplete()
                        .subscribe();

        if (pendingReload) {
            final Disposable cardSubscription =
                    cardsProvider.getSortedCardList()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(this::onCardsLoaded)
                            .doOnError(this::onCardsError)
                            .subscribe(cards -> { }, error -> { });

            disposables.add(cardSubscription);
        }

        disposables.add(disposable);
    }

    public final void stopLoading() {
        hideLoading();
    }

    /**
     * The enrolment attribute is Y when the store reports the pass card as tokenized and N
     * otherwise. A NullPointerException while reading the flag also gives N, so the attribute is
     * still sent in that case.
     */
    public final void sendCecpPayTag() {

        Bundle bundle = new Bundle();
        try {
            boolean isTokenized = saver.hasCardPassTokenized();
            bundle.putString(
                    getString(R.string.device_info_enrole_carrefour_pay),
                    isTokenized ? "Y" : "N");

        } catch (NullPointerException e) {
            bundle.putString(getString(R.string.device_info_enrole_carrefour_pay), "N");
        }

        AirshipAnalytics.Companion.setAttributes(bundle);
    }

    @Override
    public String getAccountNumberArg() {
        return UserRetriever.getInstance().getCardAccountNumber();
    }

    public ProductHelper.ProductType createHelper() {
        return ProductHelper.ProductType.CECP;
    }

    @Override
    public String getHubName() {
        return "carteetcreditpass";
    }

    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cecp_hub_activity;
    }

    public void sendAnalyticsEvent() {

        // The event follows the part the hub opened on: SO_CCP when soldesSelected is set, ST_CCP
        // when it is not.
        if (soldesSelected) {
            AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CCP.getEventName());
        } else {
            AirshipAnalytics.Companion.trackEvent(AirshipEvent.ST_CCP.getEventName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A child started with request code 2 that answers 18 makes this hub answer 18 to its own
        // caller and close. The base handling runs in every case.
        if ((requestCode == 2) && (resultCode == 18)) {
            setResult(18);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();



        //  SOLDE FRAGMENT
        if (findViewById( R.id.situation_frame) != null) {
            // Defaults to false when no data has been loaded yet, so the situation fragment still
            // receives an IS_IMMEDIAT argument.
            boolean isImmediate = false;

            if (soldeData != null) {
                isImmediate = soldeData.isImmediate();
            }

            Fragment situations = new SituationFragment();
            Bundle b = new Bundle();
            b.putString("HUB_NAME", ProductHelper.ProductType.CECP.toString());
            b.putBoolean("IS_IMMEDIAT", isImmediate);
            situations.setArguments(b);

            ((ArrayList) fragments).add(situations);
            ft.replace(R.id.situation_frame, situations);
        }
        // Each block is added only if the current layout has its frame, and all the replacements
        // share one transaction.
        if (findViewById( R.id.comptant_frame) != null) {
            // CASH FRAGMENT
            CashBalanceFragment cashFrag = new CashBalanceFragment();
            fragments.add(cashFrag);
            ft.replace(R.id.comptant_frame, cashFrag);
        }

        if (findViewById( R.id.credit_frame) != null) {
            // BALANCE FRAGMENT
            CreditBalanceFragment balanceFrag = new CreditBalanceFragment();
            fragments.add(balanceFrag);
            ft.replace(R.id.credit_frame, balanceFrag);
        }

        if (findViewById( R.id.last_op_frame) != null) {
            // OPS FRAGMENT
            LastOperationsFragment opsFrag = new LastOperationsFragment();
            fragments.add(opsFrag);
            ft.replace(R.id.last_op_frame, opsFrag);
        }

        // COMMIT OUR UPDATES
        ft.commit();
    }

    /**
     * Pub app locations 9 and 10 are read with blocking calls on the calling thread before the
     * fragments are built. The refund list goes into its own transaction, which is committed
     * before the main one, and only when hasEdts is true.
     */
    public final void addCrossSellingFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.crossselling_frame) != null) {
            crossSellingFragment = CrossSellingFragment.newInstance(
                    MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(9)),
                    createHelper().toString());
            ft.replace(
                    R.id.crossselling_frame,
                    crossSellingFragment);
        }

        if (findViewById(R.id.pub_frame) != null) {
            pubFragment = SoldeOperationFragment.newInstance(
                    MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(10)),
                    createHelper().toString());
            ft.replace(
                    R.id.pub_frame,
                    pubFragment);
        }

        if (findViewById(R.id.refund_multiple_times) != null && saver.hasEdts()) {
            refundFragment = PaymentFractionListFragment.Companion.newInstance(this::openPaymentFractionDetail);

            FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
            ft2.replace(
                    R.id.refund_multiple_times,
                    refundFragment);
            ft2.commit();
        }

        // COMMIT OUR UPDATES
        ft.commit();
    }

    @Override
    public void detachFragments() {
        super.detachFragments();

        // CROSS SELLING
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only fragments this class created are removed, and the null checks cover frames missing
        // from the layout. The references stay set, so a later call removes the same instances
        // again.
        if (crossSellingFragment != null) {
            ft.remove(crossSellingFragment);
        }

        // PUB
        if (pubFragment != null) {
            ft.remove(pubFragment);
        }

        ft.commit();

        // Clearing the shared list after the base detach keeps addFragments from appending onto
        // old entries on the next load.
        fragments.clear();

        // REFUND
        if (refundFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(refundFragment)
                    .commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate so they are ready during the base creation. A
        // ServicesPASS host in the launch intent, matched without regard to case, opens the hub on
        // the services part.
        powerTag = AnalyticsTrackers.INSTANCE
                .getPowerTagTracker(PowerTagScreen.SERVICES_TRANSACTION_CARTE_PASS);


        if ("ServicesPASS".equalsIgnoreCase(AppInfoHelper.getHostFromIntent(this.getIntent()))) {
            soldesSelected = false;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A non-null loader marks an active load. It is cleared here, so when onStop follows
        // onPause the fragments are paused and the reload is flagged only once.
        if (loader != null) {
            loader = null;

            pauseFragments();

            pendingReload = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Card data and the analytics event are refreshed on every start, not only on creation.
        loadCardData();
        sendAnalyticsEvent();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (loader != null) {
            loader = null;

            pauseFragments();
            pendingReload = true;
        }
    }
}
