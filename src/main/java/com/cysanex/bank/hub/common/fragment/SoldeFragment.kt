/*
 * Shows the balance lines of one savings or placement account, plus a deposit button. onCreate
 * reads the account number, hub type and RIB data from the arguments. onCreateLoader builds an
 * AccountBalanceLoader for that hub type and account, and onLoadFinished posts the result to
 * updateSoldeViews, which binds it through bindSolde. bindSolde picks labels and amounts per
 * product type and wires the button to either a deposit dialog or DepositActivity. onCreateView
 * must run before any binding, because it fills the lateinit view fields that bindSolde writes to.
 */
package com.cysanex.bank.hub.common.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.loader.content.Loader
import com.cysanex.bank.R
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.dto.SoldeDTO
import com.cysanex.bank.common.dto.SoldesEtOpDTO
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.helper.ProductHelper.ProductType2
import com.cysanex.bank.common.view.CustomButton
import com.cysanex.bank.common.view.CustomFontTextView
import com.cysanex.bank.deposit.DepositActivity
import com.cysanex.bank.deposit.dialog.DepositDialogFragment
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader
import java.text.DecimalFormat
import java.util.LinkedHashMap
import java.util.Locale

class SoldeFragment : BaseFragment() {
    /**
     * Must be a constant name of both ProductType2 and ProductType: onCreateLoader and the button
     * click call valueOf on it, which throws IllegalArgumentException for any other string.
     */
    lateinit var hubType: String
    lateinit var  titre: CustomFontTextView
    lateinit var  titreLigne2: CustomFontTextView
    lateinit var  titreLigne3: CustomFontTextView
    lateinit var  titreLigne4: CustomFontTextView
    lateinit var  montant: CustomFontTextView
    lateinit var  montant2: CustomFontTextView
    lateinit var  montant3: CustomFontTextView
    lateinit var  montant4: CustomFontTextView
    lateinit var  versementButton: CustomButton
    lateinit var  ligne4: RelativeLayout
    lateinit var mAccountNumber: String
    /**
     * These three values are only forwarded to DepositActivity; onCreate replaces the empty
     * defaults with whatever the argument lookups return.
     */
    var hasRib: Boolean = false
    var ribNumber: String? = ""
    var accountAndDomiciliation: String? = ""
    /**
     * Reads the account number, the hub type and the RIB data from the arguments.
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The defaults give both lateinit properties a non-null value when a key is absent.
            // They must be set here before onCreateLoader or bindSolde reads them.
            mAccountNumber = it.getString("ACCOUNT_NUMBER", "")
            hubType = it.getString("HUB_NAME","")
        }
        hasRib = argsOrEmpty.getBoolean("HAS_RIB")
        ribNumber = argsOrEmpty.getString("RIB_NUMBER")
        accountAndDomiciliation = argsOrEmpty.getString("DOMICILIATION")
    }

    override fun onLoadFinished(loader: Loader<AbstractDTO>, data: AbstractDTO) {
        // Binds the balance on a later pass of the current thread's looper.
        Handler().post(object : Runnable {
            override fun run() {
                // The fragment is passed explicitly because updateSoldeViews is a companion
                // function with no instance of its own.
                updateSoldeViews(data, this@SoldeFragment)
            }
        })
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<AbstractDTO> {
        val loader =
            AccountBalanceLoader(
                activity,
                ProductType2.valueOf(hubType),
                (args ?: Bundle()).apply {
                    putString(
                        "ACCOUNT_NUMBER",
                        mAccountNumber
                    )
                }
            )
        loader.setBalanceSource(loaderListener)
        return loader
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) {
        // do nothing
    }

    /**
     * CAV, CHO and DSK show the buyback value with available and non-available amounts and hide
     * the fourth line. CER and ELC show the valued balance and the fourth line. CSL shows the
     * valued balance with accumulated interest. Any other hub type leaves the labels as they were
     * and sets the main amount to null text.
     */
    fun bindSolde(solde: SoldeDTO) {
        val montantText: String?
        if (hubType == ProductType.CAV.toString())
        {
            montantText = solde.valeurDeRachatTotal
            titre.text = requireContext().getString(R.string.s_et_o_valeur_de_rachat_total)
            titreLigne2.text = requireContext().getString(R.string.s_et_o_solde_disponible)
            titreLigne3.text = requireContext().getString(R.string.s_et_o_montant_non_disponible)
            montant2.text = solde.soldeDisponible
            montant3.text =
                solde.montantNonDisponible
            ligne4.visibility = View.GONE
        }
        else if((hubType == ProductType.CER.toString()) || (hubType==ProductType.ELC.toString())) {
            montantText = solde.soldeValorise
            titre.text = requireContext().getString(R.string.s_et_o_solde_valorise)
            titreLigne2.text = requireContext().getString(R.string.s_et_o_disponible_reel)
            titreLigne3.text =requireContext().getString(R.string.s_et_o_parts)
            titreLigne4.text = requireContext().getString(R.string.s_et_o_plus_values)
            if(solde.plus_values_latentes_sur_votre_compte != null)
            {
                if(hubType == ProductType.ELC.toString()) {
                    montant4.text = solde.plus_values_latentes_sur_votre_compte
                }
            }
            // Made visible here because the other branches hide it, and the same fragment view can
            // be bound again.
            ligne4.visibility = View.VISIBLE
            montant2.text = solde.disponibleReel
            montant3.text= solde.parts_nombre_et_valeur
            montant4.text = solde.plus_values_latentes_sur_votre_compte
        }
        else if (hubType == ProductType.CHO.toString() || hubType == ProductType.DSK.toString()) {
            montantText = solde.valeurDeRachatTotal
            titre.text = requireContext().getString(R.string.s_et_o_valeur_de_rachat_total)
            titreLigne2.text = requireContext().getString(R.string.s_et_o_solde_disponible)
            titreLigne3.text = requireContext().getString(R.string.s_et_o_montant_non_disponible)
            ligne4.visibility = View.GONE
            montant2.text = solde.soldeDisponible
            montant3.text = solde.montantNonDisponible
        }
        else if (hubType == ProductType.CSL.toString())
        {
            montantText = solde.soldeValorise
            titre.text = requireContext().getString(R.string.s_et_o_solde)
            titreLigne2.text = requireContext().getString(R.string.s_et_o_disponible_reel)
            titreLigne3.text = requireContext().getString(R.string.s_et_o_cumul)
            ligne4.visibility = View.GONE
            montant2.text = solde.disponibleReel
            montant3.text = solde.cumulInteretsAcquisNonVerses
        }
        else
        {
            montantText = null
        }
        // The main amount gets its superscript and bold styling here, the same way for every
        // branch.
        montant.text = formatAmount(montantText)

        // The listener is replaced on each bind, so it always uses the hub type and RIB fields
        // current at click time.
        versementButton.setOnClickListener {
            if (ProductType.valueOf(hubType).isPlacement())
            {
                DepositDialogFragment.createFragment(
                    DepositDialogFragment.DepositDialogType.VERSEMENT
                ).show(parentFragmentManager, "")
            }
            else
            {
                // Non-placement types outside the six types canDeposit accepts get no action on
                // click.
                if(canDeposit(ProductType.valueOf(hubType))) {
                    val bundle=Bundle()
                    bundle.putBoolean("HAS_RIB",hasRib)
                    bundle.putString("RIB_NUMBER",ribNumber)
                    bundle.putString("ACCOUNT_AND_DOMICILIATION",accountAndDomiciliation)
                    bundle.putString("SAVING_ACCOUNT_NUMBER", mAccountNumber)
                    activity.startActivityIfAllowed(
                        DepositActivity::class.java,
                        bundle,
                        2
                    )
                }
            }
        }
    }

    /**
     * Example: "1 234,56" has its comma at index 5, so ",56" is raised and drawn at 75% size, then
     * the whole text is made bold. Text with no comma, or with a comma at index 0, gets only the
     * bold span, and null input returns null.
     */
    fun formatAmount(solde: String?): SpannableStringBuilder? {
        if (solde == null) return null
        val sp = SpannableStringBuilder(solde)
        val rightSide = solde.indexOf(',')
        if (rightSide > 0) {
            sp.setSpan(
                SuperscriptSpan(),
                rightSide,
                solde.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sp.setSpan(
                RelativeSizeSpan(0.75f),
                rightSide,
                solde.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        sp.setSpan(StyleSpan(Typeface.BOLD), 0, sp.length, 0)
        return sp
    }


    /**
     * Only inflates the layout and stores the view references; no balance data is read here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val decimalFormat = DecimalFormat.getNumberInstance(Locale.FRANCE) as DecimalFormat
        decimalFormat.applyPattern("###,##0.00")
        val view = inflater.inflate(R.layout.solde_fragment, container, false)
        //titre
        titre = view.findViewById(R.id.title)
        titreLigne2 = view.findViewById(R.id.title2)
        titreLigne3 = view.findViewById(R.id.title3)
        titreLigne4  = view.findViewById(R.id.title4)
        montant = view.findViewById(R.id.montant)

        montant2 = view.findViewById(R.id.montant2)
        montant3 = view.findViewById(R.id.montant3)
        montant4 = view.findViewById(R.id.montant4)
        versementButton = view.findViewById(R.id.versement_button)
        ligne4 = view.findViewById(R.id.soldes_et_op_solde_fragment_ligne4)
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated view is returned, not the result of super.onCreateView.
        return view
    }


    // Clears the cached views.
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns true for exactly the six types that bindSolde lays out (CSL, CER, ELC, CHO, CAV,
     * DSK) and false for every other type.
     */
    fun canDeposit(productType:ProductType):Boolean {
        var bParam:Boolean

        when(productType) {
            ProductType.CSL, ProductType.CER, ProductType.ELC, ProductType.CHO, ProductType.CAV, ProductType.DSK -> bParam = true
            else -> bParam = false
        }
        return bParam
    }

    /**
     * Emptied through clearViewCache each time the fragment's view is destroyed.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    companion object {
        private fun updateSoldeViews(data: AbstractDTO, fragment: SoldeFragment) {
            // The cast throws ClassCastException if the loader delivers any AbstractDTO other than
            // SoldesEtOpDTO.
            val soldeDTO = (data as SoldesEtOpDTO).soldeDTO
            if (fragment.isLoaderStarted) {
                // Views are bound only while isLoaderStarted is true, but showLoading below runs
                // in both cases.
                fragment.bindSolde(soldeDTO)
            }
            fragment.showLoading()
        }

        @JvmStatic
        fun newInstance(accountNumber: String?): SoldeFragment {
            val fragment = SoldeFragment()
            val bundle = Bundle()
            bundle.putString("ACCOUNT_NUMBER", accountNumber)
            fragment.arguments = bundle
            return fragment
        }
    }
}
