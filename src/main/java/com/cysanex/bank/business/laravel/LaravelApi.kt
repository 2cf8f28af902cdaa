/*
 * Declares the app's backend HTTP calls as a Retrofit interface, with one method per endpoint.
 * Retrofit builds each request from the annotations and returns an RxJava Single that yields the
 * response body converted to the declared DTO; nothing is sent until the Single is subscribed.
 * Data leaves as JSON bodies (@Body), form fields (@FormUrlEncoded with @Field), query strings,
 * path segments and a few headers. Paths that start with a slash resolve against the host root,
 * while the others append to the base URL's own path, so the two forms reach the same place only
 * when the base URL has no path prefix. Verification and validation calls come in pairs, but the
 * interface ties no call to another and keeps no state.
 */
package com.cysanex.bank.business.laravel

import com.cysanex.bank.business.dto.AuthRequestSCAResponseDto
import com.cysanex.bank.business.dto.CardContextResponseDto
import com.cysanex.bank.business.dto.DemandeAugmentationPlafondResponseDto
import com.cysanex.bank.business.dto.GetAugmentationPlafondInfoCarteResponseDto
import com.cysanex.bank.business.dto.GetBackOfficeConsultationReponseDto
import com.cysanex.bank.business.dto.GetConsultationClientResponseDto
import com.cysanex.bank.business.dto.GetCreditPassResponseDto
import com.cysanex.bank.business.dto.GetDateDernierePublicationErelevesResponseDto
import com.cysanex.bank.business.dto.GetDetailDossierCreditResponseDto
import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.GetErelevesResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto
import com.cysanex.bank.business.dto.GetFundsOriginResponseDto
import com.cysanex.bank.business.dto.GetLastConnexionResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesEpargneResponseDto
import com.cysanex.bank.business.dto.GetListeErelevesResponseDto
import com.cysanex.bank.business.dto.GetLoanLimitsResponseDto
import com.cysanex.bank.business.dto.GetLoanProjectsResponseDto
import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto
import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.dto.GetPassbookAccountResponseDto
import com.cysanex.bank.business.dto.GetPaymentFractionResponseDto
import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto
import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetSecretQuestionResponseDto
import com.cysanex.bank.business.dto.GetTaxSituationResponseDto
import com.cysanex.bank.business.dto.GetTransactionsResponseDto
import com.cysanex.bank.business.dto.GetUserInfoResponseDto
import com.cysanex.bank.business.dto.GetUserLaravelResponseDto
import com.cysanex.bank.business.dto.GetValidateUserResponseDto
import com.cysanex.bank.business.dto.LaravelGetTokenResponseDto
import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto
import com.cysanex.bank.business.dto.MidFidReleveOperationDto
import com.cysanex.bank.business.dto.MonthlyPaymentResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PassbookPaymentValidatingResponseDto
import com.cysanex.bank.business.dto.PostBackOfficeActualisationResponseDto
import com.cysanex.bank.business.dto.PostCardOppositionResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.dto.PostLifeInsuranceResponseDto
import com.cysanex.bank.business.dto.PostLoanSimulationResponseDto
import com.cysanex.bank.business.dto.PostModifyPasswordResponseDto
import com.cysanex.bank.business.dto.PostResetPasswordResponseDto
import com.cysanex.bank.business.dto.PostResilitationSubscriptionResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentCheckingResponseDto
import com.cysanex.bank.business.dto.PostSecuritiesAccountPaymentValidatingResponseDto
import com.cysanex.bank.business.dto.PostTransferAmountOnCashResponseDto
import com.cysanex.bank.business.dto.PostTransferAmountOnCreditResponseDto
import com.cysanex.bank.business.dto.PostTransferCreditPassResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromPassbookResponseDto
import com.cysanex.bank.business.dto.PostWithdrawalFromSecuritiesAccountResponseDto
import com.cysanex.bank.business.dto.SubmitValidationUnitResponseDto
import com.cysanex.bank.business.dto.common.CardStatusResponseDto
import com.cysanex.bank.business.laravel.models.AdobeEventInputDto
import com.cysanex.bank.business.laravel.models.AdobeEventResponseDto
import com.cysanex.bank.business.laravel.models.ApimCardsBlocDeblocInputDto
import com.cysanex.bank.business.laravel.models.ApimCardsRequestInputDto
import com.cysanex.bank.business.laravel.models.AugmentationPlafondCreerDemandeInputDto
import com.cysanex.bank.business.laravel.models.CardContextInputDto
import com.cysanex.bank.business.laravel.models.CardOppositionInputDto
import com.cysanex.bank.business.laravel.models.ConsulterInscriptionInputDto
import com.cysanex.bank.business.laravel.models.GetConsultationClientInputDto
import com.cysanex.bank.business.laravel.models.GetConsultationPersonneInputDto
import com.cysanex.bank.business.laravel.models.GetUserInputDto
import com.cysanex.bank.business.laravel.models.ListDTSInputDto
import com.cysanex.bank.business.laravel.models.LoanLimitsInputDto
import com.cysanex.bank.business.laravel.models.PanCardInputDto
import com.cysanex.bank.business.laravel.models.PassbookPaymentInputDto
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentCheckingInputDto
import com.cysanex.bank.business.laravel.models.PostLifeInsurancePaymentValidatingInputDto
import com.cysanex.bank.business.laravel.models.PostPanCardDto
import com.cysanex.bank.business.laravel.models.PostResiliationSubscriptionInputDto
import com.cysanex.bank.business.laravel.models.PostSecuritiesAccountPaymentInputDto
import com.cysanex.bank.business.laravel.models.FinancementExpressInputDTO
import com.cysanex.bank.business.laravel.models.FundsOriginInputDTO
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentByReferenceInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentInputDto
import com.cysanex.bank.business.laravel.models.enrolement.PostEnrollmentCreationInputDto
import com.cysanex.bank.business.models.PostLoanSimulationInputDto
import com.cysanex.bank.business.models.PutPlanVersementResponseDto

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin default arguments on these methods are filled in on the caller side before the Retrofit
 * proxy is invoked, so a caller that omits a defaulted value still sends it, for example the
 * Accept header on the fidelity calls.
 */
interface LaravelApi {
    @POST("/c4bq-params-epargne/v1/consulterParametresASVI")
    fun getFundsOrigin(@Body input: FundsOriginInputDTO): Single<GetFundsOriginResponseDto>

    /**
     * Another JSON-body POST; the reply is converted to GetPaymentFractionResponseDto, and an HTTP
     * error status arrives as an error on the Single rather than as a DTO.
     */
    @POST("/bnppf-liste-detail-dts/v1/wpak")
    fun getPaymentFraction(@Body input: ListDTSInputDto): Single<GetPaymentFractionResponseDto>


    /**
     * The relative path, with no leading slash, resolves under the base URL's path, unlike most
     * endpoints here. idDoc is percent-encoded into the query string, and getReleveCarteDocument
     * reuses the same response type.
     */
    @GET("docapost-releves-epargne/v1/documents")
    fun getEreleveEpargneDocument(@Query("idDoc") idDoc: String): Single<GetErelevesResponseDto>

    /**
     * numeroContrat goes in the query string; characters such as & or = in it are percent-encoded,
     * so they cannot split it into extra parameters.
     */
    @GET("/c4bq-detail-doss-credit/v1/recupererDetailDossierCredit")
    fun getDetailDossierCredit(@Query("numeroContrat") numeroContrat: String): Single<GetDetailDossierCreditResponseDto>

    /**
     * The JSON body is built from FinancementExpressInputDTO, a type imported from the same models
     * package as the other input objects.
     */
    @POST("/bnppf-financement-express/v1/wpac")
    fun postTransferCreditPass(@Body input: FinancementExpressInputDTO): Single<PostTransferCreditPassResponseDto>

    /**
     * Writes the plan with PUT and a JSON body; getPlanVersement reads the same plan-versement
     * path with GET and a contract number in the query string.
     */
    @PUT("/c4bq-plan-versement/v1/plan-versement")
    fun putPlanVersement(@Body input: PlanVersementInputDto): Single<PutPlanVersementResponseDto>

    /**
     * Takes no arguments, so each subscription issues an identical GET, and the interface caches
     * nothing between calls.
     */
    @GET("/laravel-simulateur-pp/v1/getLoanProjects")
    fun getLoanProjects(): Single<GetLoanProjectsResponseDto>

    /**
     * Form-encoded POST, so internetID travels in the request body rather than the URL;
     * getValidateUser, postModifyPassword and postResetPassword send the same internetID field
     * name.
     */
    @FormUrlEncoded
    @POST("/laravel-gestion-acces-ec/v1/getSecretQuestion")
    fun getSecretQuestion(@Field("internetID") internetId: String): Single<GetSecretQuestionResponseDto>

    /**
     * amount is sent as text exactly as the caller formats it, while the euro and centime parts go
     * as separate integers written in decimal. Nothing here checks that the three values agree.
     */
    @FormUrlEncoded
    @POST("/laravel-transfert-achat-app-mobile/v1/postTransferAmountOnCash")
    fun postTransferAmountOnCash(
        @Field("accountNumber") accountNumber: String,
        @Field("amount") amount: String,
        @Field("cashAmount_euros") cashAmount_euros: Int,
        @Field("cashAmount_centimes") cashAmount_centimes: Int
    ): Single<PostTransferAmountOnCashResponseDto>

    /**
     * The value fills the {idClientBackOffice} segment and is percent-encoded, so a slash inside
     * it is sent as %2F within one segment instead of adding a path level.
     */
    @GET("/c4bq-panoramabanque/v1/informations/{idClientBackOffice}")
    fun getPanoramaBanque(
        @Path("idClientBackOffice") idClientBackOffice: String
    ): Single<GetPanoramaBanqueResponseDto>

    /**
     * The card context request goes as a JSON body built from CardContextInputDto.
     */
    @POST("/monext-consultation-carte-contexte/v1/getCardContext")
    fun getCardContext(@Body input: CardContextInputDto): Single<CardContextResponseDto>

    /**
     * Despite its put prefix, this is a form-encoded POST. amount is a String, so its decimal
     * format is whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("/laravel-changement-mensualite-app-mobile/v1/putMonthlyPayment")
    fun putMonthlyPayment(
        @Field("accountNumber") accountNumber: String,
        @Field("amount") amount: String
    ): Single<MonthlyPaymentResponseDto>

    /**
     * accountNumber is a Long, so it is written in plain decimal without leading zeros: an account
     * held as the text 00123 reaches the form as 123. numberOfTransaction is an Int and goes out
     * as digits, such as 10.
     */
    @FormUrlEncoded
    @POST("/laravel-client-doss-epar/v1/getSavingsAccount")
    fun getSavingsAccount(
        @Field("accountNumber") accountNumber: Long,
        @Field("application") application: String,
        @Field("numberOfTransaction") numberOfTransaction: Int
    ): Single<GetSavingsAccountResponseDto>

    /**
     * The relative path resolves under the base URL's path; postResiliationSubscription uses the
     * same sam-gmp prefix.
     */
    @POST("sam-gmp/v1/consultation-client")
    fun getConsultationClient(@Body input: GetConsultationClientInputDto): Single<GetConsultationClientResponseDto>

    /**
     * The relative path resolves under the base URL's path, and the event is sent as a JSON body
     * built from AdobeEventInputDto.
     */
    @POST("adobe-envoi-email-sms/v1/evenement")
    fun sendAdobeEvent(@Body input: AdobeEventInputDto): Single<AdobeEventResponseDto>

    /**
     * All three fields are Strings, so amount formatting is left to the caller; set fields go into
     * the form body in parameter order.
     */
    @FormUrlEncoded
    @POST("/laravel-csl-app-mobile/v1/postWithdrawalFromPassbook")
    fun postWithdrawalFromPassbook(
        @Field("application") application: String,
        @Field("accountNumber") accountNumber: String,
        @Field("amount") amount: String
    ): Single<PostWithdrawalFromPassbookResponseDto>

    /**
     * The login data travels in the JSON body rather than the URL. An HTTP failure surfaces as an
     * error on the returned Single.
     */
    @POST("/c4bq-login-espace-client/v1/login")
    fun login(@Body input: GetUserInputDto): Single<GetUserLaravelResponseDto>

    /**
     * Both values are appended to the query string of the GET, giving a URL of the form
     * ?accountNumber=…&canal=….
     */
    @GET("/c4bq-historique-fiscal/v1/displayingTaxSituation")
    fun getTaxSituation(
        @Query("accountNumber") accountNumber: String,
        @Query("canal") canal: String
    ): Single<GetTaxSituationResponseDto>

    /**
     * The JSON body comes from PanCardInputDto, and the reply type PostPanCardDto is imported from
     * the models package, not the dto package.
     */
    @POST("/monext-pan-carte/v1/pan")
    fun postPanCard(@Body input: PanCardInputDto): Single<PostPanCardDto>

    /**
     * Relative path. When the caller omits them, expiry_details is sent as the text true, store_id
     * as PME_SVI and the Accept header as application/json; passing another value overrides each
     * one for that call only.
     */
    @GET("c4-compte-fidelite/v1/kitty_management/loyalty_accounts/my/transactions")
    fun getFideliteMidfidTransaction(
        @Query("fidelity_card_num") fidelityCardNum: String,
        @Query("expiry_details") expiryDetails: String = "true",
        @Query("store_id") storeId: String = "PME_SVI",
        @Header("Accept") accept : String = "application/json"
    ): Single<GetFideliteMidfidTransactionResponseDto>

    /**
     * The reply is a top-level JSON array read straight into an ArrayList of
     * MidFidReleveOperationDto, with no wrapper object. Only Accept has a default, so type, style
     * and search must be supplied on each call.
     */
    @GET("c4-compte-fidelite/v1//account_management/loyalty_cards/my")
    fun getFideliteMidFidReleve(
        @Query("fidelity_card_num") fidelityCardNum: String,
        @Query("type") type: String,
        @Query("style") style: String,
        @Query("search") search: String,
        @Header("Accept") accept : String = "application/json"
    ): Single<java.util.ArrayList<MidFidReleveOperationDto>>

    /**
     * Seven form fields, including the secret answer, travel in the POST body. birthDepartment is
     * an Int, so it goes out as plain digits: 5 is sent as 5, never 05, and it cannot carry
     * letters.
     */
    @FormUrlEncoded
    @POST("/laravel-gestion-acces-ec/v1/getValidateUser")
    fun getValidateUser(
        @Field("internetID") internetId: String,
        @Field("name") name: String,
        @Field("firstName") firstName: String,
        @Field("birthDate") birthDate: String,
        @Field("birthDepartment") birthDepartment: Int,
        @Field("secretQuestion") secretQuestion: String,
        @Field("secretAnswer") secretAnswer: String
    ): Single<GetValidateUserResponseDto>

    /**
     * numDossier fills the path and the request data goes as the JSON body;
     * getAugmentationPlafondInfoCarte reads the same cartes/{numDossier} path with GET.
     */
    @POST("/c4bq-augmentation-plafond/v1/cartes/{numDossier}/demande")
    fun createAugmentationPlafondRequest(
        @Path("numDossier") numDossier: String,
        @Body input: AugmentationPlafondCreerDemandeInputDto
    ): Single<DemandeAugmentationPlafondResponseDto>

    /**
     * Unlike getSavingsAccount, every field here, numberOfTransaction included, is a String, so
     * the caller controls its exact text.
     */
    @FormUrlEncoded
    @POST("/laravel-csl-app-mobile/v1/getPassbookAccount")
    fun getPassbookAccount(
        @Field("application") application: String,
        @Field("accountNumber") accountNumber: String,
        @Field("numberOfTransaction") numberOfTransaction: String,
        @Field("householdNumber") householdNumber: String,
        @Field("componentCode") componentCode: String
    ): Single<GetPassbookAccountResponseDto>

    /**
     * A form POST with the single field typeProduit in the body.
     */
    @FormUrlEncoded
    @POST("/c4bq-e-releves-app-mobile/v1/getLatestPublicationDate")
    fun getLatestErelevesPublicationDate(@Field("typeProduit") typeProduit: String): Single<GetDateDernierePublicationErelevesResponseDto>

    /**
     * numDossier is percent-encoded into the path segment, just as in
     * createAugmentationPlafondRequest.
     */
    @GET("/c4bq-augmentation-plafond/v1/cartes/{numDossier}")
    fun getAugmentationPlafondInfoCarte(@Path("numDossier") numDossier: String): Single<GetAugmentationPlafondInfoCarteResponseDto>

    /**
     * The relative path with fixed service segments resolves under the base URL's path;
     * postBackOfficeActualisation posts to the sibling FB-WR-PERS-02 path.
     */
    @POST("c4bq-infos-maj-personnes-pic/v1/FB-WR-PERS-01/rest/ConsultationPersonne")
    fun getBackOfficeConsultation(@Body input: GetConsultationPersonneInputDto): Single<GetBackOfficeConsultationReponseDto>

    /**
     * numDossierCarte goes as a form field in the body, not in the path as with the cartes
     * endpoints.
     */
    @FormUrlEncoded
    @POST("/laravel-carte-pass-app-mobile/v1/getCreditPass")
    fun getCreditPass(@Field("numDossierCarte") numDossierCarte: String): Single<GetCreditPassResponseDto>

    /**
     * accountNumber is a Long, as in getSavingsAccount, with the same loss of leading zeros.
     * numberOfTransaction is an Int here but a String in getPassbookAccount, and transactionID and
     * way are passed through as given.
     */
    @FormUrlEncoded
    @POST("/laravel-client-doss-epar/v1/getTransactions")
    fun getTransactions(
        @Field("accountNumber") accountNumber: Long,
        @Field("transactionID") transactionId: String,
        @Field("application") application: String,
        @Field("numberOfTransaction") numberOfTransaction: Int,
        @Field("way") way: String
    ): Single<GetTransactionsResponseDto>

    /**
     * internetId fills the path segment and is percent-encoded; the path text is sent as written.
     */
    @GET("/c4bq-enr-bdd-connexion-ec/v1//connexion/{internetId}/derniereConnexion")
    fun getLastConnexion(@Path("internetId") internetId: String): Single<GetLastConnexionResponseDto>



    /**
     * Verification half of the life insurance pair. validateLifeInsurancePayment returns the same
     * PostLifeInsuranceResponseDto, so the response type alone does not tell which step answered.
     */
    @POST("/c4bq-versement-assurance-vie/v1/verification")
    fun checkLifeInsurancePayment(@Body input: PostLifeInsurancePaymentCheckingInputDto): Single<PostLifeInsuranceResponseDto>

    /**
     * The lookup data goes as a JSON body; the reply type differs from the one getEnrolmentControl
     * returns.
     */
    @POST("/c4bq-enrolement-espace-client/v1/getEnrollmentCustomerControlByReference")
    fun getEnrollmentControlByReference(@Body input: GetEnrollmentByReferenceInputDto): Single<PostEnrollmentControlByReferenceDto>

    /**
     * Mixes encodings: client_id and client_secret go in the form body, while grant_type is
     * appended to the URL as a query parameter. The path is relative, so it resolves under the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("oauth2/v1/accesstoken")
    fun getAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Query("grant_type") grantType: String
    ):
            Single<LaravelGetTokenResponseDto>

    /**
     * The relative path resolves under the base URL's path, and the client reference is
     * percent-encoded into the query string.
     */
    @GET("docapost-releves-epargne/v1/search")
    fun searchEpargneReleves(@Query("reference_client_epargne") referenceClientEpargne: String):
            Single<GetListeErelevesEpargneResponseDto>


    /**
     * When omitted, majFDC is sent as false and origine as MOB. A Boolean query value is written
     * with toString, so passing true yields majFDC=true.
     */
    @GET("/c4bq-plan-versement/v1/plan-versement")
    fun getPlanVersement(
        @Query("contractNumber") contractNumber: String,
            @Query("majFDC") majFDC: Boolean = false,
            @Query("origine") origine: String = "MOB"
    ):
                Single<GetPlanVersementResponseDto>


    /**
     * Validation half of the passbook pair. It takes the same PassbookPaymentInputDto as
     * checkPassbookPayment, so one input object can be sent to both steps.
     */
    @POST("/c4bq-versement-livret/v1/validation")
    fun validatePassbookPayment(@Body input: PassbookPaymentInputDto): Single<PassbookPaymentValidatingResponseDto>

    /**
     * Verification half; it returns its own response type, distinct from the one
     * validatePassbookPayment returns.
     */
    @POST("/c4bq-versement-livret/v1/verification")
    fun checkPassbookPayment(@Body input: PassbookPaymentInputDto): Single<PassbookPaymentCheckingResponseDto>

    @FormUrlEncoded
    @POST("/laravel-dsp2/v1/authRequestSCA")
    fun authRequestSCA(
        @Field("loginHint") loginHint: String?,
        @Field("authentType") authentType: String?,
        @Field("authentSensitiveOpType") authentSensitiveOpType: String?,
        @Field("action") action: String?,
        @Field("securityWarning01") securityWarning01: String?,
        @Field("securityWarning02") securityWarning02: String?,
        @Field("securityWarning03") securityWarning03: String?,
        @Field("securityWarning04") securityWarning04: String?,
        @Field("appTimeZone") appTimeZone: String?,
        @Field("appScreenResolution") appScreenResolution: String?,
        @Field("appPlatform") appPlatform: String?,
        @Field("appOsVersion") appOsVersion: String?,
        @Field("appOsName") appOsName: String?,
        @Field("appLongitude") appLongitude: String?,
        @Field("appLocale") appLocale: String?,
        @Field("appLatitude") appLatitude: String?,
        @Field("appIpAddress") appIpAddress: String?,
        @Field("appIosUserInterfaceIdiom") appIosUserInterfaceIdiom: String?,
        @Field("appIosSystemLocale") appIosSystemLocale: String?,
        @Field("appIosSystemFontSize") appIosSystemFontSize: String?,
        @Field("appIosSystemFont") appIosSystemFont: String?,
        @Field("appIosSmallSystemFontSize") appIosSmallSystemFontSize: String?,
        @Field("appIosPreferredLanguages") appIosPreferredLanguages: String?,
        @Field("appIosLabelFontSize") appIosLabelFontSize: String?,
        @Field("appIosIdentifierForVendor") appIosIdentifierForVendor: String?,
        @Field("appIosFamilyNames") appIosFamilyNames: String?,
        @Field("appIosDefaultTimeZone") appIosDefaultTimeZone: String?,
        @Field("appIosButtonFontSize") appIosButtonFontSize: String?,
        @Field("appDeviceName") appDeviceName: String?,
        @Field("appDeviceModel") appDeviceModel: String?,
        @Field("appAndWifiMacAddress") appAndWifiMacAddress: String?,
        @Field("appAndVibrateOn") appAndVibrateOn: String?,
        @Field("appAndUserRotation") appAndUserRotation: String?,
        @Field("appAndTime1224") appAndTime1224: String?,
        @Field("appAndTime") appAndTime: String?,
        @Field("appAndSubscriberId") appAndSubscriberId: String?,
        @Field("appAndSsid") appAndSsid: String?,
        @Field("appAndNetworkType") appAndNetworkType: String?,
        @Field("appAndNetworkPreference") appAndNetworkPreference: String?,
        @Field("appAndNetworkID") appAndNetworkID: String?,
        @Field("appAndNetworkCountryIso") appAndNetworkCountryIso: String?,
        @Field("appAndLine1Number") appAndLine1Number: String?,
        @Field("appAndIsSafeMode") appAndIsSafeMode: String?,
        @Field("appAndIs5GHzBandSupported") appAndIs5GHzBandSupported: String?,
        @Field("appAndInstallNonMarketApps") appAndInstallNonMarketApps: String?,
        @Field("appAndHttpProxy") appAndHttpProxy: String?,
        @Field("appAndHardware") appAndHardware: String?,
        @Field("appAndGetTotalBytes") appAndGetTotalBytes: String?,
        @Field("appAndFontScale") appAndFontScale: String?,
        @Field("appAndFingerprint") appAndFingerprint: String?,
        @Field("appAndDisplay") appAndDisplay: String?,
        @Field("appAndDeviceId") appAndDeviceId: String?,
        @Field("appAndDevice") appAndDevice: String?,
        @Field("appAndDevelopmentSettingsEnabled") appAndDevelopmentSettingsEnabled: String?,
        @Field("appAndDataRoaming") appAndDataRoaming: String?,
        @Field("appAndBssid") appAndBssid: String?,
        @Field("appAndBrand") appAndBrand: String?,
        @Field("appAndBootloader") appAndBootloader: String?,
        @Field("appAndBoard") appAndBoard: String?,
        @Field("appAndAndroidId") appAndAndroidId: String?,
        @Field("appAndAddress") appAndAddress: String?,
        @Field("appAdvertisingId") appAdvertisingId: String?,
        @Field("browserIP") browserIP: String?,
        @Field("securityWarning10") securityWarning10: String?
    ): Single<AuthRequestSCAResponseDto>

    /**
     * The body type PostLoanSimulationInputDto comes from the business models package rather than
     * the laravel models package used by the other inputs.
     */
    @POST("/laravel-simulateur-pp/v1/postLoanSimulation")
    fun postLoanSimulation(@Body input: PostLoanSimulationInputDto): Single<PostLoanSimulationResponseDto>

    /**
     * Same shape as postTransferAmountOnCash, with creditAmount_euros and creditAmount_centimes in
     * place of the cash parts; again nothing links the two integers to amount.
     */
    @FormUrlEncoded
    @POST("/laravel-transfert-achat-app-mobile/v1/postTransferAmountOnCredit")
    fun postTransferAmountOnCredit(
        @Field("accountNumber") accountNumber: String,
        @Field("amount") amount: String,
        @Field("creditAmount_euros") creditAmount_euros: Int,
        @Field("creditAmount_centimes") creditAmount_centimes: Int
    ): Single<PostTransferAmountOnCreditResponseDto>

    /**
     * accountNumber and amount are nullable, and a null one is dropped from the form body. A
     * Double is written with toString, so 50 goes out as 50.0 and ten million as 1.0E7.
     */
    @FormUrlEncoded
    @POST("/laravel-retrait-titre-app-mobile/v1/postWithdrawalFromSecuritiesAccount")
    fun postWithdrawalFromSecuritiesAccount(
        @Field("accountNumber") accountNumber: Long?,
        @Field("amount") amount: Double?,
        @Field("application") application: String
    ): Single<PostWithdrawalFromSecuritiesAccountResponseDto>

    /**
     * The login value is sent as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("/laravel-dsp2/v1/getUserInfo")
    fun getUserInfo(@Field("login") login: String): Single<GetUserInfoResponseDto>

    /**
     * contractNumber is a Long here, written without leading zeros, while getMarketPlaceCatalog
     * sends it as a String. Null components or breakdownLevel are omitted, and the last flag
     * defaults to the text true.
     */
    @FormUrlEncoded
    @POST("/laravel-passwin-mastercard/v1/getRewardSummaryDetails")
    fun getRewardSummaryDetails(
        @Field("contractNumber") contractNumber: Long,
        @Field("fromDate") fromDate: String,
        @Field("toDate") toDate: String,
        @Field("rewardSummaryComponent") rewardSummaryComponent: String,
        @Field("components") components: String?,
        @Field("breakdownLevel") breakdownLevel: String?,
        @Field("excludeAcctsNotBelongingToCustomerSw") excludeAcctsNotBelongingToCustomerSw: Boolean = true
    ):
            Single<GetRewardSummaryDetailsResponseDto>

    /**
     * The token goes in a Pan-JWT header and the details in the JSON body. The header parameter is
     * non-null, so the header is present on every call.
     */
    @POST("/monext-mise-opposition-carte/v1/opposition-carte")
    fun postCardOpposition(@Header("Pan-JWT") panJwt: String,
                           @Body input: CardOppositionInputDto): Single<PostCardOppositionResponseDto>

    /**
     * The relative path resolves under the base URL's path, and the cancellation data goes as a
     * JSON body.
     */
    @POST("sam-gmp/v1/resiliation-souscription")
    fun postResiliationSubscription(@Body input: PostResiliationSubscriptionInputDto): Single<PostResilitationSubscriptionResponseDto>

    /**
     * The control request goes as a JSON body built from GetEnrollmentInputDto.
     */
    @POST("/c4bq-enrolement-espace-client/v1/getEnrolmentControl")
    fun getEnrolmentControl(@Body input: GetEnrollmentInputDto): Single<GetEnrollmentControlResponseDto>

    /**
     * Validation half of the life insurance pair, with its own input type but the same response
     * type as checkLifeInsurancePayment.
     */
    @POST("/c4bq-versement-assurance-vie/v1/validation")
    fun validateLifeInsurancePayment(@Body input: PostLifeInsurancePaymentValidatingInputDto): Single<PostLifeInsuranceResponseDto>

    /**
     * The input type is written fully qualified rather than imported; the relative path resolves
     * under the base URL's path.
     */
    @POST("c4bq-infos-maj-personnes-pic/v1/FB-WR-PERS-02/rest/ActualisationPersonne")
    fun postBackOfficeActualisation(@Body input: com.cysanex.bank.business.laravel.models.ActualisationPersonneInputDto): Single<PostBackOfficeActualisationResponseDto>

    /**
     * otpSms is the only nullable field: when it is null, otp_sms is left out, while the other
     * five fields are always sent. id and type share a line but are separate form entries.
     */
    @FormUrlEncoded
    @POST("/laravel-dsp2/v1/submitValidationUnit")
    fun submitValidationUnit(
        @Field("transacId") transacId: String,
        @Field("validationUnitId") validationUnitId: String,
        @Field("id") id: String, @Field("type") type: String,
        @Field("jsessionId") jsessionId: String,
        @Field("otp_sms") otpSms: String?
    ): Single<SubmitValidationUnitResponseDto>

    /**
     * The limits request goes as a JSON body, while getLoanProjects on the same service takes no
     * input at all.
     */
    @POST("/laravel-simulateur-pp/v1/getLoanLimits")
    fun getLoanLimits(@Body input: LoanLimitsInputDto): Single<GetLoanLimitsResponseDto>

    /**
     * The relative path resolves under the base URL's path, and Accept defaults to
     * application/json as in the other fidelity calls.
     */
    @GET("c4-compte-fidelite/v1/card_management/loyalty_cards/my/accumulated_savings")
    fun getFideliteMidfidAccumulated(
        @Query("fidelity_card_num") fidelityCardNum: String,
        @Header("Accept") accept : String = "application/json"
    ): Single<GetFideliteMidfidAccumulatedResponseDto>

    /**
     * contractNumber is a String here, and programId goes out as plain digits. The path has no
     * leading slash, so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("laravel-passwin-mastercard/v1/getMarketPlaceCatalog")
    fun getMarketPlaceCatalog(
        @Field("contractNumber") contractNumber: String,
        @Field("programId") programId: Int
    ): Single<GetMarketPlaceCatalogResponseDto>

    /**
     * Both the old and new passwords are sent as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/laravel-gestion-acces-ec/v1/postModifyPassword")
    fun postModifyPassword(
        @Field("internetID") internetId: String,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String
    ): Single<PostModifyPasswordResponseDto>

    /**
     * Returns the shared CardStatusResponseDto, which postCardRequest also returns; both calls
     * require the Pan-JWT header.
     */
    @POST("/cards/v1/xa_blocdebloc")
    fun postCardBlocDebloc(@Header("Pan-JWT") panJwt: String,
                           @Body input: ApimCardsBlocDeblocInputDto): Single<CardStatusResponseDto>

    /**
     * Card statements reuse GetErelevesResponseDto, the type getEreleveEpargneDocument returns;
     * the relative path resolves under the base URL's path.
     */
    @GET("docapost-releves-carte/v1/documents")
    fun getReleveCarteDocument(@Query("idDoc") idDoc: String): Single<GetErelevesResponseDto>

    /**
     * The enrolment lookup goes as a JSON body, and its reply is converted to
     * ManageEnrolmentResponseDto.
     */
    @POST("/monext-gestion-inscription/v1/consulterInscription")
    fun consulterInscription(@Body input: ConsulterInscriptionInputDto): Single<ManageEnrolmentResponseDto>

    @POST("/cards/v1/xa_request")
    fun postCardRequest(@Header(value = "Pan-JWT") panJwt: String, @Body input: ApimCardsRequestInputDto): Single<CardStatusResponseDto>

    /**
     * Sends secretAnswer where postModifyPassword sends oldPassword; the other two fields match.
     */
    @FormUrlEncoded
    @POST("/laravel-gestion-acces-ec/v1/postResetPassword")
    fun postResetPassword(
        @Field("internetID") internetId: String,
        @Field("secretAnswer") secretAnswer: String,
        @Field("newPassword") newPassword: String
    ): Single<PostResetPasswordResponseDto>

    /**
     * Validation half of the securities pair. It takes the same
     * PostSecuritiesAccountPaymentInputDto as checkSecuritiesAccountPayment.
     */
    @POST("/c4bq-versement-titre/v1/validatingCapture")
    fun validateSecuritiesAccountPayment(@Body input: PostSecuritiesAccountPaymentInputDto): Single<PostSecuritiesAccountPaymentValidatingResponseDto>

    /**
     * The relative path resolves under the base URL's path, and numero_dossier is percent-encoded
     * into the query string.
     */
    @GET("docapost-releves-carte/v1/search")
    fun searchCardReleves(@Query("numero_dossier") numeroDossier: String): Single<GetListeErelevesResponseDto>

    /**
     * Checking half of the securities pair, with its own response type, distinct from the
     * validating reply.
     */
    @POST("/c4bq-versement-titre/v1/checkingCapture")
    fun checkSecuritiesAccountPayment(@Body input: PostSecuritiesAccountPaymentInputDto): Single<PostSecuritiesAccountPaymentCheckingResponseDto>

    /**
     * The creation request goes as a JSON body built from PostEnrollmentCreationInputDto.
     */
    @POST("/c4bq-enrolement-espace-client/v1/postEnrolmentCreation")
    fun postEnrollmentCreation(@Body input: PostEnrollmentCreationInputDto):
            Single<PostEnrollmentCreationResponseDto>
}
