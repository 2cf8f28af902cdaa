/*
 * Shows the five personal-data rights (delete, access, limit, opposition, portability) as checkbox
 * rows and collects the ones the user confirms. Everything renders from
 * RgpdConsentViewModel.stateProcessor. A row tap tags analytics and pushes a PersonnalDataStatus.
 * The consent and data event streams open dialogs, and confirming a dialog sets the matching check
 * flag in a new state. Each state emission redraws the rows, copies the checked labels into
 * profileViewModel.rgpdForm.items and updates the register button. All streams are subscribed in
 * attachDisposable. Several handlers cast the host to NewProfileActivity, so this fragment only
 * works inside that activity.
 */
package com.cysanex.bank.rgpd.personnal_data

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehaviorObserver
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.cloudcard.transaction.ScaOperation
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.sms.otp.MfaAuthenticationOTPActivity
import com.cysanex.bank.powertag.impl.tagScreen
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.profile.NewProfileViewModel
import com.cysanex.bank.rgpd.editingprofile.EditingProfilSecureKeyActivity
import com.cysanex.bank.rgpd.model.DataUsageChoice
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.PersonalDataEditingDialogs
import com.cysanex.bank.rgpd.model.PhoneNumberUtils
import com.cysanex.bank.rgpd.model.ResultStatus
import com.cysanex.bank.rgpd.model.RgpdClassicPopin
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataStatus
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.bank.rgpd.viewmodel.PersonnalData
import com.cysanex.bank.rgpd.viewmodel.RgpdConsentViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import kotlinx.android.synthetic.main.profil_personnal_data_fragment.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Its ReactiveBehavior role is filled by attachDisposable, its NavigationControllerFactory role by
 * navigation(), and its PhoneNumberUtils role by the phone normalizing and masking used in onOTP.
 */
class PersonnalDataFragment : BehaviorFragment(), ReactiveBehavior,
  NavigationControllerFactory,
  PhoneNumberUtils {

  /**
   * All three view models come from the same Koin scope. This fragment reads its state from
   * viewModel and writes the user's choices into profileViewModel.rgpdForm.
   */
  private val viewModel by scopedSharedViewModel<RgpdConsentViewModel>(getKoinScope())

  private val profileViewModel by scopedSharedViewModel<NewProfileViewModel>(getKoinScope())

  private val rightsViewModel by scopedSharedViewModel<NavigationViewModel>(getKoinScope())

  /**
   * Set on every state emission in handleVisibleButton, and read only when register is tapped. It
   * is true when the access or delete right is checked.
   */
  private var authentRequired = false
  /**
   * The tracker is built for the RGPD_MES_DROITS screen, so every tag sent below belongs to that
   * screen.
   */
  private val powerTagTracker: PowerTagActionTracker by inject {
    parametersOf(PowerTagScreen.RGPD_MES_DROITS)
  }

  /**
   * Its back listener also clears rgpdForm.items, so selections already synced into the form are
   * dropped before the state reset and the navigation up.
   */
  private val navigationBehavior by boundBehavior(boundObserver,
    callback = {
      navigation(rightsViewModel,
        NavigationControllerOption(backListener = {
          profileViewModel.rgpdForm.items.clear()
          viewModel.resetState()
          findNavController().navigateUp()
        },
          disableBack = true))
    })

  private val reactiveBehavior: ReactiveBehaviorObserver by boundBehavior(boundObserver,
    callback = { toObserver() })

  private val race = listOf(
    R.string.profil_personnal_data_field1,
    R.string.profil_personnal_data_field2,
    R.string.profil_personnal_data_field3,
    R.string.profil_personnal_data_field4,
    R.string.profil_personnal_data_field5, )

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    tagScreen(powerTagTracker)

    requireActivity().setTitle("MES DROITS")

    // The callback is tied to viewLifecycleOwner, so it is removed with the view. Unlike the
    // navigationBehavior listener, it resets the view-model state but leaves rgpdForm.items as
    // they are.
    getActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          viewModel.resetState()
          findNavController().navigateUp()
        }
    })

    val desc: String = resources.getString(R.string.profil_personnal_data_desc)

    // Tapping the link saves the PREF_COM edit state in the host activity and leaves this screen.
    // updateDrawState recolours the link text with the editing_profil_field colour.
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(ResourcesCompat.getColor(getResources(), R.color.editing_profil_field, null))
      }

      override fun onClick(textView: View) {
        val editTypePrefCom = PersonalDataEditType.PREF_COM
        (activity as NewProfileActivity).saveRgpdState(editTypePrefCom)
        findNavController().navigateUp()
      }
    }
    // The link covers the last 16 characters of the description
    val ss = SpannableString(desc)
    // The description must be at least 16 characters long. Otherwise the start index is negative
    // and setSpan throws.
    ss.setSpan(clickableSpan, desc.length - 16, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    profil_personnal_desc
      .apply {
        // Without LinkMovementMethod the ClickableSpan never receives taps. The transparent
        // highlight removes the tint shown while a link is pressed.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        text = ss
      }
  }

  /**
   * Each loading flag is forwarded to the activity spinner on the main thread, because showSpinner
   * touches views.
   */
  private fun handleLoading(viewModel: RgpdConsentViewModel): Flowable<Boolean> = viewModel.loadingStates
    .flowableOnMainThread()
    .doOnNext {
      val newProfileActivity = activity as NewProfileActivity
      newProfileActivity.showSpinner(it)
    }

  /**
   * A locked event opens the blocked-enrollment screen on top of the current flow.
   */
  private fun handleAuthentBlocked(viewModel: RgpdConsentViewModel): Flowable<Unit> = viewModel.lockedEvents.doOnNext {
    startActivity(
      Intent(
        requireContext(),
        MfaEnrollmentBlockedActivity::class.java
      )
    )
  }

  /**
   * Opens one classic popin per consent event. Its confirm callback sends the confirmation tag for
   * the current status, sets the matching check flag, and then closes the dialog.
   */
  private fun handlePopin(viewModel: RgpdConsentViewModel): Flowable<PersonnalDataItem.StandardItem> {
    return viewModel.consentEvents
      .doOnNext { standardItem ->
        val rgpdPopin = RgpdClassicPopin(
          requireContext(), standardItem.title, standardItem.description, R.string.profil_personnal_btn,
          null,
          {
            // Both when blocks read statusProcessor at confirm time, so the last row tapped
            // decides. LIMIT and OPPOSITION fall into else here because they are confirmed through
            // handleEditPopin.
            when (viewModel.statusProcessor.value) {
              PersonnalDataStatus.DELETE -> powerTagTracker.sendRgpdConfirmedDeleteData()
              PersonnalDataStatus.ACCESS -> powerTagTracker.sendRgpdConfirmedAccessData()
              PersonnalDataStatus.PORTABILITY -> powerTagTracker.sendRgpdConfirmedPortability()
              else -> {}
            }
            when (viewModel.statusProcessor.value) {
              PersonnalDataStatus.ACCESS -> {
                viewModel.stateProcessor.onNext(viewModel.stateProcessor.value?.copy(isAccesRightCheck = true))
              }
              PersonnalDataStatus.DELETE -> {
                viewModel.stateProcessor.onNext((viewModel.stateProcessor.value)?.copy(isDeleteRightCheck = true))
              }
              PersonnalDataStatus.PORTABILITY -> {
                viewModel.stateProcessor.onNext((viewModel.stateProcessor.value)?.copy(isPortabilityCheck = true))
              }
              else -> {}
            }
            it.cancel()
          },
          null
        )
        rgpdPopin.buildClassicDialog()
      }
  }

  /**
   * Opposition and limit items get editing dialogs. Their callbacks receive a pair: first is the
   * selected index and second is the label to store. The opposition label goes to labels[1] and
   * the limit label to labels[0].
   */
  private fun handleEditPopin(viewModel: RgpdConsentViewModel): Flowable<PersonnalDataItem> {
    return viewModel.dataEvents.doOnNext {
      when (it) {
        is PersonnalDataItem.OppositionItem -> {
          PersonalDataEditingDialogs(
            requireContext(), it.title, it.description,
            buttonCallBack = {
              profileViewModel.rgpdForm.labels[1] = it.second
              viewModel.stateProcessor.onNext((viewModel.stateProcessor.value)?.copy(isOppositionCheck = true))
            }
          ).createOppositionDialog(it)
        }
        is PersonnalDataItem.LimitItem -> {
          PersonalDataEditingDialogs(
            requireContext(), it.title, it.description,
            buttonCallBack = {
              if (it.first > 0) {
                // The index is used as a position in DataUsageChoice.values(), so it must be below
                // the number of choices. For example, first = 2 picks values()[2] and stores its
                // resolved string as rgpdForm.url. Index 0 leaves url unchanged.
                val choice = DataUsageChoice.values()[it.first]

                profileViewModel.rgpdForm.url =
                  requireContext().resources.getString(choice.choice)
              }
              profileViewModel.rgpdForm.labels[0] = it.second

              viewModel.stateProcessor.onNext((viewModel.stateProcessor.value)?.copy(isLimitCheck = true))
            }
          ).createLimitDialog(it)
        }
        else -> {}
      }
    }
  }

  /**
   * A success event closes this screen.
   */
  private fun handleBack(viewModel: RgpdConsentViewModel): Flowable<Unit> = viewModel.successEvents.doOnNext {
    findNavController().navigateUp()
  }

  /**
   * Launches the secure-key screen in transaction mode from the activity with request code 200, so
   * the result returns to NewProfileActivity. RIGHT is recorded as the current edit type first.
   */
  private fun handleDps2CodePin(viewModel: RgpdConsentViewModel): Flowable<Unit> = viewModel.pushCompleteEvents.doOnNext {
    val intent = Intent(requireContext(), EditingProfilSecureKeyActivity::class.java).apply {
      putExtra("transactionMode", true)
    }
    (activity as NewProfileActivity).setCurrentEditType(PersonalDataEditType.RIGHT)
    (activity as NewProfileActivity).startActivityForResult(intent, 200)
  }

  /**
   * Moved to the main thread because onOTP starts an activity.
   */
  private fun handleOTP(viewModel: RgpdConsentViewModel): Flowable<Unit> = viewModel.smsCompleteEvents
    .flowableOnMainThread()
    .doOnNext {
      onOTP()
    }

  /**
   * Every state emission rebinds all five rows and the register listener, then syncs the pending
   * items. Each row lambda only tags analytics and pushes a status; it does not change the check
   * flags itself.
   */
  private fun buildUI(viewModel: RgpdConsentViewModel): Flowable<PersonnalData> = viewModel.stateProcessor.doOnNext { personnalData ->
    row(delete_right, personnalData.deleteRight, personnalData.isDeleteRightCheck) {
      powerTagTracker.sendRgpdDeleteDataPopin()
      viewModel.statusProcessor.onNext(PersonnalDataStatus.DELETE)
    }
    row(acces_right, personnalData.acces_right, personnalData.isAccesRightCheck) {
      powerTagTracker.sendRgpdAccessDataPopin()
      viewModel.statusProcessor.onNext(PersonnalDataStatus.ACCESS)
    }
    row(limit_right, personnalData.limit_right, personnalData.isLimitCheck) {
      powerTagTracker.sendRgpdLimitationPopin()
      viewModel.statusProcessor.onNext(PersonnalDataStatus.LIMIT)
    }
    row(opposition_right, personnalData.opposition_right, personnalData.isOppositionCheck) {
      viewModel.statusProcessor.onNext(PersonnalDataStatus.OPPOSITION)
      powerTagTracker.sendRgpdOppositionPopin()
      // Only the opposition row clears sessionKey before its flow continues.
      viewModel.sessionKey = null
    }
    row(portability_right, personnalData.portability, personnalData.isPortabilityCheck) {
      powerTagTracker.sendRgpdPortabilityPopin()
      viewModel.statusProcessor.onNext(PersonnalDataStatus.PORTABILITY)
    }

    // Rights that need authentication go through the OTP request. Otherwise the success banner is
    // shown at once and the screen closes.
    personnal_data_register.setOnClickListener {
      if (authentRequired)
        requestOtp()
      else {
        (activity as NewProfileActivity).showResultBanner(Pair(PersonalDataEditType.RIGHT, ResultStatus.SUCCESS))
        findNavController().navigateUp()
      }
    }

    syncSelectedRights(personnalData)
  }

  /**
   * The state is reset before the view goes, so reopening the screen starts from a fresh state.
   */
  override fun onDestroyView() {
    viewModel.resetState()
    super.onDestroyView()
  }

  /**
   * Sets up one included row view. etext is both the checkbox label and the value passed to the
   * click block. The padding values are pixels, because View.setPadding takes pixels.
   */
  private fun row(view: View, etext: Int, check: Boolean, block: (Int) -> Unit) {
    view.findViewById<LinearLayout>(R.id.container)?.setPadding(16, 30, 16, 30)
    view.findViewById<CheckBox>(R.id.preference_item_checkbox).apply {
      this.text = context.getText(etext)
      this.setTypeface(typeface, Typeface.BOLD)
      this.setTextColor(ResourcesCompat.getColor(resources, R.color.circle_blue_normal, null))
      this.setPadding(7, 5, 0, 5)
      // The checkbox does not take taps itself, so taps reach the row listener. Its checked state
      // comes only from PersonnalData.
      isClickable = false
      isFocusable = false
      isChecked = check
    }
    view.setOnClickListener { block(etext) }
    // Only the portability row (field5) hides its divider, since it is the last row.
    view.findViewById<View>(R.id.divider).visibility = if (etext != R.string.profil_personnal_data_field5) View.VISIBLE else View.INVISIBLE
  }

  /**
   * Adds the label of each checked right once and never removes any. For example, with delete and
   * access checked and an empty list, the list becomes [field1, field2] in that order. A repeated
   * emission adds nothing. The list is then assigned to rgpdForm.items.
   */
  private fun syncSelectedRights(rights: PersonnalData) {
    if (rights.isPortabilityCheck && !viewModel.pendingItems.contains(getString(R.string.profil_personnal_data_field5))) {
      viewModel.pendingItems.add(getString(R.string.profil_personnal_data_field5))
    }
    if (rights.isOppositionCheck && !viewModel.pendingItems.contains(getString(R.string.profil_personnal_data_field4))) {
      viewModel.pendingItems.add(getString(R.string.profil_personnal_data_field4))
    }
    if (rights.isDeleteRightCheck && !viewModel.pendingItems.contains(getString(R.string.profil_personnal_data_field1))) {
      viewModel.pendingItems.add(getString(R.string.profil_personnal_data_field1))
    }
    if (rights.isLimitCheck && !viewModel.pendingItems.contains(getString(R.string.profil_personnal_data_field3))) {
      viewModel.pendingItems.add(getString(R.string.profil_personnal_data_field3))
    }
    if (rights.isAccesRightCheck && !viewModel.pendingItems.contains(getString(R.string.profil_personnal_data_field2))) {
      viewModel.pendingItems.add(getString(R.string.profil_personnal_data_field2))
    }
    profileViewModel.rgpdForm.items = (viewModel.pendingItems)
  }

  /**
   * The green toaster tag is sent only on SUCCESS, but the banner is shown for every result.
   */
  private fun handleBanner(viewModel: RgpdConsentViewModel): Flowable<Pair<PersonalDataEditType, ResultStatus>> = viewModel.resultEvents
    .flowableOnMainThread()
    .doOnNext {
      if (it.second == ResultStatus.SUCCESS) {
        powerTagTracker.sendRgpdGreenToasterRgpd()
      }
      (activity as NewProfileActivity).showResultBanner(it)
    }

  /**
   * The register button is hidden only while all five flags are false. For example, with only
   * limit checked the button shows and authentRequired is false, so tapping register shows the
   * banner directly.
   */
  private fun handleVisibleButton(viewModel: RgpdConsentViewModel): Flowable<PersonnalData> = viewModel.stateProcessor.doOnNext {

    if (!it.isPortabilityCheck && !it.isAccesRightCheck
      && !it.isDeleteRightCheck
      && !it.isLimitCheck
      && !it.isOppositionCheck) {
      personnal_data_register.visibility = View.GONE
    } else personnal_data_register.visibility = View.VISIBLE

    // This runs in a different subscription from buildUI. The order between them does not matter,
    // because the register listener reads the flag at tap time.
    this@PersonnalDataFragment.authentRequired = it.isAccesRightCheck || it.isDeleteRightCheck
  }

  override val layoutId = R.layout.profil_personnal_data_fragment

  override val menuId: Int? = null

  /**
   * Each handler's subscription goes into the composite, so disposing it stops them all. buildUI
   * and handleVisibleButton both subscribe to stateProcessor.
   */
  override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    val handlePopin = handlePopin(viewModel)
    compositeDisposable.add(handlePopin.subscribeFlowable())
    val handleEditPopin = handleEditPopin(viewModel)
    compositeDisposable.add(handleEditPopin.subscribeFlowable())
    val buildUI = buildUI(viewModel)
    compositeDisposable.add(buildUI.subscribeFlowable())
    val handleVisibleButton = handleVisibleButton(viewModel)
    compositeDisposable.add(handleVisibleButton.subscribeFlowable())
    val handleBanner = handleBanner(viewModel)
    compositeDisposable.add(handleBanner.subscribeFlowable())
    val handleBack = handleBack(viewModel)
    compositeDisposable.add(handleBack.subscribeFlowable())
    val handleDps2CodePin = handleDps2CodePin(viewModel)
    compositeDisposable.add(handleDps2CodePin.subscribeFlowable())
    val handleOtp = handleOTP(viewModel)
    compositeDisposable.add(handleOtp.subscribeFlowable())
    val handleAuthentBlocked = handleAuthentBlocked(viewModel)
    compositeDisposable.add(handleAuthentBlocked.subscribeFlowable())
    val handleLoading = handleLoading(viewModel)
    compositeDisposable.add(handleLoading.subscribeFlowable())
  }

  /**
   * This only signals the view model. The OTP screen itself opens from smsCompleteEvents in
   * handleOTP.
   */
  private fun requestOtp() {
    viewModel.refreshTrigger.onNext(Unit)
  }

  private fun onOTP() {
    with(activity as NewProfileActivity) { setCurrentEditType(PersonalDataEditType.RIGHT) }
    val profileActivity = activity as NewProfileActivity
    val mIntent = Intent(requireContext(), MfaAuthenticationOTPActivity::class.java)
    // The phone number falls back to "error" when phoneDto or phoneNumber is null, or when
    // normalization returns null. Otherwise the normalized digits are masked.
    val phone = CarrefourBankApplication.instance.getUserData().phoneDto
    val rawNumber = phone?.let {
      phone.phoneNumber?.let {
        normalizePhoneNumber(it)
          ?.let { digits -> maskPhoneNumber(digits) }
      } ?: "error"
    } ?: "error"
    mIntent.putExtra("phoneNumber", rawNumber)
    // typeOperation is added only when a state exists. Its value is the screen title in lower
    // case.
    if (viewModel.stateProcessor.value != null) mIntent.putExtra(
      "typeOperation",
      "MES DROITS".lowercase(Locale.ROOT)
    )
    mIntent.putExtra("authentType", ScaOperation.OPTINS_MODIFICATION.value.toString())
    // The same request code 200 as the secure-key launch is used, with the edit type already set
    // to RIGHT.
    profileActivity.startActivityForResult(mIntent, 200)
  }
}
