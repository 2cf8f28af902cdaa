/*
 * Defines the fixed set of new-customer tiles. Each constant supplies string resource ids for its
 * title, subtitle and link text, a drawable id for its icon, and a web address to open.
 * NewCustomerTileAdapter reads values() by index, so the declaration order here is the order in
 * which the tiles appear, and adding a constant adds a tile.
 */
package com.cysanex.bank.prehome.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysanex.bank.R

enum class NewCustomerTileType {

    CARD_PASS {
        @StringRes
        override val title = R.string.prehome_new_customer_cardpass_title
        @StringRes
        override val subtitle = R.string.prehome_new_customer_cardpass_subtitle
        @StringRes
        override val linkText = R.string.prehome_new_customer_cardpass_link
        // The spell-check inspection is suppressed only for this property's address string.
        @Suppress("SpellCheckingInspection")
        override val link = "https://www.bank.example/comment-souscrire-pass-en-ligne"

        @DrawableRes
        override val icon: Int = R.drawable.ic_carte_pass_colorized

    },

    LOAN {
        @StringRes
        override val title = R.string.prehome_new_customer_loan_title
        @StringRes
        override val subtitle = R.string.prehome_new_customer_loan_subtitle
        @StringRes
        override val linkText = R.string.prehome_new_customer_loan_link
        override val link = "https://www.bank.example/credit/pret-personnel/souscription"
        @DrawableRes
        override val icon: Int = R.drawable.ic_virement
    },

    SAVING {
        @StringRes
        override val title = R.string.prehome_new_customer_saving_title
        @StringRes
        override val subtitle = R.string.prehome_new_customer_saving_subtitle
        @StringRes
        override val linkText = R.string.prehome_new_customer_saving_link
        override val link = "https://www.bank.example/epargne/compte-livret"
        @DrawableRes
        override val icon: Int = R.drawable.ic_cagnotte_colorized
    },

    ESTIMATE {
        @StringRes
        override val title = R.string.prehome_new_customer_estimate_title
        @StringRes
        override val subtitle = R.string.prehome_new_customer_estimate_subtitle
        @StringRes
        override val linkText = R.string.prehome_new_customer_estimate_link
        override val link = "https://insurance.bank.example/"
        @DrawableRes
        override val icon: Int = R.drawable.ic_assurance_colorized
    };

    @get:StringRes
    abstract val title: Int
    @get:StringRes
    abstract val subtitle: Int
    @get:StringRes
    abstract val linkText: Int
    /**
     * A plain address string, which the adapter parses with Uri.parse and opens through an
     * ACTION_VIEW intent.
     */
    abstract val link: String
    @get:DrawableRes
    abstract val icon: Int

}
