/*
 * Lets the user look up a loan request by typing a number and picking a date, then sends both
 * through the view model and opens a result screen. The number field's text goes to the view
 * model, and the view model's state in turn enables or disables the continue button. A continue
 * tap is validated first, then pushes a signal into continueRequests, which requestDemandeFlow
 * turns into the actual request. Loading, error and success streams from demandeDePretLoadingState
 * drive the overlay, the dialogs and the navigation. The picked date is kept in the selected*
 * fields, and datePickerShowing guards against opening the picker twice.
 */
package com.cysanex.bank.suividemandepret

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.KeyIds
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.AbstractActivity
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviors
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorHost
import com.cysanex.bank.common.di.applicationmode.scope.AppModeScopeProvider
import com.cysanex.bank.common.fragment.DatePickerFragment
import com.cysanex.bank.common.reactive.observeOnMain
import com.cysanex.bank.common.reactive.toDisposable
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.common.utils.DialogStyle
import com.cysanex.bank.common.utils.HelpDialog
import com.cysanex.bank.common.utils.Logger
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomEditText
import com.cysanex.bank.suividemandepret.data.DemandeDePretResult
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SuiviDemandeDePretFragment : BaseFragment(), ReactiveBehaviorHost, DatePickerFragment.Listener {

    /**
     * Built once in createDatePicker during onViewCreated; onDatePickerTouched dereferences it
     * with !!, so it must exist before the first touch.
     */
    private var datePickerDialog: DatePickerFragment? = null

    /**
     * The value -1 means not yet chosen. Months use Calendar's zero-based numbering, so 0 is
     * January.
     */
    private var selectedMonth = -1
    private var selectedYear = -1
    private var selectedDay = -1
    /**
     * Stays null until onDateSet stores the yyyy-MM-dd form of the chosen date; requestDemande
     * sends it as the date argument.
     */
    private var selectedIsoDate: StringBuilder? = null
    /**
     * Set when the picker is shown and cleared in onDateSet and onDatePickerDismissed, so repeated
     * taps cannot stack several pickers.
     */
    private var datePickerShowing = false

    private val koinScopeHolder = AppModeScopeProvider()

    fun getKoinScope(): Scope = koinScopeHolder.scope


    /**
     * Resolved lazily from the Koin scope of koinScopeHolder on first access.
     */
    private val viewModel: SuiviDemandeDePretViewModel by getKoinScope().viewModel(this)


    // --- Behaviors MVVM ---
    override val behaviors: List<LifecycleObserver> by behaviors {
        +ReactiveBehavior(this@SuiviDemandeDePretFragment)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    /**
     * All seven streams are subscribed here, and their lifetime is tied to the given composite.
     */
    override fun bindDisposables(compositeDisposable: CompositeDisposable) {
        compositeDisposable.addAll(
                observeContinueClicks(viewModel).toDisposable(),
                requestDemandeFlow(viewModel).toDisposable(),
                observeError().toDisposable(),
                observeLoading().toDisposable(),
                observeSuccess().toDisposable(),
                observeEditTextChanges().toDisposable(),
                observeContinueConditions().toDisposable()
        )
    }



    /**
     * throttleFirst drops any further tap within 200 ms of an accepted one. switchMapSingle drops
     * the pending check's result when a newer tap arrives. A true result feeds continueRequests,
     * which requestDemandeFlow consumes.
     */
    private fun observeContinueClicks(
        viewModel: SuiviDemandeDePretViewModel
    ): Observable<Boolean> =
        view!!.findViewById<View>(KeyIds.suivi_continuer)
            .clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .switchMapSingle {
                viewModel.checkValideCharacter(
                    view!!.findViewById<CustomEditText>(KeyIds.suivi_numero_edittext).text.toString()
                )
            }
            .observeOnMain()
            .doOnNext { valid ->
                if (!valid) {
                    DialogHelper.showDialog(
                        activity!!,
                        R.string.suivi_de_demande_de_pret_failed_number,
                        R.string.ok
                    )
                } else {
                    viewModel.continueRequests.onNext(Unit)
                }
            }


    // --- Initialisation UI ---
    private fun setupListeners() {
        // Runs before the touch listener is attached, so datePickerDialog is set by the time the
        // date field can be touched.
        createDatePicker()

        view!!.findViewById<ImageView>(KeyIds.suivi_help).setOnClickListener { onHelpClicked(it) }
        view!!.findViewById<ImageView>(KeyIds.suivi_numero_edittext_reset_button).setOnClickListener { onResetClicked(it) }
        // onDatePickerTouched always returns true, so the field's own touch handling never runs
        // and only the picker opens.
        view!!.findViewById<CustomEditText>(KeyIds.suivi_date_picker).setOnTouchListener { v, event -> onDatePickerTouched(v, event) }
    }

    private fun onHelpClicked(view: View) {

        val hostActivity = activity
        if (hostActivity is AbstractActivity) {
            val message = hostActivity.resources.getString(R.string.suivi_de_demande_de_pret_help)
            HelpDialog.show(hostActivity, DialogStyle.TEXT_ONLY, message)
        } else {
            // The help dialog needs an AbstractActivity host; any other host fails here.
            throw IllegalStateException("please implement AbstractActivity")
        }
    }


    /**
     * Hides the reset button and disables continue directly. Clearing the text also emits through
     * observeEditTextChanges, which forwards the empty number to the view model.
     */
    private fun onResetClicked(clickedView: View) {
        view!!.findViewById<CustomEditText>(KeyIds.suivi_numero_edittext).setText(null)
        view!!.findViewById<ImageView>(KeyIds.suivi_numero_edittext_reset_button).visibility = View.INVISIBLE
        view!!.findViewById<CustomButton>(KeyIds.suivi_continuer).isEnabled = false
    }

    private fun onDatePickerTouched(view: View, event: MotionEvent): Boolean {
        // Reacting only to ACTION_UP opens at most one picker per gesture.
        if (event.action == MotionEvent.ACTION_UP && !datePickerShowing) {
            datePickerShowing = true
            datePickerDialog!!.show(fragmentManager!!, "datePicker")
        }
        return true
    }

    // --- DatePicker ---
    private fun createDatePicker() {
        val today = Date()
        val calendar = Calendar.getInstance().apply { time = today }

        // Falls back to today only while some part is unset. If the view is recreated while the
        // fields are kept, the picker reopens on the last chosen date.
        if (selectedYear == -1 || selectedMonth == -1 || selectedDay == -1) {
            selectedYear = calendar.get(Calendar.YEAR)
            selectedMonth = calendar.get(Calendar.MONTH)
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        }

        datePickerDialog = DatePickerFragment.newInstance(selectedYear, selectedMonth, selectedDay, false).apply {
            setListener(this@SuiviDemandeDePretFragment)
        }
    }

    /**
     * month arrives zero-based, as Calendar.set expects. For example, month 0 and day 7 display as
     * "07 / 01 / …" and as "…-01-07" in the ISO form.
     */
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {

        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)
        val chosenDate = calendar.time

        val displayFormat = SimpleDateFormat("dd / MM / yyyy", Locale.getDefault())
        val dateLabel = displayFormat.format(chosenDate)

        viewModel.setDate(dateLabel)
        view!!.findViewById<CustomEditText>(KeyIds.suivi_date_picker).setText(dateLabel)

        selectedMonth = month
        selectedYear = year
        selectedDay = dayOfMonth

        // Locale.US keeps ASCII digits in the value sent to the request, while the label above
        // follows the device locale.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        selectedIsoDate = StringBuilder(isoFormat.format(chosenDate))
        Logger.log(logTag, selectedIsoDate.toString())
        datePickerShowing = false
    }

    override fun onDatePickerDismissed() {
        datePickerShowing = false
    }

    override val layoutId: Int get() = R.layout.suivi_de_demande_de_pret

    override fun getToolbarTitleRes(): Int? = null

    private val logTag = "AcmeFinance - SuiviDemandeDePretFragment"

    /**
     * switchMapMaybe drops an in-flight request's result when a newer continue signal arrives.
     */
    private fun requestDemandeFlow(
        viewModel: SuiviDemandeDePretViewModel
    ): Flowable<DemandeDePretResult> =
        viewModel.continueRequests
            .switchMapMaybe {
                requestDemande(viewModel)
            }




    /**
     * distinctUntilChanged touches the button only when validity actually flips.
     */
    private fun observeContinueConditions(): Flowable<Boolean> =
        viewModel.state.observeState

            .map { it.isvalide() }
            .distinctUntilChanged()
            .observeOnMain()

            .doOnNext(::setContinueEnabled)



    private fun observeLoading(): Flowable<Boolean> =
        viewModel.demandeDePretLoadingState.loading

                .observeOnMain()
                .doOnNext { loading ->
                    if (loading) {
                        showLoading()
                    } else {
                        hideLoading()
                    }
                }

    /**
     * Any error shows the same generic message and clears the loading overlay.
     */
    private fun observeError(): Flowable<Pair<Boolean, Throwable>> =
        viewModel.demandeDePretLoadingState.error

                .observeOnMain()
                .doOnNext {
                    DialogHelper.showMessage(activity, resources.getString(R.string.ws_error_other))
                    hideLoading()
                }

    /**
     * reset runs for each result before the hop to the main thread, i.e. before the UI handling
     * below.
     */
    private fun observeSuccess(): Flowable<DemandeDePretResult> =
        viewModel.demandeDePretLoadingState.success

                .map { it }

                .doOnNext { _ ->
                    viewModel.demandeDePretLoadingState.reset()
                }
                .observeOnMain()
                .doOnNext { result ->
                    // The host activity gets the first chance to handle the response
                    if (!(activity as AbstractActivity).handleError(result)) {
                        // A non-empty message goes to a dialog. Otherwise the body list is passed
                        // under "PARCELABLE" and the typed number under "REF_CLIENT_OR_NB_OFFRE"
                        // to the result screen.
                        if (!TextUtils.isEmpty(result.message)) {
                            DialogHelper.showMessage(activity, result.message)
                            hideLoading()
                        } else {
                            Logger.log("ON LOAD FINISHED", result.toString())
                            val bundle = Bundle()
                            bundle.putParcelableArrayList("PARCELABLE", result.body())
                            bundle.putString(
                                "REF_CLIENT_OR_NB_OFFRE",
                                view!!.findViewById<CustomEditText>(KeyIds.suivi_numero_edittext).text.toString()
                            )
                            navigateToResult(bundle)
                        }
                    }
                }


    /**
     * RxBinding's textChanges also emits the current text on subscribe, so the reset button and
     * the view model start in sync with the field. Each value first updates the reset button, then
     * goes to the view model.
     */
    private fun observeEditTextChanges(): Observable<String> =
        view!!.findViewById<TextView>(KeyIds.suivi_numero_edittext)
            .textChanges()

            .map(CharSequence::toString)

            .doOnNext(::updateResetButtonVisibility)

            .doOnNext(::forwardNumberInput)


    private fun forwardNumberInput(number: String) {
        viewModel.updateNumber(number)
    }

    /**
     * An empty field hides the reset button and any text shows it.
     */
    private fun updateResetButtonVisibility(text: String) {
        view!!.findViewById<ImageView>(KeyIds.suivi_numero_edittext_reset_button)
            .visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
    }



    /**
     * The view?. call makes this do nothing once the view is gone. isClickable lets the overlay
     * absorb taps on the form underneath.
     */
    private fun showLoading() {
        view?.findViewById<View>(KeyIds.loading_layout)?.apply {
            visibility = View.VISIBLE
            isClickable = true
        }
    }

    /**
     * Reads the number, the ISO date and the activity's userId at request time, not when continue
     * was tapped. retry(2) resubscribes up to twice after an error, so there are at most three
     * attempts.
     */
    private fun requestDemande(viewModel: SuiviDemandeDePretViewModel): Maybe<DemandeDePretResult> {
        val number = view!!.findViewById<CustomEditText>(KeyIds.suivi_numero_edittext).text.toString()
        val date = selectedIsoDate.toString()
        val userId = (activity as AbstractActivity).userId
        return viewModel.requestDemandeDePret(number, date, userId).retry(2)
    }

    /**
     * Assumes the host is SuiviDemandeDePretActivity and starts the result screen with request
     * code 2.
     */
    private fun navigateToResult(bundle: Bundle): SuiviDemandeDePretActivity {
        val hostActivity = activity as SuiviDemandeDePretActivity
        return hostActivity.apply {
            startActivityWithResult(
                SuiviDemandeDePretResultatActivity::class.java,
                bundle,
                2
            )
        }
    }


    /**
     * Uses GONE rather than INVISIBLE so the overlay takes no layout space, and it stops catching
     * taps.
     */
    private fun hideLoading() {
        view?.findViewById<View>(KeyIds.loading_layout)?.apply {
            visibility = View.GONE
            isClickable = false
        }
    }

    /**
     * Driven by observeContinueConditions; onResetClicked also forces it off.
     */
    private fun setContinueEnabled(isEnabled: Boolean) {
        view!!.findViewById<Button>(KeyIds.suivi_continuer).isEnabled = isEnabled
    }

    private companion object


}
