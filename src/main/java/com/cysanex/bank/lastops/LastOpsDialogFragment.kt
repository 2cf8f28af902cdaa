/*
 * Displays a dialog with an account header (type label, number, today's date) and hosts a
 * LastOpsFragment that holds the operations list. newInstance packs the arguments into a Bundle,
 * onCreate reads them back, and onViewCreated uses them to fill the header and configure the
 * child. The binding exists only between onCreateView and onDestroyView. onResume sizes the window
 * to the display minus margins.
 */
package com.cysanex.bank.lastops

import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.CreditProduct
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.databinding.DialogLastOpsBinding
import java.util.Date
import java.util.Locale

class LastOpsDialogFragment : DialogFragment() {

    /**
     * Both values are set in onCreate from the arguments, which runs before onViewCreated reads
     * them.
     */
    private lateinit var accountNumber: String
    private lateinit var accountType: ProductType
    private var product: CreditProduct? = null
    private var canSort: Boolean = true
    private var canFilter: Boolean = true
    private var binding: DialogLastOpsBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.let { dialogWindow ->
            val metrics = DisplayMetrics()
            // Each margin is doubled to cover both sides. For example, a 24 px margin removes 48
            // px from the width.
            val marginBig = resources.getDimension(R.dimen.common_margin_big).toInt() * 2
            val marginNormal = resources.getDimension(R.dimen.common_margin_normal).toInt() * 2
            // Uses the full real size of the default display, including areas used by system bars.
            ContextCompat.getSystemService(requireContext(), DisplayManager::class.java)?.getDisplay(Display.DEFAULT_DISPLAY)?.getRealMetrics(metrics)
            dialogWindow.setLayout(metrics.widthPixels - marginBig, metrics.heightPixels - marginNormal)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The product label takes priority, and the account type label is used only when no
        // product was passed.
        binding?.dialogLastOpAccountType?.text = product?.let { getString(it.label) } ?: accountType.label
        binding?.dialogLastOpAccountNumber?.text = getString(R.string.number_string, accountNumber).uppercase(Locale.ROOT)
        binding?.dialogLastOpDate?.text = getString(R.string.title_situation_text, Date().formatDate("dd/MM/yyyy"))

        binding?.dialogLastOpCloseButton?.setOnClickListener { dialog?.cancel() }

        // After recreation the fragment manager restores the earlier child into the container, so
        // a second one must not be added.
        if (childFragmentManager.findFragmentById(R.id.dialogLastOpFragmentContainer) != null) return
        val transaction = childFragmentManager.beginTransaction()
        // The purchase dispute option is enabled only for CECP accounts. The product and
        // maxElement are not passed to the child.
        val lastOpFragment: LastOpsFragment = LastOpsFragment.newInstance(
            accountNumber = accountNumber,
            accountType = accountType,
            canSort = canSort,
            canFilter = canFilter,
            showPurchaseDispute = accountType == ProductType.CECP
        )
        transaction.add(R.id.dialogLastOpFragmentContainer, lastOpFragment)
        // A new child fragment is added only when the container holds none yet.
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing number becomes an empty string. A missing type reaches valueOf("") and throws,
        // so the arguments must come from newInstance.
        accountNumber = requireArguments().getString(ACCOUNT_NUMBER_KEY) ?: ""
        accountType = ProductType.valueOf(requireArguments().getString(ACCOUNT_TYPE_KEY) ?: "")
        // No product is stored when newInstance received null, which leaves product null here.
        product = requireArguments().getString(PRODUCT_TYPE_KEY, null)?.let { CreditProduct.valueOf(it) }

        requireArguments().getInt(MAX_ELEMENT_KEY, -1).takeIf { it >= 0 }

        // Both flags default to true when absent.
        canSort = requireArguments().getBoolean(CAN_SORT_KEY, true)
        canFilter = requireArguments().getBoolean(CAN_FILTER_KEY, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLastOpsBinding.inflate(layoutInflater)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    companion object {
        private const val ACCOUNT_NUMBER_KEY = "account_number_key"
        private const val ACCOUNT_TYPE_KEY = "account_type_key"
        private const val PRODUCT_TYPE_KEY = "product_type_key"
        private const val MAX_ELEMENT_KEY = "max_element_key"
        private const val CAN_SORT_KEY = "can_sort_key"
        private const val CAN_FILTER_KEY = "can_filter_key"

        /**
         * The enums are stored by name and restored with valueOf, and a null maxElement is stored
         * as -1. This keeps the arguments intact across recreation.
         */
        fun newInstance(accountNumber: String,
                        accountType: ProductType,
                        product: CreditProduct?,
                        canSort: Boolean,
                        canFilter: Boolean,
                        maxElement: Int?): DialogFragment {
            val dialog = LastOpsDialogFragment()
            val args = Bundle()
            args.putString(ACCOUNT_NUMBER_KEY, accountNumber)
            args.putString(ACCOUNT_TYPE_KEY, accountType.name)
            args.putString(PRODUCT_TYPE_KEY, product?.name)
            args.putInt(MAX_ELEMENT_KEY, maxElement ?: -1)
            args.putBoolean(CAN_SORT_KEY, canSort)
            args.putBoolean(CAN_FILTER_KEY, canFilter)
            dialog.arguments = args
            return dialog
        }
    }
}
