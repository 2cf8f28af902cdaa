/*
 * Drives the profile hub screen. It shows the user's header details, a list of profile sections
 * from the view model and a delete-account link. Tapping a section opens a detail screen: on
 * phones through this fragment's own nav controller, on tablets inside the nested nav host
 * `profile_detail_nav_container`. `attachDisposable` subscribes the view-model streams that fill
 * the header, toggle the sending overlay, follow redirection requests and push secure key status
 * into the adapter. A secure key tap is not handled directly: the click listener pushes its status
 * into `secureKeyStatusSubject`, and `handleIMEI` then runs the matching permission flow before
 * any navigation happens.
 */
package com.cysanex.bank.profile.choice

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.permission.PermissionBinder
import com.cysanex.bank.common.behaviors.permission.createObserver
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.enhancer.permission.ViewPermissionAction
import com.cysanex.bank.common.ext.composeIMEI
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.applySchedulers
import com.cysanex.bank.common.reactive.replayValue
import com.cysanex.bank.common.reactive.subscribeCompletableWithLogging
import com.cysanex.bank.common.reactive.subscribeWithLogging
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.utils.spannable.appendSpannable
import com.cysanex.bank.common.utils.spannable.buildSpannable
import com.cysanex.bank.common.utils.spannable.character.applyUnderline
import com.cysanex.bank.mfa.hubprofil.SecureKeyState
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import com.cysanex.bank.powertag.impl.startTracking
import com.cysanex.bank.profile.ProfileAdapter
import com.cysanex.bank.profile.ProfileCodeSecretActivity
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.profile.data.ProfileInfo
import com.cysanex.bank.profile.data.ProfileItem.ProfileSection
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.RgpdClassicPopin
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

class NewProfileChoiceFragment : BaseFragment(), ReactiveBehavior, PermissionBinder, ErrorNotifier,
    NavigationControllerFactory {

    /**
     * Must stay declared above the view-model delegates. Kotlin initializes properties in
     * declaration order, and those delegates call `getScope()` at construction, so moving it down
     * would read it before it is set.
     */
    private val scopeHolder = ScopeHolder()

    /**
     * Read only through `fetchStateFlowable`, which drives the tablet-only transaction error
     * screen.
     */
    private val pendingNavViewModel: PendingTransactionNavViewModel by scopedSharedViewModel(getScope())
    /**
     * Handed to the navigation-controller observer in `behaviors`; it is not read anywhere else in
     * this class.
     */
    private val rgpdViewModel: NavigationViewModel by scopedSharedViewModel(getScope())

    private val viewModel: NewProfileViewModel by scopedSharedViewModel(getScope())

    /**
     * Set by `bindReactivePermission`. Every `openPermission*` method dereferences it, so the
     * binding must happen before a secure key tap reaches `handleIMEI`, or the lateinit access
     * throws.
     */
    private lateinit var reactivePermission: RxPermissions

    override val errorListener: ErrorListener by errorListenerDelegate()

    private val oneTrustSdk: OTPublishersHeadlessSDK by inject()

    /**
     * Created in `onViewCreated`. `bindProfileData` and `handleStatusCloudCard` call it, so those
     * streams must not emit before the view exists.
     */
    private lateinit var adapterData: ProfileAdapter

    /**
     * Two trackers share one type but are injected with different screen parameters. This one
     * sends the category, modify-data and incomplete-email events; the next one sends the profile
     * hit and the biometrics activation.
     */
    private val powerTagTracker: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.RGPD_PROFIL)
    }
    private val powerTagAnalytics: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.BIOMETRIE_PROFILE)
    }

    /**
     * Registers three lifecycle observers built from this fragment: the reactive one from
     * `toObserver`, a navigation-controller observer tied to `rgpdViewModel` that shows the
     * navigation icon, and one created with this fragment as the permission binder.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
                toObserver(),
                createObserver(
                        this@NewProfileChoiceFragment,
                        rgpdViewModel,
                        NavigationControllerOption(showNavigationIcon = true)
                ),
                this@NewProfileChoiceFragment.createObserver(this@NewProfileChoiceFragment)
        )
    }

    fun getScope(): Scope = scopeHolder.scope

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getString(R.string.profile_title).also { title ->
            requireActivity().title = title
        }
        // The adapter renders the view model's `profileItems`; this fragment later updates it
        // through `setContactEmail` and `setSecureKeyStatus`.
        adapterData = ProfileAdapter(
            requireContext(),
            viewModel.profileItems
        )
        // The listener receives the tapped item and a status. Every section except SECURE_KEY
        // sends its localized title as the category name. Sections with no branch below do
        // nothing.
        adapterData.setItemClickListener { profileViewAdapterData, status ->
            if (profileViewAdapterData.section != ProfileSection.SECURE_KEY) {
                powerTagTracker.sendRgpdCategoryName(resources.getString(profileViewAdapterData.title))
            }
            when (profileViewAdapterData.section) {
                ProfileSection.COMMUNICATION_PREF -> navigateToCommunication()
                ProfileSection.CODE_SECRET -> openCodeSecret()
                ProfileSection.CONSENT -> navigateToConsent()
                ProfileSection.PERSONNAL_INFO -> navigateToProfileInfo()
                // The status goes into the subject that `handleIMEI` consumes, so the permission
                // request and the navigation both happen in that stream.
                ProfileSection.SECURE_KEY -> viewModel.secureKeyStatusSubject.onNext(status)
                ProfileSection.POSTAL_ADDRESS -> navigateToAddress()
                ProfileSection.COLLECTED_DATA -> showPreferenceCenter()
                ProfileSection.DATA_RIGHTS -> navigateToPersonalData()
                ProfileSection.BIOMETRICS -> {
                    // Biometrics always uses this fragment's own nav controller, on tablets as
                    // well as phones, unlike most other sections.
                    powerTagAnalytics.sendTouchIdActivationProfile(getScreenName(), getString(profileViewAdapterData.title))
                    navigateToBiometrics()
                }
                else -> {

                }
            }
        }

        // The divider is added on tablets only. `SecureKeySpacingDecoration` is always attached
        // but has an effect only on phones.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerViewProfil).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapterData
            val diver = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
            if (AppInfoHelper.isTablet()) {
                it.addItemDecoration(diver)
            }
            it.addItemDecoration(SecureKeySpacingDecoration())
        }

        // The label is underlined through the spannable builders and opens a confirmation dialog
        // rather than acting straight away.
        view.findViewById<TextView>(R.id.profile_choice_delete_account).let {
            it.text = buildSpannable {
                appendSpannable {
                    applyUnderline {
                        SpannableString(getString(R.string.profile_delete_account))
                    }
                }
            }

            it.isClickable = true
            it.setOnClickListener {
                 showDeleteAccountDialog()
            }
        }
        adapterData.notifyDataSetChanged()
        // The profile icon is a second way into profile info, and it sends the
        // modify-personal-data event first.
        val imgProfil = requireView().findViewById<ImageView>(ViewIds.icon_profil_info)
        imgProfil.setOnClickListener {
            powerTagTracker.sendRgpdModifyPersonalData()
            navigateToProfileInfo()
        }
    }

    /**
     * The negative button has an empty handler, so it only closes the dialog. The positive button
     * opens an external web page with `ACTION_VIEW`. `getButton` is called on the result of
     * `show()` because the dialog's buttons exist only once it is shown.
     */
    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(context)
            .setTitle(getString(R.string.profile_delete_account_dialog_title))
            .setMessage(getString(R.string.profile_delete_account_dialog_message))
            .setNegativeButton(getString(R.string.profile_delete_account_dialog_negative_button_text)) { _, _ -> }
            .setPositiveButton(getString(R.string.profile_delete_account_dialog_positive_button_text)) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/espace-client/connexion")))
            }.show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
    }

    /**
     * Depends on the adapter tagging each row view with its section's enum name. On phones, a row
     * tagged "SECURE_KEY" gets a 50 pixel gap above it; on tablets, and for every other row, the
     * offsets stay zero.
     */
    class SecureKeySpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (!AppInfoHelper.isTablet() && view.tag == ProfileSection.SECURE_KEY.name) {
                outRect.top = 50
            }
        }
    }

    /**
     * Runs on every start, so a redirection stored on the view model while another screen was open
     * is followed when the user comes back.
     */
    override fun onStart() {
        super.onStart()
        refreshNavigation()
    }

    /**
     * `userProfile` acts as a one-shot request: PREF_COM opens communication preferences,
     * EDIT_MOBILE opens profile info, and any other value, including null, does nothing.
     */
    private fun refreshNavigation() {
        val redirection = viewModel.userProfile

        when(redirection) {
            PersonalDataEditType.PREF_COM -> navigateToCommunication()
            PersonalDataEditType.EDIT_MOBILE -> navigateToProfileInfo()
            else -> {

            }
        }

        // Cleared after reading, so the next `onStart` does not redirect again.
        viewModel.userProfile = null
    }

    /**
     * Tracking starts and the profile hit is sent once per fragment creation, not on each return
     * to the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        powerTagAnalytics.startTracking()
        powerTagAnalytics.sendProfileHit(getScreenName())
    }


    /**
     * Phones get the nested-scroll layout. Tablets get a layout that must contain a
     * `NavHostFragment` with id `profile_detail_nav_container`, because every tablet branch casts
     * that lookup with `as`.
     */
    override val layoutId: Int
        get() =
            if (!AppInfoHelper.isTablet())
                R.layout.fragment_profil_choice_nestedscrollview
            else
                R.layout.profile_choice_fragment

    override val menuId: Int? = null

    fun getTitleResId(): Int? = null

    /**
     * Stores the permission helper that `composeIMEI` is called on.
     */
    override fun bindReactivePermission(reactivePermission: RxPermissions) {
        this.reactivePermission = reactivePermission
    }

     /**
      * Despite the indentation, only the `isTabletMode` assignment depends on the `isTablet`
      * resource; all six subscriptions are always added. `isTabletMode` is never set back to false
      * here. Disposing the given composite stops every stream.
      */
     override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        viewModel.apply {
            if (resources.getBoolean(R.bool.isTablet))
                isTabletMode = true

                    compositeDisposable.add(
                         observeProfile(this)
                                 .subscribeWithLogging()
                    )

                    compositeDisposable.add(
                            observePendingTransactionError()
                                    .subscribeCompletableWithLogging()
                    )

                    compositeDisposable.add(
                           handleTransparentView()
                                   .subscribeWithLogging()
                    )

                    compositeDisposable.add(handleRedirection(this).subscribeWithLogging())

                    compositeDisposable.add(handleStatusCloudCard(this).subscribeWithLogging())

            // No `applySchedulers` is applied here. The subject is fed from the click listener, so
            // the permission flow starts on the thread that called `onNext`.
            compositeDisposable.add(
                    handleIMEI(this)
                            .subscribeCompletableWithLogging()
            )
        }
    }


    /**
     * Runs for each profile emission: the header and address are bound first, then the email check
     * may show a popin.
     */
    fun onProfileLoaded(profile: ProfileInfo) {
        /**
         * bind userInfo
        */
        bindProfileData(profile)

       bindPendingTransactionState(profile)
    }

    /**
     * A null name or first name leaves the previous text in place. Birth place is lowercased with
     * `Locale.ROOT` and then capitalized, so "FRANCE" becomes "France". Each optional row and its
     * divider are hidden when the value is null or empty; marital status has no divider to hide.
     */
    @SuppressLint("DefaultLocale")
    private fun bindProfileData(profile: ProfileInfo) {
        profile.name?.let {
            requireView().findViewById<TextView>(ViewIds.editing_profil_lastname).text = it.uppercase()
        }
        profile.firstname?.let {
            requireView().findViewById<TextView>(ViewIds.editing_profil_firstname).text = it.uppercase()
        }

        // The identifier comes from the application's stored user data, not from the profile
        // object passed in.
        val identifier = CarrefourBankApplication.instance.getUserData().userId
        requireView().findViewById<TextView>(ViewIds.editing_profil_identify).text = identifier
        requireView().findViewById<LinearLayout>(ViewIds.profile_div1).visibility =
                if (!identifier.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.profile_view_div1).visibility =
                if (!identifier.isNullOrEmpty()) View.VISIBLE else View.GONE

        val birthDate = profile.birthdate
        requireView().findViewById<TextView>(ViewIds.editing_profil_birth_date).text = birthDate
        requireView().findViewById<LinearLayout>(ViewIds.profile_div2).visibility =
                if (!birthDate.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.profile_view_div2).visibility =
                if (!birthDate.isNullOrEmpty()) View.VISIBLE else View.GONE

        val birthPlace = profile.birthcountry
        requireView().findViewById<TextView>(ViewIds.editing_profil_birth_place).text =
                birthPlace?.lowercase(Locale.ROOT)?.capitalize()
        requireView().findViewById<LinearLayout>(ViewIds.profile_div3).visibility =
                if (!birthPlace.isNullOrEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.profile_view_div3).visibility =
                if (!birthPlace.isNullOrEmpty()) View.VISIBLE else View.GONE

        val maritalStatus = profile.familysituation
        requireView().findViewById<TextView>(ViewIds.editing_profil_maritale).text = maritalStatus
        requireView().findViewById<LinearLayout>(ViewIds.profile_div4).visibility =
                if (!maritalStatus.isNullOrEmpty()) View.VISIBLE else View.GONE

        // The address is null only when both street and postal code are null. For example, "1 rue
        // A", "75001" and "Paris" become "1 RUE A\n75001 PARIS" once uppercased below.
        val address = if (profile.adressstreet == null && profile.postalCode == null) {
            null
        } else {
            "${profile.adressstreet ?: ""}\n${profile.postalCode} ${profile.city}"
        }
        adapterData.setContactEmail(address?.uppercase())
    }


    /**
     * A null or empty email shows the popin and sends the incomplete-email event. This is checked
     * on every profile emission, so the popin can appear again each time the profile is
     * re-emitted.
     */
    private fun bindPendingTransactionState(profile: ProfileInfo) {
        val profileAddressIsInfoMandatory = profile.email.isNullOrEmpty()
        if (profileAddressIsInfoMandatory) {
            showAddressUnfinishedPopin()
            powerTagTracker.sendRgpdEmailIncomplete()
        }
    }

    /**
     * The single action opens profile info and then dismisses the dialog.
     */
    private fun showAddressUnfinishedPopin() {
        RgpdClassicPopin(
                requireContext(),
                R.string.popin_profil_address_unfinish_title,
                R.string.popin_profil_address_unfinish_desc,
                R.string.popin_profil_address_unfinish_button,
                null,
                { dialog -> navigateToProfileInfo(); dialog.dismiss() },
                null
        ).buildClassicDialog()
    }

    /**
     * ACTIVATE leads to the secure key hub once the permission flow allows it.
     */
    private fun openPermissionForSecureKey(): Completable =
            reactivePermission.composeIMEI(requestPermissionsEnhancer())


    /**
     * BLOCKED leads to the find-out-more screen using the default `isBlocked` value of true.
     */
    private fun openPermissionForBlocked(): Completable =
            reactivePermission.composeIMEI(rgpdPermissionsEnhancer())


    /**
     * Any other state also leads to find-out-more, but with `isBlocked` set to false.
     */
    private fun openPermissionDefault(): Completable =
            reactivePermission.composeIMEI(ViewPermissionAction(openPermissionDefaultCompletable(false), Completable.complete(), Completable.complete()))


    /**
     * In each of these actions the last two slots are `Completable.complete()`, so they finish
     * without any effect.
     */
    fun requestPermissionsEnhancer(): ViewPermissionAction =
            ViewPermissionAction(createHubNavigateCompletable(), Completable.complete(), Completable.complete())


    private fun rgpdPermissionsEnhancer(): ViewPermissionAction =
            ViewPermissionAction(openPermissionDefaultCompletable(), Completable.complete(), Completable.complete())

    // On tablets the detail screens are shown in the nested navigation container.
    private fun openPermissionDefaultCompletable(findOutMoreIsBlocked: Boolean = true): Completable =
        Completable.fromCallable {
            // `fromCallable` defers the navigation until `composeIMEI` subscribes. On phones the
            // Safe Args action carries the flag. On tablets the same flag goes in a bundle under
            // "isBlocked", and that key must match the destination's argument name.
            if (!AppInfoHelper.isTablet()) {
                val navController = findNavController()
                val action = ProfileChoiceDirections.toFindOutMore()
                action.setIsBlocked(findOutMoreIsBlocked)
                navController.navigate(action)
            } else {
                val navHostFragment =
                        childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
                navHostFragment.navController.navigate(
                        R.id.hubSecurekeyFindOutMoreFragment,
                        bundleOf("isBlocked" to findOutMoreIsBlocked)
                )
            }
        }

    /**
     * Opens the injected SDK's preference-center UI over the host activity; collected-data
     * settings are not part of the navigation graph.
     */
    private fun showPreferenceCenter() {
        oneTrustSdk.showPreferenceCenterUI(requireActivity())
    }

    /**
     * Navigates only on tablets and only when `hasError` is true. On phones every fetch state
     * completes with no effect.
     */
    private fun createPendingErrorCompletable(hasError: Boolean): Completable =
        Completable.fromCallable {
            if (AppInfoHelper.isTablet() && hasError) {
                val navHostFragment =
                        childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
                navHostFragment.navController.navigate(R.id.transactionErrorFragment)
            }
        }

    /**
     * Routes to the secure key hub graph, either through a Safe Args action or directly by graph
     * id in the nested host.
     */
    private fun createHubNavigateCompletable(): Completable = Completable.fromCallable {
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(ProfileChoiceDirections.toHubProfilGraph())
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.hub_profil_graph)
        }
    }

    private fun navigateToBiometrics() {
        findNavController().navigate(R.id.profileBiometricsFragment)
    }

    /**
     * Returns the current destination's label. If there is no destination or no label, it falls
     * back to the class's simple name, "NewProfileChoiceFragment".
     */
    fun getScreenName(): String {
        return findNavController().currentDestination?.label?.toString() ?: run {
            NewProfileChoiceFragment::class.java.simpleName
        }
    }

    /**
     * Each fetch state is passed as the boolean `hasError` to `createPendingErrorCompletable`.
     */
    private fun observePendingTransactionError(): Completable =
            pendingNavViewModel.fetchStateFlowable
                    // bind info pending
                    .applySchedulers()
                    .flatMapCompletable(::createPendingErrorCompletable)

    /**
     * Each emission calls `onProfileLoaded` on the schedulers chosen by `applySchedulers`.
     */
    private fun observeProfile(viewModel: NewProfileViewModel): Flowable<ProfileInfo> =
            // bind profile info
            viewModel.profileDataSubject
                    .applySchedulers()
                    .doOnNext(::onProfileLoaded)

    private fun handleTransparentView(): Flowable<Boolean> =
            viewModel.sendingMailState
                    .applySchedulers()
                    .doOnNext {
                        // While mail is sending, the overlay is visible, clickable and enabled,
                        // which blocks taps on the views below it. The null-safe `view?` makes a
                        // late emission harmless once the view is gone.
                        view?.findViewById<View>(ViewIds.profil_transparent_view)?.visibility = if (it) View.VISIBLE else View.GONE
                        view?.findViewById<View>(ViewIds.profil_transparent_view)?.isClickable = it
                        view?.findViewById<View>(ViewIds.profil_transparent_view)?.isEnabled = it
                    }

    private fun handleIMEI(viewModel: NewProfileViewModel): Completable =
            viewModel.secureKeyStatusSubject
                    .flatMapCompletable {
                        when (it) {
                            SecureKeyState.ACTIVATE -> openPermissionForSecureKey()
                            SecureKeyState.BLOCKED -> openPermissionForBlocked()
                            else -> openPermissionDefault()
                        }
                    }

    /**
     * Each value is a destination id. `distinctUntilChanged` drops only back-to-back repeats: ids
     * 5, 5, 7 navigate to 5 and then to 7.
     */
    private fun handleRedirection(viewModel: NewProfileViewModel): Flowable<Int> =
            viewModel.refreshRequests
                    .distinctUntilChanged()
                    .applySchedulers()
                    .doOnNext {
                        if (!AppInfoHelper.isTablet()) {
                            findNavController().navigate(it)
                        } else {
                            val navHostFragment =
                                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
                            navHostFragment.navController.navigate(it)
                        }
                    }
                    .replayValue()

    /**
     * Forwards each secure key state to the adapter so that row can redraw its status.
     */
    private fun handleStatusCloudCard(viewModel: NewProfileViewModel): Flowable<SecureKeyState> =
            viewModel.secureKeyStatusStream
                    .applySchedulers()
                    .doOnNext { adapterData.setSecureKeyStatus(it) }


    /**
     * The same phone/tablet split appears in the methods below: phones use Safe Args directions,
     * tablets navigate the nested host by destination id.
     */
    private fun navigateToPersonalData() {
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(ProfileChoiceDirections.toPersonalData())
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.personnalDataFragment)
        }
    }

    private fun navigateToProfileInfo() {
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(ProfileChoiceDirections.toProfileInfo())
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.profileInfoFragment)
        }
    }

    private fun navigateToAddress() {
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(ProfileChoiceDirections.toAddressSimplified())
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.profileAddressSimplifiedFragment)
        }
    }

    private fun navigateToCommunication() {
        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(ProfileChoiceDirections.toCommunicationPreference())
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.communicationPreferenceFragment)
        }
    }

    /**
     * Phone and tablet use different destination ids here, `profilConsentFragment` and
     * `profilConsentmentFragment`, so the two graphs must each define their own.
     */
    private fun navigateToConsent() {

        if (!AppInfoHelper.isTablet()) {
            findNavController().navigate(R.id.profilConsentFragment)
        } else {
            val navHostFragment =
                    childFragmentManager.findFragmentById(R.id.profile_detail_nav_container) as NavHostFragment
            navHostFragment.navController.navigate(R.id.profilConsentmentFragment)
        }
    }

    /**
     * The secret code screen is started as its own activity on both phones and tablets, outside
     * either nav controller.
     */
    private fun openCodeSecret() {
        ProfileCodeSecretActivity.start(requireContext())
    }
}
