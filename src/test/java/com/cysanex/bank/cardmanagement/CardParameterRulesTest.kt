/*
 * Tests CardParameterAdapter's switches. rows() binds one fresh holder per CardParameterType, in
 * screen order, and may click one switch. It then reads each switch as (enabled, checked), while
 * the adapter's callback records changes in toggled. The cases are an active card, a locked card,
 * and a read-only card.
 */
package com.cysanex.bank.cardmanagement

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.business.models.cards.CardStatus
import com.cysanex.bank.business.models.enums.CardParameterType
import com.cysanex.bank.cardmanagement.adapters.CardParameterAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Which card settings can be switched, and what they show, for each card state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardParameterRulesTest {

    /**
     * Sorting by order makes each index match the screen position. The expected lists in the tests
     * have five entries in this order.
     */
    private val types = CardParameterType.values().sortedBy { it.order }
    /**
     * Only the adapter's callback fills this list.
     */
    private val toggled = mutableListOf<Pair<CardParameterType, Boolean>>()

    /** Binds every row and gives, in screen order, each switch as (enabled, checked). */
    private fun rows(readOnly: Boolean, status: CardStatus, click: CardParameterType? = null): List<Pair<Boolean, Boolean>> {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val adapter = CardParameterAdapter(types, readOnly, status) { type, on -> toggled += type to on }
        return types.indices.map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
            adapter.onBindViewHolder(holder, position)
            // The click comes after binding, so the value read back is the state after the user's
            // toggle.
            if (types[position] == click) holder.switchView.performClick()
            holder.switchView.isEnabled to holder.switchView.isChecked
        }
    }

    @Test
    fun anActiveCardShowsItsSettingsAndOnlyAUserSwitchReportsAChange() {
        // Contactless is bound off, and the click turns it on, which makes the third checked value
        // true.
        val shown = rows(false, CardStatus(false, true, false, true, false, true), CardParameterType.CONTACTLESS_PAYMENT)
        assertEquals(types.map { true }, shown.map { it.first })
        // TEMPORARY_LOCK, ATM_WITHDRAW, CONTACTLESS_PAYMENT (switched on by the click), ONLINE_PAYMENT, ABROAD_PAYMENT
        assertEquals(listOf(false, true, true, false, true), shown.map { it.second })
        // Binding all five rows adds nothing here, so the only entry is the one from the click.
        assertEquals(listOf(CardParameterType.CONTACTLESS_PAYMENT to true), toggled)
    }

    @Test
    fun aLockedCardOnlyOffersToUnlockAndABlockedCardOffersNothing() {
        val locked = rows(false, CardStatus(true, true, true, true, true, true))
        // Only the first switch stays enabled, and it is shown checked.
        assertEquals(listOf(true, false, false, false, false), locked.map { it.first })
        assertEquals(true, locked[0].second)

        // With readOnly set, every switch is disabled and unchecked, even though most status flags
        // are true.
        val blocked = rows(true, CardStatus(false, true, true, true, true, false))
        assertEquals(types.map { false }, blocked.map { it.first })
        assertEquals(types.map { false }, blocked.map { it.second })
    }

    @Test
    fun aBlockedCardThatIsAlsoLockedOffersNothing() {
        // The lock flag is set too, yet readOnly still disables every switch.
        val blocked = rows(true, CardStatus(true, true, true, true, true, true))
        assertEquals(types.map { false }, blocked.map { it.first })
    }
}
