/*
 * Builds a help screen whose entries each open another activity, a browser page behind a
 * confirmation dialog, or a demo-mode confirmation. onViewCreated binds every entry to its handler
 * and subscribes to a Boolean from the shared PassWinTransactionsViewModel that shows or hides the
 * pass program entry and its separator. Each onResume runs ContactAideLoadTask, whose callback
 * copies contact fields into the public vars; openRdvAgency later forwards those vars as extras.
 * Both view models come from the Koin scope in koinScopeHolder, and subscriptions are collected in
 * compositeDisposable, which onDestroy disposes.
 */
package com.cysanex.bank.help

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.utils.ConfirmationDialogs
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.contactaide.data.ContactAideDto
import com.cysanex.bank.contactaide.envoyeruncourrier.EnvoyerUnCourrierActivity
import com.cysanex.bank.contactaide.faq.FaqActivity
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity
import com.cysanex.bank.contactaide.servicesdurgence.ServicesDUrgenceActivity
import com.cysanex.bank.contactaide.usefulnumbers.UsefulNumbersActivity
import com.cysanex.bank.offrespass.OffresPassActivity
import com.cysanex.bank.passwin.offres.OffresPassWinMobileActivity
import com.cysanex.bank.passwin.transactions.PassWinTransactionsViewModel
import com.cysanex.bank.rdvagency.RdvAgencyActivity
import com.cysanex.bank.simulateurdepret.critere.SimulateurDePretCritereActivity
import com.cysanex.bank.storelocator.StoreLocatorActivity
import com.cysanex.bank.suividemandepret.SuiviDemandeDePretActivity
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class AssistFragment : Fragment() {

    /**
     * These contact vars stay null until the first ContactAideLoadTask callback and are
     * overwritten on every later load; openRdvAgency forwards nom, prenom, email and title, so a
     * tap before the first load sends null extras.
     */
    var nom: String? = null
    var prenom: String? = null
    var email: String? = null
    var contactPhone: String? = null
    var contactSchedule: String? = null
    var title: String? = null
    /**
     * Must stay declared above the view models: property initializers run in order, and
     * getKoinScope() is evaluated during construction for the two delegates below.
     */
    private val koinScopeHolder: ScopeHolder = ScopeHolder()
    private val assistViewModel: HelpViewModel by scopedSharedViewModel(getKoinScope())
    private val passWinTransactionsViewModel: PassWinTransactionsViewModel by scopedSharedViewModel(getKoinScope())
    /**
     * Disposed only in onDestroy; a CompositeDisposable that is already disposed disposes anything
     * added to it at once.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Implemented by an anonymous object in loadContactInfo and passed to ContactAideLoadTask.
     */
    interface ContactInfoCallback {
        fun onContactLoaded(contactEtAideDTO: ContactAideDto)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    /**
     * Reloading on each resume refreshes the contact vars after the user returns from any screen
     * opened here.
     */
    override fun onResume() {
        super.onResume()
        loadContactInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The Boolean passes through the project's singleOnIo and singleOnMainThread helpers and is
     * then handed to updatePassWinVisibility, which touches views.
     */
    private fun observePassWinTransactions() {
        passWinTransactionsViewModel.getFalseFlag()
            .singleOnIo()
            .singleOnMainThread()
            .subscribe(::updatePassWinVisibility)
            .addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observer les changements du ViewModel
        observePassWinTransactions()
        // requireView() is valid here because onCreateView has already returned the inflated
        // layout; an id missing from that layout makes the call throw.
        requireView().findViewById<TextView>(R.id.faq_questions_reponses).setOnClickListener(::openFaq)
        requireView().findViewById<TextView>(R.id.emergency_service).setOnClickListener(::openEmergencyServices)
        requireView().findViewById<TextView>(R.id.useful_contacts).setOnClickListener(::openUsefulNumbers)
        requireView().findViewById<TextView>(R.id.take_rdv).setOnClickListener(::openRdvAgency)
        requireView().findViewById<TextView>(R.id.find_agency).setOnClickListener(::openStoreLocator)
        requireView().findViewById<TextView>(R.id.followed_request).setOnClickListener(::openFollowedRequest)
        requireView().findViewById<TextView>(R.id.connexion_demo_button).setOnClickListener(::onConnexionDemo)
        requireView().findViewById<TextView>(R.id.send_mail).setOnClickListener(::openSendMail)
        requireView().findViewById<TextView>(R.id.legal_information).setOnClickListener(::openLegalMentions)
        requireView().findViewById<TextView>(R.id.pass_offres).setOnClickListener(::openPassOffers)
        requireView().findViewById<TextView>(R.id.pass_program_win).setOnClickListener(::openPassProgramWin)
        requireView().findViewById<TextView>(R.id.loan_simulator).setOnClickListener(::openLoanSimulator)
        // This entry is a ConstraintLayout rather than a TextView, so it is looked up with that
        // type.
        requireView().findViewById<ConstraintLayout>(R.id.accessibility).setOnClickListener(::showAccessibilityDialog)
    }


    private fun openFaq(view: View) {
        val intent = Intent(requireContext(), FaqActivity::class.java)
        // Launched through the host activity, so the result for request code 2 goes to the
        // activity's onActivityResult, not this fragment's.
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openEmergencyServices(view: View) {
        val intent = Intent(requireContext(), ServicesDUrgenceActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openPassOffers(view: View) {
        val intent = Intent(requireContext(), OffresPassActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openPassProgramWin(view: View) {
        val intent = Intent(requireContext(), OffresPassWinMobileActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openLoanSimulator(view: View) {
        val intent = Intent(requireContext(), SimulateurDePretCritereActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    /**
     * activity?.let skips the dialog when the fragment is detached; the captured activity is
     * reused by the positive button.
     */
    private fun showAccessibilityDialog(view: View) {
        activity?.let { activity ->
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.accessibility_dialog_title)
                setMessage(R.string.accessibility_dialog_description)
                setPositiveButton(R.string.yes) { dialog, which ->
                    openAccessibilityPage(activity, dialog, which)
                }
                setNegativeButton(R.string.cancel) { dialog, which -> dismissDialog(dialog, which) }
            }.create().show()
        }
    }

    /**
     * Starts a view intent for the accessibility page, then dismisses the dialog that triggered
     * it.
     */
    private fun openAccessibilityPage(activity: FragmentActivity, dialog: DialogInterface, which: Int) {
        // Ouvrir la page Web dans le navigateur par défaut
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/accessibilite-application-android"))
        )
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openUsefulNumbers(view: View) {
        val intent = Intent(requireContext(), UsefulNumbersActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openRdvAgency(view: View) {
        // In application mode the screen is replaced by an error message; otherwise the loaded
        // contact values go as extras under the intentparameter keys, and the activity starts
        // without a result.
        if (CarrefourBankApplication.instance.isApplicationMode) {
            DialogHelper.showResourceMessage(activity, R.string.mode_demo_error)
        } else {
            val intent = Intent(requireContext(), RdvAgencyActivity::class.java)
            intent.putExtra("intentparameternom", nom)
            intent.putExtra("intentparameterprenom", prenom)
            intent.putExtra("intentparameteremail", email)
            intent.putExtra("intentparametertitle", title)
            requireActivity().startActivity(intent)
        }
    }

    private fun openStoreLocator(view: View) {
        val intent = Intent(requireContext(), StoreLocatorActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openFollowedRequest(view: View) {
        val intent = Intent(requireContext(), SuiviDemandeDePretActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    /**
     * startDemoMode runs only inside the lambda given to ConfirmationDialogs.showConfirmation, not
     * directly on the tap.
     */
    private fun onConnexionDemo(view: View) {
        ConfirmationDialogs.showConfirmation(activity) {
            assistViewModel.startDemoMode()
        }
    }

    private fun openSendMail(view: View) {
        val intent = Intent(requireContext(), EnvoyerUnCourrierActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }

    private fun openLegalMentions(view: View) {
        val intent = Intent(requireContext(), MentionsLegalesActivity::class.java)
        requireActivity().startActivityForResult(intent, 2)
    }


    /**
     * view?.run makes this a no-op when the view is gone, and the safe calls tolerate missing ids;
     * for example, true sets both views to VISIBLE, and false sets them to GONE, which also frees
     * their layout space.
     */
    private fun updatePassWinVisibility(visible: Boolean) {
        view?.run {
            findViewById<View>(R.id.view_separate_bloc2)?.visibility = if (visible) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.pass_program_win)?.visibility = if (visible) View.VISIBLE else View.GONE
        }

    }

    /**
     * Public, and read while this fragment's properties are initialized, before any lifecycle
     * callback.
     */
    fun getKoinScope() = koinScopeHolder.scope


    /**
     * Returns without loading when the fragment has no context; each callback replaces all six
     * fields, taking contactSchedule from clientRef.
     */
    private fun loadContactInfo() {
        val context = context ?: return
        ContactAideLoadTask(context, object : ContactInfoCallback {
            override fun onContactLoaded(contactEtAideDTO: ContactAideDto) {
                nom = contactEtAideDTO.lastName
                prenom = contactEtAideDTO.firstName
                email = contactEtAideDTO.email
                contactPhone = contactEtAideDTO.phone
                contactSchedule = contactEtAideDTO.clientRef
                title = contactEtAideDTO.title
            }
        }).execute()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.help_assist_activity_content, container, false)
    }
}
