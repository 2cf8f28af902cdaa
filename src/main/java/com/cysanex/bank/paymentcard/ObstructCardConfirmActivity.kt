/*
 * Final step of card blocking: shows the blocked card in the same one-item carousel, with
 * fragments that describe the result. The card, reason and reference come from the extras that
 * ObstructCardActivity sends. The reference fragment is added only when the reference is
 * non-empty, and the activity supplies its text through getReferenceText. The fragments call back
 * through listener interfaces: a new-card request opens a dialog, and back-to-home calls
 * finishWithCode4. A selected number is stored, and once call permission is granted the logout
 * hook runs and a call dialog shows that number.
 */
package com.cysanex.bank.paymentcard

import android.os.Bundle
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.cardmanagement.adapters.CardCarouselAdapter
import com.cysanex.bank.cardmanagement.carousel.CarouselProminentLayoutManager
import com.cysanex.bank.cardmanagement.carousel.SnapPositionListener
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel
import com.cysanex.bank.common.dto.ObstructionReason
import com.cysanex.bank.common.utils.DialogHelper
import com.cysanex.bank.paymentcard.callback.ActiveButtonsListener
import com.cysanex.bank.paymentcard.callback.CardNumberListener
import com.cysanex.bank.paymentcard.callback.ReferenceProvider
import com.cysanex.bank.paymentcard.selection.InactiveButtonsFragment
import com.cysanex.bank.paymentcard.selection.InactiveDetailFragment
import com.cysanex.bank.paymentcard.selection.ReferenceFragment
import kotlinx.android.synthetic.main.obstruct_card_step3_activity.*

class ObstructCardConfirmActivity : BaseActivity(), ActiveButtonsListener, ReferenceProvider, CardNumberListener {
    private lateinit var snapHelper: SnapHelper
    private lateinit var cardPagerAdapterCard: CardCarouselAdapter
    private lateinit var carouselScrollListener: SnapPositionListener
    private lateinit var card: Card
    private lateinit var obstructReason: ObstructionReason
    // Stays empty until onCardNumberSelected stores a number.
    private var phoneNumber = ""
    // Empty when no reference was passed, and an empty value keeps the reference fragment out of
    // the layout.
    private var oppoReference = ""

    // Lazy, so each fragment is created once, the first time showFragments uses it.
    private val referenceFragment by lazy { ReferenceFragment.newInstance() }
    private val detailFragment by lazy { InactiveDetailFragment.newInstance() }
    private val buttonsFragment by lazy { InactiveButtonsFragment.newInstance() }

    override fun getLayoutResId(): Int = R.layout.obstruct_card_step3_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        snapHelper = LinearSnapHelper()

        cardPagerAdapterCard = CardCarouselAdapter(listOf(), { obstruction_card_step3_activity_card.smoothScrollToPosition(it) })

        val layoutManager = CarouselProminentLayoutManager(this)

        obstruction_card_step3_activity_card.layoutManager = layoutManager
        obstruction_card_step3_activity_card.adapter = cardPagerAdapterCard

        snapHelper.attachToRecyclerView(obstruction_card_step3_activity_card)
        snapHelper.findSnapView(layoutManager)
        carouselScrollListener = SnapPositionListener(snapHelper) { pos ->
            cardPagerAdapterCard.setPosition(pos)
        }
        obstruction_card_step3_activity_card.addOnScrollListener(carouselScrollListener)

        // Extras must be present. If they are not, card stays uninitialised and refreshSessionData
        // would throw when it reads it.
        intent?.extras?.let {
            card = it.getParcelable("ONLINE_OBSTRUCTION_OBSTRUCTED_CARD")!!
            // The cast is to a non-null type, so a missing or null reason extra throws here.
            obstructReason = it.getSerializable("ONLINE_OBSTRUCTION_OBSTRUCTION_REASON") as ObstructionReason
            obstructReason.let {
                val reasonStringId = it.id
            }
            // The empty default means a missing reference is handled the same as no reference.
            oppoReference = it.getString("ONLINE_OBSTRUCTION_OPPO_REF","")
        }


        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, R.string.header_payment_card, 0)

        openConnectScreen()
        showFragments()

        onBackgroundHook()
    }

    private fun showFragments() {
        // For example, an empty reference means only the detail and buttons containers get
        // fragments, while a non-empty one fills all three in a single commit.
        val hasReference = oppoReference.isNotEmpty()
        val transaction = supportFragmentManager.beginTransaction()
        if(hasReference) {
            transaction.replace(R.id.card_inactive_reference, referenceFragment)
        }
        transaction
            .replace(R.id.card_inactive_detail, detailFragment)
            .replace(R.id.card_inactive_buttons, buttonsFragment)
            .commit()
    }

    override fun refreshSessionData() {
        // Always one card at position 0, the blocked copy received from the previous step.
        cardPagerAdapterCard.updateCards(listOf(card), 0, true)
    }

    override fun getReferenceText(): String {
        return oppoReference
    }

    override fun onNewCardClicked() {
        DialogHelper.showNewCardCommandDialog(this)
    }

    override fun onBackToHomeClicked() {
        finishWithCode4()
    }

    override fun onCallPermissionGranted() {
        onLogoutHook()
        // The same stored number is passed as both arguments. If none was selected, it is still
        // the empty string.
        DialogHelper.showErrorWithCallDialog(this, phoneNumber, phoneNumber)
    }

    override fun onCardNumberSelected(phoneNumber: String) {
        // Kept for later use by onCallPermissionGranted.
        this.phoneNumber = phoneNumber
    }


}
