/*
 * Holds the analytics tag values for one screen: optional strings for the account, operation,
 * offer, store, search, simulator, appointment and screen, plus boolean mode flags and a user
 * process. Callers set the fields directly, and fillListOffres derives the two offer-list fields
 * from an offers DTO.
 */
package com.cysanex.bank.analytics

import com.cysanex.bank.analytics.tagco.Joinable
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.hub.passwin.offres.ListOffresPassWinDTO

/**
 * All properties are constructor vars, so the generated equals, hashCode and copy cover every
 * field, and changing a field after the object is used as a hash key changes its hash.
 */
data class ScreenTagData(
    var screenAccount: String? = null,
    var operationType: String? = null,
    var operationAmount: String? = null,
    var operationPeriod: String? = null,
    var operationEffectiveDate: String? = null,
    var operationStopCard: String? = null,
    var operationPaymentMethod: String? = null,
    var operationOffre: String? = null,
    var operationFormStep: String? = null,

    var offerName: String? = null,
    var offerID: String? = null,
    var offerExpiryDate: String? = null,
    var offerCat: String? = null,

    var listOfferID: String? = null,
    var listOfferName: String? = null,
    var listOfferCat: String? = null,
    var listOfferExpiryDate: String? = null,
    var listAgencyName: String? = null,

    var storeID: String? = null,
    var storeName: String? = null,
    var storeRegion: String? = null,
    var storeDepartment: String? = null,
    var storeCity: String? = null,
    var storePostalCode: String? = null,

    var searchKeywords: String? = null,
    var searchType: String? = null,
    var searchResultsNumber: String? = null,

    var simulatorStep: String? = null,
    var simulatorProject: String? = null,
    var simulatorAmount: String? = null,
    var simulatorMonthlyFee: String? = null,
    var simulatorDuration: String? = null,
    var simulatorResultTAEG: String? = null,
    var simulatorResultDebtorRate: String? = null,
    var simulatorResultApplicationFee: String? = null,
    var simulatorResultAmountDue: String? = null,
    var simulatorResultCreditCost: String? = null,
    var simulatorResultInsuranceCost: String? = null,

    var appointmentDate: String? = null,
    var appointmentProductConcerned: String? = null,
    var appointmentTimeSlot: String? = null,
    var typeDemande: String? = null,
    var screenTemplate: String? = null,

    var screenName: String? = null,
    var screenType: String? = null,
    var screenCat: String? = null,

    var isEreleveMode: Boolean = false,
    var isComptantCredit: Boolean = true,
    var isMenuEvent: Boolean = false,
    var isHubTab: Boolean = false,
    var isTabOffreMoment: Boolean = false,
    var isStoreLocatorSearchMode: Boolean = false,
    var isOffrePretDuMoment: Boolean = false,

    var isRdvAgenceStep1: Boolean = false,
    var isRdvAgenceStep2: Boolean = false,
    var isRdvTelStep1: Boolean = false,
    var isRdvTelStep2: Boolean = false,

    var isIdSaved: Boolean = false,

    var isForgottenIdWorkflowOk: Boolean = false,

    var userProcess: UserProcess? = null,

    var serviceUnavailable: Boolean = false
) : Joinable {

    // The empty companion lets extension members be declared on ScreenTagData.Companion.
    companion object {}

    // The userProcess field takes these values, and its default of null means no process is set.
    enum class UserProcess { ENROLLMENT, FORGOTTEN_ID, FORGOTTEN_CODE, OTHER }

    // This is computed on each read and is not a constructor property, so it is not part of equals
    // or copy; a null screenAccount gives false.
    val isCecpScreen: Boolean
        get() = screenAccount == ProductHelper.ProductType.CECP.toString()

    /** Joins the ids and names of all given offers into the list fields, null when there are none. */
    fun fillListOffres(listOffresPassWinDTO: ListOffresPassWinDTO) {
        // These builders start empty, so their emptiness after the loop decides whether the list
        // fields get a value or null.
        val offerIDs = StringBuilder()
        val offerNames = StringBuilder()

        // Offers are visited in list order, and each offer feeds its id and its name into the two
        // builders.
        listOffresPassWinDTO.offers.forEach { offerPassWinDTO ->
            appendValue(offerIDs, offerPassWinDTO.offerId)
            appendValue(offerNames, offerPassWinDTO.labelName)
        }

        // With no offers both fields are set to null, replacing any earlier value; listOfferCat
        // and listOfferExpiryDate are left as they were.
        listOfferID = if (offerIDs.isNotEmpty()) offerIDs.toString() else null
        listOfferName = if (offerNames.isNotEmpty()) offerNames.toString() else null
    }
}
