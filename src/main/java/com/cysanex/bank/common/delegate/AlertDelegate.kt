/*
 * Lifecycle observer that shows alert and information banners for a BaseActivity and turns
 * remotely fetched banners into on-screen messages. On create it looks up the two banner views. On
 * resume it subscribes to the shared banners stream and, on the main thread, shows the
 * communication message and the maintenance dialog whose bannerScreen matches the current
 * activity. On pause it disposes that subscription. Every show method uses safe calls, so it does
 * nothing when a banner view was not found.
 */
package com.cysanex.bank.common.delegate

import android.app.AlertDialog
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cysanex.bank.R
import com.cysanex.bank.business.models.app.Banner
import com.cysanex.bank.business.repositories.AppRepository
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.core.popin.showPopinDialog
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.rx.operators.cache.duration.cacheForDuration
import com.cysanex.bank.common.view.BannerLayout
import com.cysanex.bank.connexion.ConnectActivity
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassMobileActivity
import com.cysanex.bank.hub.carteetcreditpass.SoldesEtOperationsCecpTabletteActivity
import com.cysanex.bank.prehome.PrehomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.scope.Scope

class AlertDelegate(private val activity: BaseActivity): LifecycleObserver, KoinComponent {

    var topBanner: BannerLayout? = null
    var infoBanner: BannerLayout? = null
    var refreshSubscription: Disposable? = null
    var dialog: AlertDialog? = null

    private val scopeHolder = ScopeHolder()

    /**
     * Declared after scopeHolder because property initialisers run in declaration order, and
     * getKoinScope() reads scopeHolder when this delegate is created.
     */
    private val repository: AppRepository by getKoinScope().inject()

    /**
     * Fetch errors become an empty list, so subscribers never receive an error and simply see no
     * banners. The fetch runs on the io scheduler, and share() lets simultaneous subscribers reuse
     * one upstream subscription. Because this initialiser reads repository, the injection resolves
     * while the delegate is being constructed.
     */
    val banners: Flowable<List<Banner>> = repository.getBanners()
        .toFlowable()
        .onErrorReturn { arrayListOf() }
        .cacheForDuration(5, TimeUnit.MINUTES)
        .subscribeOn(Schedulers.io())
        .share()

    /**
     * [showTopBannerRes] display an error to the user
     */
    fun showTopBannerRes(@StringRes messageRes: Int) {
        topBanner?.showErrorRes(messageRes)
        // Setting contentDescription to the same text lets accessibility services announce the
        // banner.
        topBanner?.contentDescription = activity.getString(messageRes)
    }

    fun showTopBannerText(message: String) {
        topBanner?.showErrorMessage(message)
        topBanner?.contentDescription = message
    }

    fun showTopBannerError(@StringRes messageRes: Int) {
        topBanner?.showGreyRes(messageRes)
        topBanner?.contentDescription = activity.getString(messageRes)
    }

    /**
     * [showInfoBanner] display an information banner to the user
     *
     */
    fun showInfoBanner(message: String, delayMillis: Long? = null) {
        infoBanner?.showMessageTimed(message, delayMillis)
        infoBanner?.contentDescription = message
    }

    /**
     * [showInfoBannerForScreen] display information banner for a specific screen to the user
     *
     */
    private fun showInfoBannerForScreen(banners: List<Banner>) {
        // Only the first banner whose bannerScreen equals the current screen name is used, and a
        // match without a message shows nothing.
        banners.find { it.bannerScreen  == getCurrentScreenName()}?.bannerMessage?.let { bannerMessage ->
            infoBanner?.showInfoMessage(bannerMessage, true)
            infoBanner?.contentDescription = bannerMessage
        }
    }

    /**
     * [showMaintenanceDialog] display maintenance dialog for a specific screen to the user
     *
     */
    private fun showMaintenanceDialog(banners: List<Banner>) {
        banners.find { it.bannerScreen  == getCurrentScreenName()}?.bannerMessage?.let {bannerMessage ->
            activity.showPopinDialog(bannerMessage, action1StringId = R.string.FERMER).let { dialog = it }
        }
    }

    fun showNoConnexionBanner() {
        showTopBannerError(R.string.banner_no_connexion)
    }

    fun hideTopBanner() {
        topBanner?.hide()
    }

    fun showInfoBannerRes(@StringRes messageRes: Int) {
        infoBanner?.showContent(messageRes)
        infoBanner?.contentDescription = activity.getString(messageRes)
    }

    private fun getCurrentScreenName(): String {
        // Activities not listed map to "none", so they only match banners whose bannerScreen is
        // "none".
        return when(activity){
            is ConnectActivity -> "mire_connexion"
            is PrehomeActivity -> "home_page"
            is DashBoardActivity -> "vue_synthese"
            is HubCarteEtCreditPassMobileActivity,
            is SoldesEtOperationsCecpTabletteActivity-> "vue_carte_pass"
            else -> "none"
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        topBanner = activity.findViewById(R.id.alertBanner)
        infoBanner = activity.findViewById(R.id.informationBanner)
        val banner = activity.findViewById<BannerLayout>(R.id.banner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // This subscribes on each resume and is disposed on pause, so banners are handled only
        // while the activity is in the foreground. Each emission first cancels the previous
        // maintenance dialog, then splits the list by bannerType.
        refreshSubscription = banners?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe ( { banners ->
                    dialog?.cancel()
                    //for communication banner
                    banners?.filter {
                        it.bannerType == "communication"
                    }?.let { showInfoBannerForScreen(it) }
                    //maintenance banner
                    banners?.filter {
                        it.bannerType == "maintenance"
                    }?.let { showMaintenanceDialog(it) }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onStop() {
        refreshSubscription?.dispose()
    }

    fun getKoinScope(): Scope = scopeHolder.scope
}
