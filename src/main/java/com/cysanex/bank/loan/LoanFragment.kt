/*
 * Hosts the loan screen's tabbed content. It shares LoanActivityViewModel with the hosting
 * activity and adds one navigation-controller observer that shows a start navigation icon. Once
 * its view exists, it fills the tab layout with a balances-and-operations tab and a
 * services-and-transactions tab.
 */
package com.cysanex.bank.loan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.LoanFragmentBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel

class LoanFragment : BindingFragment<LoanFragmentBinding>(), NavigationControllerFactory {

    // Shared with the hosting activity's view model store.
    private val loanViewModel: LoanActivityViewModel by getKoinScope().let { scope ->
        lazy<LoanActivityViewModel> {
            // The owner lambda returns the hosting activity, so this resolves the view model from
            // the activity's store. Resolution is lazy, so first access needs the fragment
            // attached, because a null activity fails the cast.
            scopedSharedViewModel(
                scope,
                LoanActivityViewModel::class,
                null,
                { activity as ViewModelStoreOwner },
                null
            )
        }
    }

    override val behaviors by behaviorsOf {
        addObservers(createObserver(this@LoanFragment,
            loanViewModel,
            NavigationControllerOption(
                showStartNavIcon = true
            )
        )
        )
    }

    override fun getObservers(): List<LifecycleObserver> = behaviors

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The qualified super call selects BindingFragment's implementation of onViewCreated.
        super<BindingFragment>.onViewCreated(view, savedInstanceState)
        // The children go to childFragmentManager, so their lifecycle follows this fragment rather
        // than the activity.
        binding.loanTabLayout.setFragments(
            childFragmentManager,
            LoanBalancesOperationsFragment(),
            LoanServicesTransactionsFragment()
        )
    }

    override fun getBindingInflater() = LoanFragmentBinding::inflate

    /**
     * Null means this fragment supplies no menu resource of its own.
     */
    override val menuId: Int? get() = null

    override val layoutId get() = R.layout.fragment_loan
}
