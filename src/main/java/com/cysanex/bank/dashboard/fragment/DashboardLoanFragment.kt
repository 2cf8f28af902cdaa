/*
 * Lists the user's loan accounts on the dashboard in a RecyclerView. Tapping a row opens
 * LoanActivity with that row's account number and label. A DashboardLoader built in onCreateLoader
 * reports back through the base fragment's loaderListener. On each finished load, the rows are
 * rebuilt from UserRetriever's credit list. The adapter lives as long as the fragment: it is
 * attached to the RecyclerView in onViewCreated and detached in onDestroyView.
 */
package com.cysanex.bank.dashboard.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.fragment.BaseFragment
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.dashboard.adapters.LoanAccountAdapter
import com.cysanex.bank.dashboard.adapters.LoanAccountAdapter.AccountData
import com.cysanex.bank.dashboard.data.DashboardLoader
import com.cysanex.bank.loan.LoanActivity

class DashboardLoanFragment : BaseFragment() {

    /**
     * The adapter is kept as a field so it survives view recreation. It starts empty and is filled
     * in onLoadFinished; the third click argument is ignored.
     */
    private val adapter = LoanAccountAdapter(
        arrayListOf(),
        R.drawable.tdb_fragment_back,
        onItemClick = { accountNumber, label, _ ->
            LoanActivity.start(requireContext(), accountNumber, label)
        })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_fragment_loan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.dashboardLoanRecyclerView).apply {
            adapter = this@DashboardLoanFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        // Detaching lets the fragment-lifetime adapter drop its link to the RecyclerView that is
        // being destroyed.
        view?.findViewById<RecyclerView>(R.id.dashboardLoanRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<AbstractDTO> {
        // The loader is given the host activity and reports to loaderListener from BaseFragment.
        return DashboardLoader(activity)
            .apply { setDataSource(this@DashboardLoanFragment.loaderListener) }
    }

    /**
     * The loader result is ignored. Rows always come from UserRetriever's panoramaUserCredits. Entries
     * whose toAccountData returns null are dropped, and the whole list replaces the adapter's
     * rows.
     */
    override fun onLoadFinished(loader: Loader<AbstractDTO>, dto: AbstractDTO?) {
        val accountsList = arrayListOf<AccountData>()
        val list = UserRetriever.getInstance().panoramaUserCredits
        list.forEach {
            it.toAccountData(requireContext())?.let { accountData -> accountsList.add(accountData) }
        }
        adapter.setAccounts(accountsList)
        // BaseFragment's showLoading is called after every finished load, once the rows have been
        // replaced.
        showLoading()
    }

    /**
     * The adapter keeps its last rows when the loader resets.
     */
    override fun onLoaderReset(loader: Loader<AbstractDTO>) {}

    companion object {
        @JvmStatic
        fun newInstance(): DashboardLoanFragment = DashboardLoanFragment()
    }
}
