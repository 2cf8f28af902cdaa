/*
 * Shows the unpaid notice screen, whose single button opens a payment intent built by
 * UnpaidNoticeService. The service and a scoped shared UnpaidViewModel both come from the Koin
 * scope. The view model drives a navigation-controller observer that is told to show the start
 * navigation icon.
 */
package com.cysanex.bank.unpaid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.business.services.UnpaidNoticeService
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.FragmentUnpaidBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel

class UnpaidFragment : BindingFragment<FragmentUnpaidBinding>(), NavigationControllerFactory {

  companion object

    /**
     * Resolved lazily, so the service is fetched from the scope on the first button tap, not when
     * the fragment is constructed.
     */
    private val unpaidNoticeService by lazy { getKoinScope().get<UnpaidNoticeService>() }

  private val sharedViewModel: UnpaidViewModel by scopedSharedViewModel(getKoinScope())

  override val behaviors by behaviorsOf {
    addObservers(
      createObserver(this@UnpaidFragment, sharedViewModel, NavigationControllerOption(showStartNavIcon = true))
    )
  }

  override fun getObservers() = behaviors
  override val layoutId: Int get() = R.layout.fragment_unpaid
  override val menuId: Int? get() = null
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The listener is attached once the view exists. The method reference passes the tapped view
    // to onContinueClick, which does not use it.
    binding.unpaidButton.setOnClickListener(this::onContinueClick)
  }

  private fun onContinueClick(view: View) {
      // Each tap asks the service for a new payment intent and opens it, as the unpaid snackbar's
      // action does. Nothing in this class stops repeated taps from doing this again.
      startActivity(unpaidNoticeService.createPaymentIntent())
  }

  /**
   * Inflation uses the generated binding's three-argument inflate.
   */
  override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentUnpaidBinding =
          FragmentUnpaidBinding::inflate
}
