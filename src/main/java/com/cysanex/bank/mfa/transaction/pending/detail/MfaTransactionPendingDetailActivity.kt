/*
 * Shows one pending transaction, whose ID comes from the launching intent's extras, inside a
 * navigation host, and sends every outcome of it to the result screen. onCreate builds two Koin
 * view models from that same ID and keeps the detail one in detailViewModel. User actions such as
 * cancel and logout are pushed into two PublishProcessors, and attachDisposable subscribes the
 * streams that handle them. Because those streams read detailViewModel, attachDisposable must run
 * after onCreate. Enrollment is started from getCompletable, and its result is handled in
 * onActivityResult.
 */
package com.cysanex.bank.mfa.transaction.pending.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.LayoutActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.manager.SavingsManager
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.reactive.completableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.components.messagebox.MessageBox
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.error.ErrorHandler
import com.cysanex.bank.mfa.router.CloudCardStatusRouter
import com.cysanex.bank.mfa.router.CloudCardStatusRouterDelegate
import com.cysanex.bank.mfa.transaction.pending.result.MfaTransactionResultActivity
import com.cysanex.bank.prehome.PrehomeActivity
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinView
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.authentification.CodePinViewModel
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import com.cysanex.cbankmfa.ui.popin.PopinListener
import com.cysanex.cbankmfa.ui.securekey.SecureKeyRouter
import com.cysanex.cbankmfa.ui.securekey.popin.SecureKeyPopinFactory
import com.cysanex.cbankmfa.ui.transactions.pending.detail.PendingTransactionDetailViewModel
import com.cysanex.cbankmfa.ui.transactions.pending.detail.TransactionDetailRouterCallback
import com.cysanex.cbankmfa.ui.transactions.pending.result.TransactionResultFragmentArgs
import com.cysanex.bank.R
import com.galneria.monitoring.CrashReporter
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlinx.android.synthetic.main.activity_nav_host_scrollable_layout.spinner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * CloudCardStatusRouter is met by delegating to a new CloudCardStatusRouterDelegate. The other
 * interfaces are implemented by this activity's own overrides.
 */
class MfaTransactionPendingDetailActivity : LayoutActivity(), MfaKoinComponent, SecureKeyRouter,
    NavControllerConsumer, OrientationHost, ReactiveBehavior, AuthentFactorPinView,
    TransactionDetailRouterCallback, SecureKeyPopinFactory,
    PopinListener, CloudCardStatusRouter by CloudCardStatusRouterDelegate(), ErrorHandler,
    ErrorNotifier {

    /**
     * Set in onCreate. Reading it earlier, as attachDisposable would, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detailViewModel: PendingTransactionDetailViewModel

    val logoutDelegateHolder = LogoutDelegateProvider()

    /**
     * Created lazily through the scope's delegate on first access. The behaviors block below reads
     * it as the navigation options, so that access creates it.
     */
    private val authViewModel: AuthentFactorPinViewModel by createScope().viewModel(this)

    private val monitoringService: CrashReporter by createScope().inject<CrashReporter>()

    override val layoutResId: Int
        get() = R.layout.activity_nav_host_scrollable_layout

    val logoutDelegate: LogoutImplDelegate
        get() = logoutDelegateHolder.logoutDelegate
    /**
     * A PublishProcessor keeps no replay, so a cancel emitted before cancelTransaction is
     * subscribed is lost.
     */
    private val cancelTransactionSubject = PublishProcessor.create<Unit>()
    /**
     * Fed only by onLogout and read by observeClosePopin. Like the cancel processor, it drops
     * events sent while nothing is subscribed.
     */
    private val onClosePopinAction = PublishProcessor.create<Unit>()

    /**
     * These are the lifecycle observers for the reactive, orientation and navigation behaviors.
     * The intent extras are passed unchanged as the navigation arguments.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(this@MfaTransactionPendingDetailActivity, this@MfaTransactionPendingDetailActivity),
            this@MfaTransactionPendingDetailActivity.create(
                activity = this@MfaTransactionPendingDetailActivity,
                navGraphResId = R.id.nav_host_fragment,
                toolbarId = R.id.toolbar,
                startDestinationId = R.navigation.transaction_detail_graph,
                drawableResource = BackIconDrawables.drawables,
                navOptions = authViewModel,
                argsRef = intent.extras
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        detailViewModel = initDetailViewModel()
        initAuthViewModel()
    }

    /**
     * onCreate ignores the returned instance. The call is still made so the view model is created
     * for this activity as owner.
     */
    fun initAuthViewModel(): CodePinViewModel {
        return createScope().getViewModel(
            this,
            CodePinViewModel::class,
            null
        ) {
            // The user ID and transaction ID are passed in this order. If the activity has no
            // extras, the transaction ID is null.
            parametersOf(
                CarrefourBankApplication.instance.getUserData().userId,
                intent.extras?.getString("PARAM_CCMID_TRANSACTION_ID")
            )
        }
    }

    fun initDetailViewModel(): PendingTransactionDetailViewModel {
        return createScope().getViewModel(
            this,
            PendingTransactionDetailViewModel::class,
            null
        ) {
            // This reads the same extra key as the PIN view model, so both view models refer to
            // the same transaction.
            parametersOf(intent.extras?.getString("PARAM_CCMID_TRANSACTION_ID"))
        }
    }

    override fun onClose() {
    }

    override fun dismiss() {
        // Logs out through the delegate, using the layout's spinner as the progress view.
        logoutDelegate.logoutWithSpinner(this, spinner)
    }

    override fun onErrorDismissed() {
        // Hides the message box once its error has been dismissed.
        findViewById<MessageBox>(R.id.message_box).visibility = View.GONE
    }

    override fun onError(throwable: Throwable) {
        // throwable is non-null, so the exception is always recorded before handleError runs.
        throwable?.let { monitoringService.recordException(it) }
        handleError(this as FragmentActivity, throwable)
    }

    override fun onCancel() {
        // The cancel is acted on only while cancelTransaction's subscription from attachDisposable
        // is alive.
        cancelTransactionSubject.onNext(Unit)
    }

    override fun navigateWithTag(mfaPowerTagService: MfaPowerTag) {
        // Both tag callbacks open the same secure-key popin, with this activity as its listener.
        SecureKeyPopinFactory.SecureKeyPopinCreator.create(this, this, listener = this, mfaPowerTagService)
    }

    override fun sendTag(mfaPowerTagService: MfaPowerTag) {
        SecureKeyPopinFactory.SecureKeyPopinCreator.create(this, this, listener = this, mfaPowerTagService)
    }


    /**
     * Nothing runs until subscription. With saved user data, enrollment starts for a result, and
     * onActivityResult then decides whether to finish. Without it, the app goes to the prehome
     * screen.
     */
    override fun getCompletable(): Completable = Completable.fromCallable {
        if (SavingsManager(this@MfaTransactionPendingDetailActivity).hasUserData()) {

            startActivityForResult(
                Intent(
                    this@MfaTransactionPendingDetailActivity,
                    MfaEnrollmentSimplifiedActivity::class.java
                ), getEnrollmentRequestCode()
            )
        } else {

            // The extra flags that enrollment is needed from an offline transaction. This screen
            // finishes, so back does not return to it.
            startActivity(Intent(this, PrehomeActivity::class.java).apply {
                putExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", true)
            })
            finish()
        }
    }

    /**
     * The finish is deferred until subscription, so it can be chained in a stream.
     */
    fun terminateActivity(): Completable = Completable.fromCallable {
        finish()
    }

    /**
     * A blocked transaction opens the result screen with false, as does a failure (below).
     */
    override val onBlocked: Completable get() = Completable.fromCallable { gotoResultActivity(false) }

    /**
     * A timeout is treated like a blocked transaction and opens the result screen as not
     * validated.
     */
    override val onTimeout: Completable get() = Completable.fromCallable { gotoResultActivity(false) }

    /** A code accepted for the transaction opens the result screen as validated. */
    override val onSuccess: Completable get() = Completable.fromCallable { gotoResultActivity(true) }

    override fun setNavController(navController: NavController) {

    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Both subscriptions go into the given container. Disposing it stops handling cancel and
        // close events.
        compositeDisposable.add(
            cancelTransaction(detailViewModel).subscribeCompletable()
        )

        compositeDisposable.add(
            observeClosePopin().subscribeCompletable()
        )
    }

    override val optionsMenuId: Int? get() {
        // Shows the close menu.
        return R.menu.close_menu
    }


    fun cancelTransaction(viewModel: PendingTransactionDetailViewModel): Completable {
        // Every cancel request starts its own loadTransaction, and requests already running are
        // not cancelled. doOnError shows the error, which then ends only that request, so the
        // cancel stream stays subscribed.
        return cancelTransactionSubject.flatMapCompletable {

            // After the reload succeeds, the result screen opens as not validated and this
            // activity finishes.
            viewModel.loadTransaction()
                .completableOnMainThread()
                .doOnError {
                    onError(it)
                }
                .doOnComplete {
                    gotoResultActivity(false)
                }
                .onErrorComplete()
        }
    }

    fun observeClosePopin(): Completable {
        // switchMapCompletable drops an unfinished earlier inner completable when a new close
        // event arrives. Each event ends in finish.
        return onClosePopinAction.switchMapCompletable {
            terminateActivity()
        }
    }

    fun gotoResultActivity(isOk: Boolean) {
        // The result arguments are bundled into extras. For example, gotoResultActivity(true)
        // carries isOk = true, and this activity finishes so back skips it.
        startActivity(Intent(this, MfaTransactionResultActivity::class.java).apply {
            putExtras(TransactionResultFragmentArgs(isOk).toBundle())
        })
        finish()
    }

    override fun onDismiss() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any child result is handled here. For example,
        // enrollment returning RESULT_OK makes this activity return result code 4 to its caller.
        // Any other result code leaves it open.
        when (resultCode) {
            Activity.RESULT_OK -> {
                setResult(4); finish()
            }
            Activity.RESULT_CANCELED -> finish()
        }
    }


    override fun onLogout() {
        // Logout from the popin ends this screen through observeClosePopin and terminateActivity.
        onClosePopinAction.onNext(Unit)
    }

}
