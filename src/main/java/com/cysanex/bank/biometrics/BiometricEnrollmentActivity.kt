/*
 * Runs the biometric enrollment screen for a user whose internet id and password arrive as intent
 * extras written by launch. onCreate clears the enrollment preference and starts enrollment on the
 * authenticator in ENCRYPT mode, with this activity as the callback. On success the crypto object
 * and both extras go to the crypto service, and the flow then navigates to the success
 * destination. The navController is supplied through setNavController by the navigation behavior,
 * so callbacks that use it rely on that having happened first.
 */
package com.cysanex.bank.biometrics

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.business.models.enums.BiometricAuthenticationMethod
import com.cysanex.bank.business.services.BiometricCryptoService
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigation.NavControllerConsumer
import com.cysanex.bank.common.behaviors.navigation.create
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.components.drawable.BackIconDrawables
import com.cysanex.bank.biometrics.delegate.BiometricAuthentication
import com.cysanex.bank.biometrics.delegate.BiometricAuthenticator
import com.cysanex.bank.biometrics.delegate.BiometricCallback
import com.cysanex.bank.databinding.BiometricsBinding
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Both constructor parameters have defaults, so Kotlin also generates a no-argument constructor.
 * BiometricAuthentication calls are delegated to the same authenticator instance that onCreate
 * starts enrollment on.
 */
class BiometricEnrollmentActivity(
  private val bindingInflater: (LayoutInflater) -> BiometricsBinding =
    BiometricsBinding::inflate,
  private val authenticator: BiometricAuthenticator = BiometricAuthenticator()
) : BindingActivity<BiometricsBinding>(),
  ReactiveBehavior,
  BiometricAuthentication by authenticator,
  BiometricCallback,
  NavControllerConsumer {

  /**
   * This single view model instance is also passed as navOptions to the navigation behavior below.
   */
  private val viewModel: BiometricNavigationDelegate by scope.viewModel(this)

  private val safeService: BiometricCryptoService by scope.inject()

  /**
   * Assigned only in setNavController; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var navController: NavController

  private val appSharedPreferences: SharedPrefsStore by scope.inject()

  /**
   * Returns null when there are no extras or the key is absent; launch writes this key.
   */
  fun getInternetId(): String? {
    return intent.extras?.getString("INTERNET_ID", null)
  }

  fun getPassword(): String? {
    return intent.extras?.getString("PASSWORD", null)
  }

  /**
   * The navigation observer receives the nav host, toolbar, graph and back icon resources;
   * getObservers exposes this same list.
   */
  override val behaviors: List<LifecycleObserver> by behaviorsOf {
    addObservers(
      toObserver(),
      createObserver(this@BiometricEnrollmentActivity),
      create(
          activity = this@BiometricEnrollmentActivity,
          navGraphResId = R.id.nav_host_fragment,
          toolbarId = R.id.biometrics_toolbar,
          startDestinationId = R.navigation.biometrics_graph,
          drawableResource = BackIconDrawables.drawables,
          navOptions = viewModel
      )
    )
  }

    /**
     * Events from this tracker are tagged with the BIOMETRIE_CONNEXION screen.
     */
    private val powertagAnalytics: PowerTagActionTracker by inject { parametersOf(PowerTagScreen.BIOMETRIE_CONNEXION) }

  override val optionsMenuId: Int? get() = null

  override fun createBindingInflater(): (LayoutInflater) -> BiometricsBinding = bindingInflater

  override fun getObservers(): List<LifecycleObserver> = behaviors

  override fun setNavController(navController: NavController) {
    this.navController = navController
  }

  override fun attachDisposable(compositeDisposable: CompositeDisposable) {}

    override fun onAuthenticationStart() {
        // With no current destination the safe call yields null, and toString sends the text
        // "null".
        powertagAnalytics.sendTouchIdConnection(navController.currentDestination?.label.toString())
    }

  override fun onAuthenticationSucceeded(result: BiometricPrompt.CryptoObject?) {
    // The crypto object and both extras may be null and are passed through unchanged; storing
    // happens before navigating away.
    safeService.storeEncryptedCredentials(result, getInternetId(), getPassword())
    navController.navigate(BiometricActivateDirections.toBiometricActivationSuccess())
  }

  override fun onAuthenticationFailed() {
  }

  override fun onError(errorCode: Int) {
  }

  override fun onNotEnrolled() {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs on every creation, including re-creation, and always before enrollment starts.
    appSharedPreferences.setShowBiometricEnrollment(shouldShow = false)

    // Passing this as callback routes the results to the overrides above.
    authenticator.startEnrollment(
      activity = this,
      safeService = safeService,
      appSharedPreferences = appSharedPreferences,
      method = BiometricAuthenticationMethod.ENCRYPT,
      callback = this
    )
  }

  companion object {

    fun launch(abstractActivity: BaseActivity, internetId: String, password: String) {

      val intent =
        Intent(abstractActivity, BiometricEnrollmentActivity::class.java).apply {
          putExtra("PASSWORD", password)
          putExtra("INTERNET_ID", internetId)
        }
      // The result comes back to the calling activity under request code 7.
      abstractActivity.startActivityForResult(intent, 7)
    }
  }
}
