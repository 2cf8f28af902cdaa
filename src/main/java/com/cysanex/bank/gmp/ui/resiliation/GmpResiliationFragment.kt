/*
 * Asks the user to confirm a resiliation or a renunciation, showing a question and a message built
 * around a date taken from the fragment arguments. The first button records the click and closes
 * the host with RESULT_OK. The second records the click, then runs the view model request on the
 * IO thread and observes it on the main thread. A successful consultation opens the result
 * activity, and a failed consultation or any error opens the KO activity; both paths end the host
 * with result code 4. The code casts the host to GmpResiliationActivity when it tracks clicks and
 * navigates, and it keeps its subscription in disposables until onDestroy.
 */
package com.cysanex.bank.gmp.ui.resiliation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.consultationclient.ConsultationClient
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.core.setHtmlText
import com.cysanex.bank.common.core.setHtmlTextWithArg
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.gmp.ui.ko.GmpKoTechniqueActivity
import com.cysanex.bank.gmp.ui.resiliationresult.GmpResiliationResultActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GmpResiliationFragment : Fragment() {
    /**
     * Supplies the Koin scope that the view model is resolved from.
     */
    private val scopeHolder = ScopeHolder()
    val scope
        get() = scopeHolder.scope

    /**
     * Created on first access, in requestResiliation; owner = this ties its lifetime to this
     * fragment.
     */
    val viewModel by lazy {
        scope.getViewModel<GmpResiliationViewModel>(owner = this)
    }

    companion object {
        /**
         * The keys written here are the ones onCreate reads back.
         */
        fun newInstance(isResiliation: Boolean, resiliationDate: Long): GmpResiliationFragment {
            val fragment = GmpResiliationFragment()
            val bundle = Bundle()
            bundle.putBoolean("GMP_RESILIATION", isResiliation)
            bundle.putLong("GMP_DATE_RESILIATION", resiliationDate)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val disposables = CompositeDisposable()
    private var isResiliation = false
    /**
     * Keeps the current time unless onCreate finds arguments and overwrites it.
     */
    private var adhesionDate = Date()
    /**
     * Computed once, at its first read, which is bindTexts when the view is created; it uses the
     * default day/month/four-digit-year pattern.
     */
    val formattedDate: String by lazy {
        formatDate(date = adhesionDate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val calendar = Calendar.getInstance()
        arguments?.let {
            isResiliation = it.getBoolean("GMP_RESILIATION")
            // getLong returns 0 for a missing key, which gives the epoch start as the date.
            calendar.timeInMillis = it.getLong("GMP_DATE_RESILIATION")
            adhesionDate.time = calendar.timeInMillis
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.gmp_resiliation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTexts()

        requireView().findViewById<CustomButton>(ViewIds.button1).setOnClickListener { onFirstButtonClick(it) }
        requireView().findViewById<CustomButton>(ViewIds.button2).setOnClickListener { onSecondButtonClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes a request still in flight, so its callbacks do not run on a destroyed
        // fragment.
        disposables.clear()
    }

    // Utils

    fun formatDate(format: String = "dd/MM/yyyy", date: Date): String {
        return date.formatDate(format)
    }

    fun bindTexts() {
        if (!isResiliation) {
            requireView().findViewById<CustomFontTextView>(ViewIds.textView1).setHtmlText(R.string.gmp_renonciation_question)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView2).setHtmlTextWithArg(R.string.gmp_renonciation_message, formattedDate)
        } else {
            requireView().findViewById<CustomFontTextView>(ViewIds.textView1).setHtmlText(R.string.gmp_resiliation_question)
            requireView().findViewById<CustomFontTextView>(ViewIds.textView2).setHtmlTextWithArg(R.string.gmp_resiliation_message, formattedDate)
        }
    }

    fun trackFirstButton() {
        if (activity != null) {
            // The label is lowercased with Locale.ROOT so the tracked value does not depend on the
            // device locale.
            val btn = requireView().findViewById<CustomButton>(ViewIds.button1)
            (activity!! as GmpResiliationActivity).trackFirstButton(btn.text.toString().lowercase(Locale.ROOT))
        }
    }

    fun trackSecondButton() {
        // No null check here: activity!! throws if the fragment is detached.
        val btn = requireView().findViewById<CustomButton>(ViewIds.button2)
        (activity!! as GmpResiliationActivity).trackSecondButton(btn.text.toString().lowercase(Locale.ROOT))
    }

    // Screen loader

    fun openKoScreen() {
        // Passes the card account number, starts the KO activity with request code 2, then ends
        // the host with result code 4.
        activity?.let {
            val bundle = Bundle()
            bundle.putString("ACCOUNT_NUMBER",
                UserRetriever.getInstance().getCardAccountNumber())
            (activity!! as GmpResiliationActivity).startActivityIfAllowed(GmpKoTechniqueActivity::class.java, bundle, 2)
            it.setResult(4)
            it.finish()
        }
    }

    // First button: track the click and close the screen
    private fun onFirstButtonClick(v: View) {
        trackFirstButton()

        if (activity != null) {
            val activity = activity!! as GmpResiliationActivity
            activity.finishWithResult()
        }
    }

    // Second button: request the resiliation
    private fun onSecondButtonClick(v: View) {
        requestResiliation()
    }

    fun requestResiliation() {
        trackSecondButton()
        // Errors go to the KO screen, and results go to onConsultationResult, both delivered on
        // the main thread.
        viewModel.loadConsultationClient()
            .singleOnIo()
            .singleOnMainThread()
            .doOnError { onConsultationError(it) }
            .doOnSuccess { onConsultationResult(it) }
            .subscribeSingle()
            .addTo(disposables)
    }

    private fun onConsultationResult(result: ConsultationClient) {
        // A result with isSuccess false is handled like an error.
        if (result.isSuccess) {
            openResultScreen(result)
        } else {
            openKoScreen()
        }
    }

    fun openResultScreen(result: ConsultationClient) {
        if (result.isSuccess) {
            activity?.let {
                val bundle = Bundle()
                // adhesionDate changes only when assure, latestSubscription and dateAdhesion are
                // all non-null.
                result.assure?.latestSubscription?.dateAdhesion?.let { adhesionDate = it }
                bundle.putBoolean("GMP_RESILIATION", isResiliation)
                // The same key carries a formatted String here, whereas it carries epoch millis
                // into this fragment.
                bundle.putString("GMP_DATE_RESILIATION", formattedDate)
                (it as GmpResiliationActivity).startActivityIfAllowed(
                    GmpResiliationResultActivity::class.java,
                    bundle,
                    4)
                // Result code 4 is also used by openKoScreen, so the caller receives 4 on both
                // outcomes.
                it.setResult(4)
                it.finish()
            }
        }
    }

    private fun onConsultationError(throwable: Throwable) {
        // This includes the view model's "not covered action" error.
        openKoScreen()
    }
}
