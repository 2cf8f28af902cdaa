/*
 * Shows the first credit from the dashboard data in a tablet card and opens that credit's loan
 * details screen. onCreateView inflates the layout, and onViewCreated wires the details button. A
 * DashboardLoader made in onCreateLoader delivers its result to onLoadFinished, which binds the
 * fields on the UI thread and stores the credit in the loan field. onDetailsClick reads only that
 * field, so a tap before a credit has loaded does nothing.
 */
package com.cysanex.bank.dashboard.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.loader.content.Loader
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.UserCredit
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.common.view.LabelValueView
import com.cysanex.bank.dashboard.data.DashboardData
import com.cysanex.bank.dashboard.data.DashboardLoader
import com.cysanex.bank.loan.LoanActivity

class LoanTabletFragment : BaseFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Last credit delivered by the loader. It is null until a load finishes with at least one
     * credit, and it goes back to null when a later result has none.
     */
    private var loan: UserCredit? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.dashboardTabletLoanGoToDetailsButton)?.also {
            it.setOnClickListener { clickedView -> onDetailsClick(clickedView) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_dashboard_tablet_loan,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<AbstractDTO> = DashboardLoader(activity).apply {
        // The loader takes its data source from the base fragment's loaderListener.
        dataSource = this@LoanTabletFragment.loaderListener
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) = Unit

    override fun onLoadFinished(
        loader: Loader<AbstractDTO>,
        dto: AbstractDTO?
    ) {
        // Safe cast and lookup: a null DTO, another DTO type, a null credit list or an empty list
        // all give null here. Only the first credit is ever shown.
        val loan = (dto as? DashboardData)?.userCredits?.firstOrNull()
        if (loan != null) {
            requireActivity().runOnUiThread { bindLoanView(loan) }
        } else {
            showLoading()
        }
        // The credit is stored even when it is null, so the details button always follows the most
        // recent result.
        this.loan = loan
    }

    private fun bindLoanView(loan: UserCredit) {
        // view is null once the view has been destroyed, and then none of the fields are bound.
        view?.run {
            this.findViewById<TextView>(R.id.dashboardTabletLoanTitle)?.also {
                // The title is the product's string resource. With no product the text is set to
                // null, so the title shows empty.
                it.text = loan.product?.let { product -> requireContext().getString(product.label) }
            }
            this.findViewById<TextView>(R.id.dashboardTabletLoanNumber)?.also {
                it.text = getString(R.string.loan_prefix_number, loan.accountNumber)
            }
            this.findViewById<LabelValueView>(R.id.dashboardTabletLoanRemainingAmount)?.also {
                // todu is negated before formatting. For example, a todu of -1250.5 becomes the
                // string "1250.5". A null todu passes null to MoneyUtils.
                it.value = MoneyUtils.formatAmountWithCurrency(
                    requireContext(),
                    loan.todu?.let { -it.toFloat() }?.toString()
                )
            }
            this.findViewById<LabelValueView>(R.id.dashboardTabletLoanRefoundedToDate)?.also {
                it.value = getString(
                    R.string.amount_euro_positive_sign,
                    loan.amountRefoundedToDate?.formatAmount()
                )
            }
            this.findViewById<LabelValueView>(R.id.dashboardTabletLoanMonthlyInstalment)?.also {
                it.value = getString(
                    R.string.amount_euro,
                    loan.monthlyInstalment?.formatAmount()
                )
            }
            this.findViewById<LabelValueView>(R.id.dashboardTabletLoanNextPaymentDate)?.also {
                it.value = getString(
                    R.string.loan_date_prefix,
                    loan.nextPaymentDate
                )
            }
        }
        showLoading()
    }

    private fun clearViews() {
        viewCache.clear()
    }

    private fun onDetailsClick(view: View) {
        val id = loan?.accountNumber
        val label = loan?.product
        // Both the account number and the product must be known; otherwise the tap is ignored.
        if (id != null && label != null) {
            LoanActivity.start(requireContext(), id, requireContext().getString(label.label))
        }
    }
}
