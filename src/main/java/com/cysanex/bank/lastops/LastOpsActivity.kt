/*
 * Shows an account's latest operations by hosting a LastOpsFragment that shares this activity's
 * LastOpsViewModel, with a collapsible top sheet holding a filter field and a sort dropdown.
 * onCreate reads the account number, product type and banner flag from intent extras before
 * anything reads accountType, then wires the sheet and builds the fragment. Filter text and sort
 * picks go to the view model. In the other direction, attachDisposable refills the sort dropdown
 * from the view model's sortOptions stream. The header date is today's date for CRSC and CECP
 * accounts, or else the stored balance date of the matching savings account.
 */
package com.cysanex.bank.lastops

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver

import com.androidbolts.topsheet.TopSheetBehavior
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.orientation.OrientationHost
import com.cysanex.bank.behaviors.orientation.createObserver
import com.cysanex.bank.common.activity.BindingActivity
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.delegate.LogoutDelegateProvider
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.ext.hideKeyboard
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.databinding.ActivityLastOpsBinding
import com.cysanex.bank.expressfinance.ExpressFinanceActivity
import com.cysanex.bank.hub.common.helper.OperationHelper.OperationSortType

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

class LastOpsActivity : BindingActivity<ActivityLastOpsBinding>(),
    OrientationHost,
    ReactiveBehavior {
    private val logoutDelegateProvider = LogoutDelegateProvider()
    override fun getLogoutDelegate(): LogoutImplDelegate =
        logoutDelegateProvider.logoutDelegate
    /**
     * Stays false unless onCreate sets it from the SHOW_PURCHASE_DISPUTE_BANNER extra; when that
     * extra is absent it is true only for a CECP account whose view model reports isOwner.
     */
    private var purchaseDisputeBannerShown: Boolean = false
    private lateinit var accountType: ProductType
    private lateinit var mAccountNumber: String

    private val lastOpsViewModel: LastOpsViewModel by scope.viewModel(this)
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@LastOpsActivity.toObserver(),
            createObserver(this@LastOpsActivity, this@LastOpsActivity)
        )
    }

    /**
     * On a tablet both checks are false, so the empty menu is used; on a phone isOffline() is
     * true, so cbank_menu is used whatever the account type.
     */
    override val optionsMenuId: Int?
        get() = if (!isOfflineRestricted() && !isOffline()) {
            R.menu.cbank_empty_menu
        } else {
            R.menu.cbank_menu
        }

    lateinit var topSheetBehavior: TopSheetBehavior<ConstraintLayout>
    private lateinit var filterSpinnerAdapter: ArrayAdapter<String>

    override fun createBindingInflater(): (inflater: LayoutInflater) -> ActivityLastOpsBinding =
        { inflater -> ActivityLastOpsBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setSupportActionBar(binding.lastOpToolbar)
        supportActionBar?.setTitle(intent.extras?.getString("TITLE") ?: getString(R.string.dernieres_op_header_title))
        intent.extras?.getString("SUBTITLE")?.let { supportActionBar?.setSubtitle(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing ACCOUNT_NUMBER extra stops the screen at once with IllegalArgumentException.
        mAccountNumber = intent.extras?.getString("ACCOUNT_NUMBER")
            ?: throw IllegalArgumentException("LastOpsActivity must be loaded with an account number")
        // Fails if the extra is absent (requireNotNull) or is not a ProductType constant name
        // (valueOf); both throw IllegalArgumentException.
        accountType = requireNotNull(
            intent.extras?.getString("ACCOUNT_PRODUCT_TYPE")?.let { ProductType.valueOf(it) }
        )

        // Extras cannot be null here because the account number was already read from them; this
        // is also where the view model is first created, to read isOwner.
        purchaseDisputeBannerShown = requireNotNull(intent.extras).getBoolean(
            "SHOW_PURCHASE_DISPUTE_BANNER",
            accountType == ProductType.CECP && lastOpsViewModel.isOwner
        )

        // Rebuilds the menu now that accountType is set, since optionsMenuId reads it through
        // isOfflineRestricted.
        invalidateOptionsMenu()

        // When no date is found, the title text is left unchanged and an error popin is shown
        // instead.
        getAccountBalanceDate()?.let { date ->
            binding.lastOpTitre.text = resources.getString(R.string.situation_au, date)
        } ?: DialogHelper.showPopinMessage(this, getString(R.string.ws_error_other))

        // The transfer button appears only for CRSC accounts and opens ExpressFinanceActivity.
        binding.virementbutton.visibility = if (accountType == ProductType.CRSC) View.VISIBLE else View.GONE
        binding.virementbutton.setOnClickListener {
            startActivity(android.content.Intent(this, ExpressFinanceActivity::class.java))
        }

        topSheetBehavior = TopSheetBehavior.from(binding.lastOpsTopSheet)
        topSheetBehavior.setHideable(true)
        // Sending drag-driven state changes through setTopSheetState keeps the shadow and keyboard
        // in step when the user moves the sheet by hand.
        topSheetBehavior.setTopSheetCallback(object : TopSheetBehavior.TopSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                setTopSheetState(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float, isOpening: Boolean?) = Unit
        })
        filterSpinnerAdapter = ArrayAdapter(this, R.layout.item_spinner, arrayListOf<String>())

        binding.lastOpsSortAutoComplete.
        apply {
            setAdapter(filterSpinnerAdapter)
            // The clicked position is used directly as an index into OperationSortType.values(),
            // so the labels from sortOptions must be in the same order as that enum.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                lastOpsViewModel.setSort(OperationSortType.values()[position])
            }

            // Top sheet states: 4 is collapsed, 3 is expanded
            binding.lastOpsFilterInputEditText.setOnEditorActionListener { _, _, _ ->
                binding.lastOpsFilterInputEditText.clearFocus()
                // Returning true after collapsing consumes the editor action, so the keyboard's
                // action key only closes the sheet.
                setTopSheetState(4)
                true
            }
            binding.lastOpsFilterInputEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each keystroke sends the whole current text to the view model, not just the
                    // change.
                    lastOpsViewModel.setFilter(s.toString())
                }
            })
            binding.lastOpsFilterInputEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    binding.lastOpsFilterInputEditText.hideKeyboard()
                }
            }

            binding.lastOpsShadow.setOnClickListener {
                setTopSheetState(4)
            }
            binding.topSheetCloseButton.setOnClickListener {
                setTopSheetState(4)
            }

            // The filter field shows on phones only. The sort field shows only on phones and only
            // for CRSC or CECP accounts.
            binding.lastOpsFilterInput.visibility = if (isOffline()) View.VISIBLE else View.GONE
            binding.lastOpsSortInput.visibility = if (isOfflineRestricted()) View.VISIBLE else View.GONE

            // The sheet starts collapsed, which also hides the shadow overlay.
            setTopSheetState(4)
            showOperationsFragment()
        }
    }

    /**
     * Home acts as back, the search action expands the sheet, and any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.menu_action_search_last_op_activity -> {
            setTopSheetState(3)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every onCreate, including recreation; replace swaps out any fragment already
     * restored in the frame, so only one copy is shown.
     */
    private fun showOperationsFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // shareVieModel = true lets the fragment use the same view model that receives this
        // activity's filter and sort input.
        transaction.replace(R.id.lastopcecp_frame,
            LastOpsFragment.newInstance(
                accountNumber = mAccountNumber,
                accountType = accountType,
                shareVieModel = true,
                showPurchaseDispute = purchaseDisputeBannerShown
            )
        )
        transaction.commit()
    }

    /**
     * The state is written only when it differs, but the keyboard is hidden on every call; the
     * shadow shows for any state other than collapsed (4).
     */
    private fun setTopSheetState(newState: Int) {
        if (topSheetBehavior.state != newState) {
            topSheetBehavior.state = newState
        }
        binding.lastOpsFilterInputEditText.hideKeyboard()
        binding.lastOpsShadow.visibility = if (newState == 4) View.GONE else View.VISIBLE
    }

    /**
     * True on any device that AppInfoHelper does not report as a tablet.
     */
    private fun isOffline() = !AppInfoHelper.isTablet()
    /**
     * Reads accountType, so it must not be called before onCreate has assigned it.
     */
    private fun isOfflineRestricted() =
        (accountType == ProductType.CRSC || accountType == ProductType.CECP) && !AppInfoHelper.isTablet()

    /**
     * Each sortOptions emission arrives on the main thread and replaces every label in the
     * adapter, resolved from its labelResource.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            lastOpsViewModel.sortOptions.flowableOnMainThread()
                .doOnNext { filters ->
                    filterSpinnerAdapter.apply {
                        clear()
                        addAll(filters.map { filter ->
                            getString(filter.labelResource)
                        })
                        notifyDataSetChanged()
                    }
                }
                .subscribeFlowable()
        )
    }

    /**
     * For CRSC or CECP, this returns today's date formatted. For other types it returns the
     * balanceDate of the first saved savings entry matching both type and number. It returns null
     * if no entry matches.
     */
    private fun getAccountBalanceDate(): String? {
        return when (accountType) {
            ProductType.CRSC,
            ProductType.CECP -> Date().formatDate()
            else -> UserRetriever.getInstance().user
                    .savings
                    .firstOrNull {
                        it.productType == accountType && it.accountNumber == mAccountNumber
                    }
                    ?.balanceDate
        }
    }
}
