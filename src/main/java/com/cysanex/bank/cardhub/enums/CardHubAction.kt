/*
 * Lists the card hub actions, each with a display order, a target class, and string and drawable
 * resource ids for its title, subtitle and enabled and disabled icons. Because the properties are
 * abstract, every constant must supply all six values, so a new entry fails to compile until it
 * does. CardHubActionAdapter reads titleId, subtitleId, iconId and iconDisabledId when it binds a
 * card, and it picks the icon from the enabled flag.
 */
package com.cysanex.bank.cardhub.enums

import com.cysanex.bank.R
import com.cysanex.bank.cardmanagement.CardManagementActivity
import com.cysanex.bank.ceilingincrease.CeilingIncreaseActivity
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity
import com.cysanex.bank.purchasedispute.PurchaseDisputeActivity

enum class CardHubAction {

    CARD_MANAGEMENT {
        override val order = 0
        override val action = CardManagementActivity::class.java
        override val titleId = R.string.card_hub_action_item_cm_title
        override val subtitleId = R.string.card_hub_action_item_cm_subtitle
        override val iconId = R.drawable.ic_card_settings
        override val iconDisabledId = R.drawable.ic_card_settings_disabled
    },

    CARD_OBSTRUCTION {
        override val order = 1
        override val action = CardSelectionActivity::class.java
        override val titleId = R.string.card_hub_action_item_obstruct_title
        override val subtitleId = R.string.card_hub_action_item_obstruct_subtitle
        override val iconId = R.drawable.ic_card_pass_opposition
        override val iconDisabledId = R.drawable.ic_card_pass_opposition_disabled
    },

    PURCHASE_DISPUTE {
        override val order = 2
        override val action = PurchaseDisputeActivity::class.java
        override val titleId = R.string.card_hub_action_item_purchase_dispute_title
        override val subtitleId = R.string.card_hub_action_item_purchase_dispute_subtitle
        override val iconId = R.drawable.ic_purchase_dispute_colored
        override val iconDisabledId = R.drawable.ic_purchase_dispute_colored_disabled
    },

    CEILING_INCREASE {
        override val order = 3
        override val action = CeilingIncreaseActivity::class.java
        override val titleId = R.string.card_hub_action_item_ceiling_increase_title
        override val subtitleId = R.string.card_hub_action_item_ceiling_increase_subtitle
        override val iconId = R.drawable.ic_ceiling_increase
        override val iconDisabledId = R.drawable.ic_ceiling_increase_disabled
    };

    /**
     * The values run 0 to 3 in declaration order, so sorting by order currently gives the same
     * sequence as the enum's ordinal.
     */
    abstract val order: Int
    /**
     * Each constant names the class tied to that action. Example: CARD_OBSTRUCTION points to
     * CardSelectionActivity, not to a class named after obstruction.
     */
    abstract val action: Class<*>
    /**
     * String resource ids, which the adapter resolves with context.getString at bind time.
     */
    abstract val titleId: Int
    abstract val subtitleId: Int
    /**
     * Drawable resource ids; the adapter shows iconId when the action is enabled and
     * iconDisabledId otherwise.
     */
    abstract val iconId: Int
    abstract val iconDisabledId: Int
}
