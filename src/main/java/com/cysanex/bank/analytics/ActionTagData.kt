package com.cysanex.bank.analytics

/**
 * Represents the data used to build the tagging for action tags.
 *
 * @property eventCategory Case 1 : the category correspond to the screen name
 *                         Case 2 : in the case of a computation or action in background, it's the functionality
 * @property eventAction Case 1 : the action describe the process of the screen
 *                       Case 2 : it corresponds of the step of the function
 * @property eventLabel Case 1 : it corresponds to the offer name described by the parent page.
 *                      Case 2 : identified the task of this module, it's a personal choice
 */
data class ActionTagData(
    var eventCategory: String? = null,
    var eventAction: String? = null,
    var eventLabel: String? = null,
    val errorType: String? = null,
    val valeurFiltre: String? = null,
    val libelleService: String? = null,
    val telephoneNumber: String? = null,
    val URL: String? = null,
    var screenAccount: String? = null,
    val storeName: String? = null,
    val offerName: String? = null,
    val offerID: String? = null,
    val offerExpiryDate: String? = null,
    val offerCat: String? = null
) {
    /**
     * An empty companion lets extension functions be declared on ActionTagData.Companion.
     */
    companion object {}

    /**
     * Constant names and screenName labels are independent. Renaming a constant keeps its label,
     * and editing a label changes only the text read through screenName.
     */
    enum class ScreenName(val screenName: String) {
        REQUEST_MODIFICATION_NUMBER("Demande confirmation numero mobile"),
        SAVE_MOBILE_NUMBER("Enregistrement numero mobile"),
        MODIFICATION_PHONE_NUMBER("Modification numero mobile"),
        RESPONSE_SECRET_QUESTION("Reponse question secrete"),
        SMS_CODE("Saisie code SMS"),
        SAVE_MOBILE_NUMBER_OK("Enregistrement numero mobile OK"),
        CONFIRMATION_SHORT("Confirmation courte"),
        CONFIRMATION_LONG("Confirmation longue"),
        FORGET_SECRET_QUESTION("Oubli reponse question secrete"),
        NEED_HELP("Besoin d'aide"),
        SEND_NEW_SMS_CODE("Envoi nouveau SMS"),
        WRONG_PHONE_NUMBER("Numero mobile errone"),
        CONTACT_SERVICE_CLIENT("Contact service client"),
        OTHER_QUESTION("Autre question"),
        ANNULATION_REMBOURSEMENT("Annulation du remboursement"),
        ERROR("Error");
    }
}
