/*
 * Lists the backend operations the app calls, and tags each with a URL path, a sequence name and
 * whether it needs a token. A caller picks an entry and calls buildUrl. That joins the base URL
 * read from a string resource, the entry's path, and a query that buildQuery builds from the given
 * map. Only GET_TOKEN and SEND_MAIL have a non-empty path. Every other entry therefore builds the
 * same URL for the same arguments and differs only in its sequence.
 */
package com.cysanex.bank.business.laravel.enums

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R

/**
 * Each constant overrides path and sequence in its own body. needToken keeps its default of true
 * unless a constant overrides it, and only GET_TOKEN does.
 */
enum class ApiEndpoint {
    /**
     * The only entry with needToken set to false. With args grant=x, buildUrl gives the base URL
     * followed by /oauth2/v1/token?grant=x.
     */
    GET_TOKEN {
        override val path = "/oauth2/v1/token"
        override val sequence = "GetToken"
        override val needToken = false
    },
    /**
     * Its path is empty, so buildUrl returns the base URL followed directly by the query. With
     * args id=7 that is the base URL plus ?id=7.
     */
    LOGIN {
        override val path = ""
        override val sequence = "GetUser"
    },
    GET_USER_INFO {
        override val path = ""
        override val sequence = "GetUserInfo"
    },
    GET_PANORAMA_BANQUE {
        override val path = ""
        override val sequence = "GetPanoramaBanque"
    },
    AUTH_REQUEST_SCA {
        override val path = ""
        override val sequence = "AuthRequestSCA"
    },
    SUBMIT_VALIDATION_UNIT {
        override val path = ""
        override val sequence = "SubmitValidationUnit"
    },
    GET_DETAIL_DOSSIER_CREDIT {
        override val path = ""
        override val sequence = "PostgetDetailDossierCredit"
    },
    /**
     * One of the two entries with its own path. With args a=1 and b=2, buildUrl gives the base URL
     * followed by /c4bq-sendmail/v1/sendmail?a=1&b=2.
     */
    SEND_MAIL {
        override val path = "/c4bq-sendmail/v1/sendmail"
        override val sequence = "SendMail"
    },
    GET_TAX_SITUATION {
        override val path = ""
        override val sequence = "GetTaxSituation"
    },
    CHECK_VERSEMENT_TITRE {
        override val path = ""
        override val sequence = "PostSecuritiesAccountPayment_CheckingCapture"
    },
    VALIDATE_VERSEMENT_TITRE {
        override val path = ""
        override val sequence = "PostSecuritiesAccountPayment_ValidatingCapture"
    },
    GET_CARD_CONTEXT {
        override val path = ""
        override val sequence = "GetcardContext"
    },
    FINANCEMENT_EXPRESS_PUSH {
        override val path = ""
        override val sequence = "FinancementExpressPush"
    },
    POST_GET_FIDELITE_MIDFID_ACCUMULATED {
        override val path = ""
        override val sequence = "PostgetFideliteMidfidAccumulated"
    },
    CHECK_VERSEMENT_LIVRET {
        override val path = ""
        override val sequence = "PassbookPayment_CheckingCapture"
    },
    VALIDATE_VERSEMENT_LIVRET {
        override val path = ""
        override val sequence = "PassbookPayment_ValidatingCapture"
    },
    GET_DERNIERE_CONNEXION {
        override val path = ""
        override val sequence = "PostgetDerniereConnexion"
    },
    POST_GET_FIDELITE_MIDFID_TRANSACTION {
        override val path = ""
        override val sequence = "PostgetFideliteMidfidTransaction"
    },
    POST_GET_FIDELITE_MIDFID_RELEVE {
        override val path = ""
        override val sequence = "PostGetFideliteMidfidReleve"
    },
    GET_CONSULTATION_CLIENT {
        override val path = ""
        override val sequence = "GetConsultationClient"
    },
    POST_RESILIATION_SOUSCRIPTION {
        override val path = ""
        override val sequence = "PostResiliationSouscription"
    },
    GET_ADOBE {
        override val path = ""
        override val sequence = "GetAdobe"
    },
    GET_DATE_LAST_PUBLICATION_E_RELEVES {
        override val path = ""
        override val sequence = "getDateDernierePublicationEreleves"
    },
    GET_ENROLLMENT_CONTROL {
        override val path = ""
        override val sequence = "GetEnrollmentControl"
    },
    GET_ENROLLMENT_CONTROL_BY_REFERENCE {
        override val path = ""
        override val sequence = "GetEnrollmentCustomerControlByReference"
    },
    POST_ENROLLMENT_CREATION {
        override val path = ""
        override val sequence = "PostEnrollmentCreation"
    },
    GET_LOAN_PROJECT {
        override val path = ""
        override val sequence = "GetLoanProjects"
    },
    GET_LOAN_LIMITS {
        override val path = ""
        override val sequence = "GetLoanLimits"
    },
    POST_LOAN_SITUATION {
        override val path = ""
        override val sequence = "PostLoanSimulation"
    },
    GET_SECRET_QUESTION {
        override val path = ""
        override val sequence = "GetSecretQuestion"
    },
    GET_VALIDATE_USER {
        override val path = ""
        override val sequence = "GetValidateUser"
    },
    POST_RESET_PASSWORD {
        override val path = ""
        override val sequence = "PostResetPassword"
    },
    POST_MODIFY_PASSWORD {
        override val path = ""
        override val sequence = "PostModifyPassword"
    },
    GET_INSTALLMENT {
        override val path = ""
        override val sequence = "GetInstallment"
    },
    POST_INSTALLMENT {
        override val path = ""
        override val sequence = "PostInstallment"
    },
    GET_LIST_SOURCE_OF_FUNDS {
        override val path = ""
        override val sequence = "getListSourceOfFunds"
    },
    GET_CONTRACT_INFORMATIONS_V2 {
        override val path = ""
        override val sequence = "GetContractInformationsV2"
    },
    POST_LIFE_INSURANCE_PAYMENT_CHECKING_CAPTURE {
        override val path = ""
        override val sequence = "PostLifeInsurancePayment_CheckingCapture"
    },
    POST_LIFE_INSURANCE_PAYMENT_VALIDATING_CAPTURE {
        override val path = ""
        override val sequence = "PostLifeInsurancePayment_ValidatingCapture"
    },
    GET_LISTE_DTS {
        override val path = ""
        override val sequence = "GetListeDTS"
    },
    POST_ENROLMENT_MARKET_PLACE {
        override val path = ""
        override val sequence = "PostEnrolmentMarketPlace"
    },
    PAN_CARD {
        override val path = ""
        override val sequence = "PostPanCard"
    },
    POST_OPPOSITION_CARD {
        override val path = ""
        override val sequence = "PostcardOpposition"
    },
    APIM_CARDS_BLOC_DEBLOC {
        override val path = ""
        override val sequence = "ApimCardsBlocDebloc"
    },
    APIM_CARDS_REQUEST {
        override val path = ""
        override val sequence = "ApimCardsRequest"
    },
    GET_BACK_OFFICE_CONSULTATION {
        override val path = ""
        override val sequence = "GetBackOffConsultation"
    },
    POST_BACK_OFFICE_ACTUALISATION {
        override val path = ""
        override val sequence = "PostBackOffActualisation"
    },
    AUGMENT_PLAFOND_RECUPERER_INFO_CARTE {
        override val path = ""
        override val sequence = "Augment_plafond_recupererInfoCarte"
    },
    AUGMENT_PLAFOND_CREER_DMD {
        override val path = ""
        override val sequence = "Augment_plafond_creerDmd"
    },
    GET_PASSBOOK_ACCOUNT {
        override val path = ""
        override val sequence = "GetPassbookAccount"
    },
    POST_WITHDRAWAL_FROM_PASSBOOK {
        override val path = ""
        override val sequence = "PostWithdrawalFromPassbook"
    },
    /**
     * Shares the sequence GetEreleves with GET_E_RELEVES_EPARGNE, so the sequence value alone does
     * not tell these two entries apart.
     */
    GET_E_RELEVES_CARTE {
        override val path = ""
        override val sequence = "GetEreleves"
    },
    /**
     * Shares the sequence GetListeEreleves with GET_LIST_E_RELEVES_EPARGNE. Both also have an
     * empty path, so their built URLs match for the same arguments.
     */
    GET_LIST_E_RELEVES_CARTE {
        override val path = ""
        override val sequence = "GetListeEreleves"
    },
    /**
     * Same sequence and same empty path as GET_E_RELEVES_CARTE, so only the enum constant itself
     * distinguishes them.
     */
    GET_E_RELEVES_EPARGNE {
        override val path = ""
        override val sequence = "GetEreleves"
    },
    GET_LIST_E_RELEVES_EPARGNE {
        override val path = ""
        override val sequence = "GetListeEreleves"
    },
    POST_WITHDRAWAL_FROM_SECURITIES_ACCOUNT {
        override val path = ""
        override val sequence = "PostWithdrawalFromSecuritiesAccount"
    },
    GET_SAVINGS_ACCOUNT {
        override val path = ""
        override val sequence = "GetSavingsAccount"
    },
    GET_TRANSACTIONS {
        override val path = ""
        override val sequence = "GetTransactions"
    },
    GET_MARKET_PLACE_CATALOG {
        override val path = ""
        override val sequence = "GetMarketPlaceCatalog"
    },
    GET_REWARD_SUMMARY_DETAILS {
        override val path = ""
        override val sequence = "GetRewardSummaryDetails"
    },
    GET_CREDIT_PASS {
        override val path = ""
        override val sequence = "GetCreditPass"
    },
    POST_TRANSFER_AMOUNT_ON_CASH {
        override val path = ""
        override val sequence = "PostTransferAmountOnCash"
    },
    POST_TRANSFER_AMOUNT_ON_CREDIT {
        override val path = ""
        override val sequence = "PostTransferAmountOnCredit"
    },
    PUT_MONTHLY_PAYMENT {
        override val path = ""
        override val sequence = "PutMonthlyPayment"
    };

    /**
     * Empty for every entry except GET_TOKEN and SEND_MAIL. buildUrl inserts it unchanged between
     * the base URL and the query.
     */
    abstract val path: String
    /**
     * Operation name for the entry. It is not unique, because the GET_E_RELEVES and
     * GET_LIST_E_RELEVES card and savings pairs reuse the same values.
     */
    abstract val sequence: String
    /**
     * Declared open with a default of true, so an entry only overrides it to opt out, as GET_TOKEN
     * does.
     */
    open val needToken: Boolean = true

    /**
     * Reads API_BASE_URL on every call, so the application context must already be available
     * before any URL is built. The query part is always appended, even when args is empty.
     */
    fun buildUrl(args: Map<String, String>): String {
        return "$API_BASE_URL$path${buildQuery(args)}"
    }

    /**
     * Writes each pair as key=value, joins the pairs with & in the map's iteration order, and puts
     * a ? in front. An empty map yields just "?". Keys and values are inserted as given.
     */
    fun buildQuery(args: Map<String, String>): String {
        return "?${args.map { "${it.key}=${it.value}" }.joinToString("&")}"
    }

    /**
     * The API_BASE_URL getter has no backing field. It looks up the string resource again through
     * CarrefourBankApplication.appContext on every access, so a changed resource value takes
     * effect without caching.
     */
    companion object {
        /**
         * This has no trailing slash, so each non-empty path supplies its own leading "/". A setting
         * (res/values/servers.xml).
         */
        internal val API_BASE_URL: String
            get() = CarrefourBankApplication.appContext.getString(R.string.bank_api_base_url)
    }
}
