package com.cysanex.bank.offrespass

import android.os.Bundle
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.business.models.offers.OfferPass
import com.cysanex.bank.business.repositories.OfferRepository
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.reactive.subscribeOnIo
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.offrespass.fragments.ConditionsOffresPassFragment
import com.cysanex.bank.offrespass.fragments.DetailsOffresPassFragment
import com.cysanex.bank.offrespass.fragments.ImageOffresPassFragment
import com.cysanex.bank.offrespass.fragments.ListOffresPassFragment
import com.cysanex.bank.offrespass.fragments.SelectCategoryFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.scope.Scope

/**
 * Offres pass MENU interface
 */
class OffresPassActivity : BaseActivity(), SelectCategoryFragment.CategorySelectedListener {
    /**
     * Layout displayed while loading is in progress
     */
    private var loadingView: View? = null

    /**
     * Fragment containing the categories
     */
    private var categoriesFragment: SelectCategoryFragment? = null
    /**
     * Fragment containing the list of offers filtered by categories
     */
    private var offersListFragment: ListOffresPassFragment? = null
    /**
     * Fragment displaying the selected offer's image
     */
    private var imageFragment: ImageOffresPassFragment? = null
    /**
     * Fragment displaying the selected offer's details
     */
    private var detailsFragment: DetailsOffresPassFragment? = null

    /**
     *  [ScopeHolder] dependency that provides the [org.koin.core.scope.Scope] for this activity.
     */
    private val scopeHolder: ScopeHolder = ScopeHolder()
    /**
     * Read through scopeHolder on each access, so the injected repository comes from the holder's
     * scope.
     */
    val scope: Scope get() = scopeHolder.scope

    /**
     * Lazily retrieves the [OfferRepository]
     */
    private val offersRepository by scope.inject<OfferRepository>()

    /**
     * Shows a [DialogHelper] popin indicating an error has occurred
     * which prevented offers pass from being retrieved.
     * @param error retrieving offers
     */
    private fun onOffersError(error: Throwable) {
        // Every failure gets the same generic label, and the error itself is not shown.
        val content = getString(R.string.generic_error_label)
        DialogHelper.showPopinMessageAndExit(this@OffresPassActivity, content, true)
    }

    /**
     * When offers are loaded, attempt to fill the offers list fragment, compute the set of individual categories from those offers,
     * fill the category fragment with that set of categories. Finally, selects the first offer by default on tablets
     *
     * @param offers list of offers to display
     */
    private fun onOffersLoaded(offers: List<OfferPass>) {
        // Drives two mutually exclusive views: exactly one of content and empty layout is visible.
        val hasOffers = offers.isNotEmpty()
        //Only show content if offers list is not empty
        findViewById<View>(R.id.offrePassRoot)?.apply {
            visibility = if (hasOffers) View.VISIBLE else View.GONE
        }
        //Only show "empty content layout" if offer list is empty
        findViewById<View>(R.id.emptyOffers)?.apply {
            visibility = if (!hasOffers) View.VISIBLE else View.GONE
        }
        if (hasOffers) {
            // Offers are set before selectPosition(0) below, so on tablets there is a row to
            // select.
            offersListFragment?.setOffers(offers)
            //Compute the set of individual categories, sorted and with the "filter label" on top
            val categoryFilterLabel = resources.getString(R.string.offres_pass_spinner_header_text)
            // Example: categories "Voyage", "Auto", "Voyage" become "Auto", "Voyage". The order is
            // the plain String order, which is case-sensitive.
            val sortedDistinctCategories = offers
                    .map { it.category }
                    .distinct()
                    .sortedBy { it }
                    .toMutableList()
            // The label takes index 0, so each category sits at its sorted index + 1. For example,
            // the list becomes label, "Auto", "Voyage".
            sortedDistinctCategories.add(0, categoryFilterLabel)
            categoriesFragment?.setCategories(sortedDistinctCategories)
            //On tablets, selects the first offer by default
            if (AppInfoHelper.isTablet()) offersListFragment?.selectPosition(0)

        }
        // Reached only on success. On error the loading view stays up behind the exit popin.
        hideLoading()
        onBackgroundHook()
    }

    /**
     * Passes the selected offer to the image and details fragments
     * @param pass the selected offer
     */
    fun onOfferSelected(pass: OfferPass) {
        // Either fragment is null when its container is absent from the inflated layout, and then
        // that part is skipped.
        imageFragment?.loadImage(pass)
        detailsFragment?.bindOffer(pass)
    }

    /**
     * Shows the loading view and loads the offers from [OfferRepository]
     */
    private fun loadOffers() {
        showLoading()
        // Kept in compositeDisposable so the request is disposed with the activity's other
        // subscriptions.
        disposables.add(offersRepository
                .getOfferPasses()
                .subscribeOnIo()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onOffersError)
                .doOnSuccess(this::onOffersLoaded)
                .subscribe())
    }

    /**
     * For each fragment container present in the layout, replaces it with its fragment, then loads the offers
     */
    private fun setUpFragments() {
        //Keep the reference to the loading view
        loadingView = findViewById(R.id.loading_layout)

        //Replace the fragment displaying the categories
        findViewById<View>(R.id.frame_offres_categories)?.apply {
            // Each fragment is created only if its container exists in the current layout, so any
            // of the references may stay null.
            categoriesFragment = SelectCategoryFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_offres_categories, categoriesFragment!!)
                    .commit()
        }
        //Replace the fragment displaying the list of offers
        findViewById<View>(R.id.frame_list_offres)?.apply {
            offersListFragment = ListOffresPassFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_list_offres, offersListFragment!!)
                    .commit()
        }

        //Replace the fragment displaying the offers' conditions
        findViewById<View>(R.id.frame_conditions_offres)?.apply {
            // The conditions fragment is not kept in a property, so no offer is ever passed to it.
            val imageFragment = ConditionsOffresPassFragment.newInstance()
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_conditions_offres, imageFragment)
                    .commit()
        }
        //Replace the fragment displaying the offer's image
        findViewById<View>(R.id.frame_offres_image)?.apply {
            // Starts with no offer. The offer arrives later through onOfferSelected.
            imageFragment = ImageOffresPassFragment.newInstance(null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_offres_image, imageFragment!!)
                    .commit()
        }
        //Replace the fragment displaying the offer's details
        findViewById<View>(R.id.frame_offres_details)?.apply {
            detailsFragment = DetailsOffresPassFragment.newInstance(null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frame_offres_details, detailsFragment!!)
                    .commit()
        }

        // Must run last: showLoading needs loadingView, and the load callbacks need the fragment
        // references set above.
        loadOffers()

    }

    private fun setUpHeader() {
        header?.apply {
            // The deco follows the connection state at creation time only.
            setDecoShown(sessionManager.isConnected())
            setBackVisible(true)
            setMenuVisible(false)
        }
    }

    /**
     * Sets a loading view visible and clickable
     */
    private fun showLoading() {
        loadingView?.apply {
            visibility = View.VISIBLE
            // A clickable overlay consumes taps, so views underneath are not reachable while
            // loading.
            isClickable = true
        }
    }

    /**
     * Hides the loading view and sets it not clickable
     */
    private fun hideLoading() {
        loadingView?.apply {
            visibility = View.GONE
            isClickable = false
        }
    }

    /**
     * Sets the offersListFragment to fetch offers in the clicked category
     * @param title name of the selected category
     * @param position ordinal position in the array; 0 is reserved for "All offers"
     */
    override fun onCategorySelected(title: String, position: Int) {
        // Position 0 is the filter label inserted in onOffersLoaded, not a real category.
        offersListFragment?.filterByCategory(title, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderLevel(BaseActivity.HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.list_offres_pass_title, 0)
        setUpHeader()
        setUpFragments()
        // Runs after setUpHeader so that, with the menu, it overrides the back/menu visibility set
        // there.
        if (showMenu) {
            header.setBackVisible(false)
            header.setMenuVisible(true)
        }
    }

    override fun getLayoutResId(): Int =
        if (!isTablet && showMenu) {
            R.layout.activity_offres_pass
        } else {
            R.layout.activity_offres_pass_nomenu
        }

    override fun refreshSessionData() {

    }
}
