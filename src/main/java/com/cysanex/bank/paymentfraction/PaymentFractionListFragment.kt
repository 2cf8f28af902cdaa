/*
 * Shows the payment fraction section. The fragment starts a fetch in onCreate through a view model
 * resolved from a Koin scope that it holds. Once the view exists, it observes the result and
 * either hides the section or fills a RecyclerView. The click callback is stored by newInstance in
 * the companion object and given to every adapter that showList creates. The layout manager
 * depends on whether the device is a tablet.
 */
package com.cysanex.bank.paymentfraction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.business.models.payment.PaymentFraction
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.utils.FullyLinearLayoutManager
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import org.koin.core.scope.Scope

class PaymentFractionListFragment : Fragment() {

    private val scopeHolder = ScopeHolder()

    /**
     * scopeHolder must stay declared above this property: the delegate's argument is evaluated
     * during construction in declaration order, and moving it below would read an uninitialised
     * field.
     */
    val viewModel: PaymentFractionListViewModel by scopedSharedViewModel(scope = createKoinScope())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    fun createKoinScope(): Scope = scopeHolder.scope

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetching in onCreate runs once per fragment instance, not again when the view is
        // recreated; the LiveData hands its latest value to the new view's observer.
        viewModel.fetchPaymentFractions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the view's lifecycle as owner, values arrive only while its view exists, and each
        // new view receives the latest value, so requireView() in the callback does not throw.
        viewModel.paymentFractions.observe(viewLifecycleOwner, Observer { list ->
            // Hide the whole section when there is nothing to show
            if (list.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(ViewIds.container).visibility = View.GONE
            } else {
                showList(list)
            }
        })
    }

    @get:LayoutRes
    private val layoutRes: Int
        get() = R.layout.payment_fraction_list_fragment

    /**
     * A new layout manager and adapter are built each time the observer fires, replacing the old
     * ones. Nothing is set up while the fragment has no activity.
     */
    private fun showList(paymentFractions: List<PaymentFraction>) {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        activity?.let {
            val layoutManager =
                if (!AppInfoHelper.isTablet()) FullyLinearLayoutManager(
                    it,
                    RecyclerView.VERTICAL,
                    false
                ) else {
                    LinearLayoutManager(it, RecyclerView.VERTICAL, false)
                }
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = PaymentFractionAdapter(it, paymentFractions, sCallBack)
        }
    }

    companion object {
        /**
         * A companion field, so every instance of the fragment shares the callback from the latest
         * newInstance call. It is null until that call, and then rows ignore clicks.
         */
        private var sCallBack: PaymentFractionAdapter.OnItemClickListener? = null

        fun newInstance(callBack: PaymentFractionAdapter.OnItemClickListener): PaymentFractionListFragment {
            sCallBack = callBack
            return PaymentFractionListFragment()
        }
    }

}
