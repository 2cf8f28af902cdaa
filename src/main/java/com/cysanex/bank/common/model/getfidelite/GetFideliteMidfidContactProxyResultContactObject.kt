/*
 * Holds one contact record read from JSON, binding each constructor parameter to a snake_case key
 * through Jackson's @JsonProperty and handing the nested "address" object to the address class.
 * Dates, flags, counts and balances stay raw strings, with no parsing or validation here.
 * loyaltyAccountStatusKey is the only non-nullable property, so a payload that omits it or sends
 * null fails construction rather than yielding null.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * loyaltyCardHolder and loyaltyCardPartner are typed Any?, so Jackson fills them with its untyped
 * form (maps, lists, strings or numbers) and callers must check the runtime type. As a data class,
 * equality and copy cover every property.
 */
data class GetFideliteMidfidContactProxyResultContactObject(
    @JsonProperty("loyalty_account_key")
    val loyaltyAccountKey: String?,
    @JsonProperty("iris_geomarketing_key")
    val irisGeomarketingKey: String?,
    @JsonProperty("robinson_key")
    val robinsonKey: String?,
    @JsonProperty("store_key")
    val storeKey: String?,
    @JsonProperty("children_number_key")
    val childrenNumberKey: String?,
    @JsonProperty("household_person_number_key")
    val householdPersonNumberKey: String?,
    @JsonProperty("address")
    val address: GetFideliteMidfidContactProxyResultContactObjectAddress?,
    @JsonProperty("loyalty_account_status_key")
    val loyaltyAccountStatusKey: String,
    @JsonProperty("loyalty_card_status_key")
    val loyaltyCardStatusKey: String?,
    @JsonProperty("loyalty_card_type_key")
    val loyaltyCardTypeKey: String?,
    @JsonProperty("loyalty_card_creation_date")
    val loyaltyCardCreationDate: String?,
    @JsonProperty("update_date")
    val updateDate: String?,
    @JsonProperty("loyalty_card_holder")
    val loyaltyCardHolder: Any?,
    @JsonProperty("loyalty_card_partner")
    val loyaltyCardPartner: Any?,
    @JsonProperty("main_loyalty_card_id")
    val mainLoyaltyCardId: String?,
    @JsonProperty("phone_number")
    val phoneNumber: String?,
    @JsonProperty("mobile_phone_number")
    val mobilePhoneNumber: String?,
    @JsonProperty("key_support_card")
    val keySupportCard: String?,
    @JsonProperty("loyalty_membership_detail_statement_flag")
    val loyaltyMembershipDetailStatementFlag: String?,
    @JsonProperty("loyalty_membership_balance_31_12")
    val loyalty_membership_balance_31_12: String?,
    @JsonProperty("loyalty_membership_benefits_total_savings")
    val loyaltyMembershipBenefitsTotalSavings: String?,
    @JsonProperty("loyalty_membership_benefits_total_used")
    val loyaltyMembershipBenefitsTotalUsed: String?
)
