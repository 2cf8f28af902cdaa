/*
 * Lists the user's credits and savings accounts in one tablet RecyclerView and routes a tap to the
 * loan or savings details screen. onLoadFinished turns the DashboardData from DashboardLoader into
 * LoanAccountAdapter rows and keeps the raw savings DTOs in savingsAccounts. The click listener
 * finds a tapped savings row's DTO again by account number, so savingsAccounts must come from the
 * same load as the adapter rows. The adapter is created once per fragment instance and is attached
 * to each new RecyclerView in onViewCreated.
 */
package com.cysanex.bank.dashboard.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.dashboard.adapters.LoanAccountAdapter
import com.cysanex.bank.dashboard.data.DashboardData
import com.cysanex.bank.dashboard.data.DashboardLoader
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import com.cysanex.bank.loan.LoanActivity

class SavingsTabletFragment : BaseFragment() {

    /**
     * Raw savings DTOs from the last load. It is null before any load, and also when the data has
     * no savings deposit or no account list.
     */
    private var savingsAccounts: List<SavingsAccountDTO>? = null

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Receives the tapped row's account number, label and type. A null type, or any type other
     * than LOAN and SAVINGS, is ignored.
     */
    private val accountClickListener: (String, String, LoanAccountAdapter.AccountType?) -> Unit =
        { accountN, label, accountType ->
            when (accountType) {
                LoanAccountAdapter.AccountType.LOAN ->
                    LoanActivity.start(requireContext(), accountN, label)

                // When several accounts share a number, the first one is opened. When none
                // matches, nothing happens.
                LoanAccountAdapter.AccountType.SAVINGS -> {
                    savingsAccounts
                        ?.firstOrNull { it.accountNumber == accountN }
                        ?.let { openSavingsDetails(it) }
                }

                else -> Unit
            }
        }

    /**
     * Property initialisers run in declaration order, so accountClickListener must stay declared
     * above this line; otherwise the adapter would receive it before it is assigned.
     */
    private val accountsAdapter = LoanAccountAdapter(
        accounts = arrayListOf(),
        highlightColor = R.color.connexion_background,
        onItemClick = accountClickListener
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_dashboard_tablet_account_list,
        container,
        false
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.dashboardTabletAccountListRecyclerView).apply {
            adapter = this@SavingsTabletFragment.accountsAdapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Opens the activity only through startActivityIfAllowed, and only when the host is a
     * BaseActivity; any other host makes this a no-op.
     */
    private fun openSavingsDetails(epargne: SavingsAccountDTO) {
        // valueOf throws IllegalArgumentException when productType is not the exact name of a
        // ProductType constant.
        val productType = ProductHelper.ProductType.valueOf(epargne.productType)

        (requireActivity() as? BaseActivity)?.startActivityIfAllowed(
            productType.targetActivity(requireContext()),
            productType.detailsArguments(epargne),
            2
        )
    }

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<AbstractDTO> = DashboardLoader(activity).apply {
        dataSource = this@SavingsTabletFragment.loaderListener
    }

    override fun onLoadFinished(loader: Loader<AbstractDTO>, dto: AbstractDTO?) {
        showLoading()

        // Hard cast: a null or non-DashboardData result throws ClassCastException.
        val data = dto as DashboardData
        // Kept so the click listener can map a tapped savings row back to its full DTO.
        savingsAccounts = data.savingsDeposit?.accounts
        val loans = data.userCredits?.map { it.toAccountData(requireContext()) } ?: emptyList()
        val savings = data.savingsDeposit?.accounts?.map {
            LoanAccountAdapter.AccountData(
                accountNumber = it.accountNumber,
                label = it.accountName,
                amount = it.balanceAmount,
                type = LoanAccountAdapter.AccountType.SAVINGS
            )
        } ?: emptyList()

        // Credits come first, then savings. For example, two credits and one savings account give
        // the rows [credit, credit, savings].
        val allAccounts = loans.toMutableList()
        allAccounts.addAll(savings)

        accountsAdapter.setAccounts(allAccounts)
    }

    override fun onLoaderReset(loader: Loader<AbstractDTO>) = Unit

    private fun clearViews() {
        viewCache.clear()
    }
}
