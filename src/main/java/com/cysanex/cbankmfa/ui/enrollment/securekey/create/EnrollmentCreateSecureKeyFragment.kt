/*
 * Lets the user choose a secure key on an on-screen keyboard and moves on only once the view model
 * reports the key as valid. Keystrokes go from the keyboard to the password field. The field's
 * text listener passes each value to the view model. The view model's validation states come back
 * on the main thread and enable the valid button, disable it, or show an error. A click on the
 * button navigates to the confirmation screen with the typed password and then resets the view
 * model. The subscriptions behind all this are gathered in attachDisposable.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey.create

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehavior
import com.cysanex.bank.common.behaviors.navigationbar.NavigationBarBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationbar.createObserver as createNavigationBarObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.setForegroundColor
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeObservable
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.providers.SecureKeyViolation
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.PopinBaseFragment
import com.cysanex.cbankmfa.ui.enrollment.securekey.SecureKeyFieldView
import com.cysanex.cbankmfa.ui.enrollment.securekey.errorMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.enrollment_create_securekey_fragment.*
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EnrollmentCreateSecureKeyFragment :
    PopinBaseFragment(HitTag.ENROLLMENT_SECURE_KEY_CREATE), ReactiveBehavior,
    NavigationControllerFactory,
    NavigationBarBehavior by NavigationBarBehaviorImpl(3),
    SecureKeyFieldView {

    private val viewModel: SecureKeyCreateViewModel by createScope().viewModel(this)

    /**
     * Back is disabled and the navigation icon hidden, so the user can leave this screen only
     * through the valid button.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            navigation(
                popinNavigation,
                NavigationControllerOption(showNavigationIcon = false, disableBack = true)
            ),
            createNavigationBarObserver(popinNavigation)
        )
    }

    override val layoutId: Int
        get() = R.layout.enrollment_create_securekey_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    /**
     * The keyboard is wired before the password field gets its listener, and the button starts
     * disabled so it stays off until the first validation state arrives.
     */
    private fun setUpViews() {
        setUpKeyboard()
        disableValidButton()
        setUpPasswordField()
        setUpSubtitle()
    }

    private fun disableValidButton() {
        button_valid.isEnabled = false
    }

    private fun setUpKeyboard() {
        // Clearing first keeps a recreated view from registering the password field as a listener
        // a second time.
        keyboard.clearKeyboardListeners()
        keyboard
            .addKeyboardListener(password)
    }

    private fun setUpPasswordField() {
        password.apply {
            // The field length comes from the validator, so the field and the validator agree on
            // how many digits make a key.
            passwordLength = viewModel.enrollmentSecureKeyValidator.getKeyLength()
            // Every text change is validated and stored in the view model, which then emits a new
            // state.
            textChangedListener = { viewModel.updateSecureKey(it) }
        }
    }

    private fun setUpSubtitle() {
        // Skipped when no activity is attached, because the colour lookup needs it as a context.
        activity?.let { activity ->
            val subtitle =
                getString(R.string.sca_enrollment_secure_key_create_subtitle_second)
            val lightSubtitle =
                getString(R.string.sca_enrollment_secure_key_create_subtitle_second_light)

            // The light part is the trailing end of the subtitle
            val start = subtitle.length - lightSubtitle.length
            // If the subtitle has 30 characters and the light part 10, the grey span covers 20 to
            // 30. The light string must end the subtitle and be no longer than it.
            val end = subtitle.length

            subtitle_second.apply {
                text = SpannableString(
                    subtitle
                ).apply {
                    setForegroundColor(
                        activity,
                        R.color.colorLightGrey,
                        start,
                        end
                    )
                }
            }
        }
    }

    private fun showError(
        secureKeyViolation: SecureKeyViolation
    ) {
        // The message is built from the violation, tagged for tracking, and only then shown on the
        // field together with the button.
        val errorMessage =
            secureKeyViolation.errorMessage(context)

        trackErrorMessage(errorMessage)

        password.markAsError(
            errorMessage,
            button = button_valid
        )
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // All three streams share one composite disposable, so they are disposed together.
        compositeDisposable.addAll(
            subscribeFlowable(
                password.updateCode(viewModel)
            ),
            subscribeFlowable(
                handleValidationSecureKeyMessage()
            ),
            subscribeObservable(buildValidButtonObservable())
        )
    }

    private fun buildValidButtonObservable(): Observable<Boolean> {
        // doOnTerminate runs whether navigation completes or fails, so a later return to this
        // screen starts from PENDING with an empty code.
        return button_valid.clickLoaderAndTrack(taggage, {
            navigateToConfirm()
                .doOnTerminate { viewModel.reset() }
        })
    }

    private fun handleValidationSecureKeyMessage() = viewModel.validationStates
        .flowableOnMainThread()
        .doOnNext {
            // CORRECT enables the button and PENDING disables it. Any other violation goes to
            // showError.
            when (it) {
                SecureKeyViolation.CORRECT -> {
                    password.enableWithButton(button_valid)
                }
                SecureKeyViolation.PENDING -> {
                    password.disableWithButton(button_valid)
                }
                else -> showError(it)
            }
        }

    /**
     * fromCallable defers the navigation until the click stream subscribes, and an exception from
     * navigate becomes an onError.
     */
    private fun navigateToConfirm(): Completable = Completable.fromCallable {
        findNavController().navigate(
            SecureKeyCreateFragmentDirections.actionToEnrollmentSecureKeyConfirm(
                passwordInput = password.password,
                forgotPasswordWorkflow = popinNavigation.backEnabled
            )
        )
    }

    private fun trackErrorMessage(errorMessage: String) {
        taggage.tagErrorInput(errorMessage)
    }
}
