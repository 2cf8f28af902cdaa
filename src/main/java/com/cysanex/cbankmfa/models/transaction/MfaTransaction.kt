/*
 * Models one MFA transaction as an immutable data class, so equality, hashing and copy() cover all
 * seven constructor properties. The price and label may be null, and the two Dates mark when the
 * transaction happened and when it expires. TransactionType maps each kind of transaction to a
 * pair of string resource ids. Display code can then pick a list-item text and a detail title
 * without a when branch for each type.
 */
package com.cysanex.cbankmfa.models.transaction

import com.cysanex.cbankmfa.StringResourceIds
import java.util.Currency
import java.util.Date

/**
 * *[id]*                 The ID of the transaction
 * *[price]*              The price of the transaction
 * *[timeTransaction]*    The time of the transaction
 * *[timeExpiration]*     The expiration time of the transaction
 * *[type]*  The type of the MFA transaction
 *  *[status]*            The MFA transaction confirmation status
 * *[label]*              The specific label of the transaction (optional)
 */
data class MfaTransaction(
    val id: String,
    val price: MfaTransaction.Price?,

    val timeTransaction: Date,
    val timeExpiration: Date,
    val type: MfaTransaction.TransactionType,
    val status: ConfirmationStatus,
    val label: String? = null
) {

    /**
     * Keeps the amount and its currency together; a null price on the transaction means no amount
     * is attached, and java.util.Currency supplies the ISO 4217 code and default fraction digits
     * for formatting.
     */
    data class Price(val amount: Float, val currency: Currency)

    /**
     * Confirmation state held in status; in declared order SUCCESS has ordinal 0,
     * WAITING_CONFIRMATION 1 and CUSTOM 2, so reordering changes any value derived from ordinal.
     */
    enum class ConfirmationStatus {
        SUCCESS,
        WAITING_CONFIRMATION,
        CUSTOM;
    }

    /**
     * Each constant overrides both abstract ids declared at the bottom, so a new constant that
     * omits either one fails to compile; the Int values are Android string resource ids taken from
     * StringResourceIds.
     */
    enum class TransactionType {
        /**
         * UNKNOWN returns the same two resource ids as CONNECTION_CLIENT_SPACE, so both types
         * render identical text.
         */
        UNKNOWN {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_connection_client_space

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_connection_client_space_title
        },
        ONLINE_PAYMENT {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_online_payment

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_buy_online_title
        },
        AUTHENTICATION {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_authentication

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_authentication
        },
        UPDATE_SECRET_CODE {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_update_secret_code

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_connection_update_secret_code_title
        },
        RETRIEVE_IDENTIFIER {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_retrieve_identifier

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_connection_retrieve_identifier_title
        },
        CONNECTION_CLIENT_SPACE {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_connection_client_space

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_connection_client_space_title
        },
        ADDRESS {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_address

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_address_title
        },
        PERSONAL_DATA {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_personal_data

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_personal_data_title
        },
        RIGHT {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_right

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_right_title
        },
        RIB {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_rib

            override val titleStringId: Int = StringResourceIds.sca_transaction_detail_rib_title
        },
        FORGOT_ID {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_forgot_id

            override val titleStringId: Int = StringResourceIds.sca_transaction_item_type_forgot_id_title
        },
        TYPE_AUGMENTATION_PLAFOND {
            override val itemStringId: Int = StringResourceIds.sca_transaction_item_type_augmentation_plafond_id

            override val titleStringId: Int = StringResourceIds.sca_transaction_item_type_augmentation_plafond
        };
        /**
         * Resource id of the short text shown for this type in a transaction list.
         */
        abstract val itemStringId: Int
        /**
         * Resource id of the heading shown on the transaction detail screen.
         */
        abstract val titleStringId: Int
    }

}
