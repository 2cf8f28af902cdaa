/*
 * Fetches loyalty, enrolment, pass-offer and reward data from several injected APIs and maps each
 * response DTO to a business model through a private extension that delegates to the model's
 * buildFrom. The three loyalty-account reads first report themselves to LogAspect with a join
 * point built from a static part prepared once in the companion object, then call the loyalty API.
 * getRewardSummary also writes subscription flags into the shared preferences store on each
 * successful result, and refreshFidelite clears the loyalty API's cache.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.aspect.LogAspect
import com.cysanex.bank.business.dto.GetFideliteMidfidAccumulatedResponseDto
import com.cysanex.bank.business.dto.GetFideliteMidfidTransactionResponseDto
import com.cysanex.bank.business.dto.GetMarketPlaceCatalogResponseDto
import com.cysanex.bank.business.dto.GetRewardSummaryDetailsResponseDto
import com.cysanex.bank.business.dto.ManageEnrolmentResponseDto
import com.cysanex.bank.business.dto.MidFidReleveOperationDto
import com.cysanex.bank.business.dto.webapi.OffrePassResponseDto
import com.cysanex.bank.business.laravel.api.EnrolmentConsultationApi
import com.cysanex.bank.business.laravel.api.MidfidApi
import com.cysanex.bank.business.laravel.api.RewardsApi
import com.cysanex.bank.business.laravel.models.ConsulterInscriptionInputDto
import com.cysanex.bank.business.models.offers.EnrolmentMarketPlaceStatus
import com.cysanex.bank.business.models.offers.FideliteMidfidAccumulated
import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidReleve.Companion.toFideliteMidFidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransactions
import com.cysanex.bank.business.models.offers.MarketPlaceCatalog
import com.cysanex.bank.business.models.offers.OfferPass
import com.cysanex.bank.business.models.offers.RewardSummaryDetails
import com.cysanex.bank.business.webApi.WebApiClient
import com.cysanex.bank.business.webApi.enums.WebApiEndpoint
import com.cysanex.bank.common.save.SharedPrefsStore
import io.reactivex.Single
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class OfferRepository(
    webApi: WebApiClient,
    private val compteFideliteApi: MidfidApi,
    private val gestionInscriptionApi: EnrolmentConsultationApi,
    private val passWinApi: RewardsApi,
    private val appSharedPreferences: SharedPrefsStore
) : WebApiRepository(webApi) {

    fun getEnrolmentStatus(accountNumber: String, isEnrolment: Boolean): Single<EnrolmentMarketPlaceStatus> {
        // isEnrolment true sends action "ER" and false sends "DR"; the account number is passed as
        // the user id.
        val action = if (isEnrolment) "ER" else "DR"
        return gestionInscriptionApi
            .consultEnrolment(
                ConsulterInscriptionInputDto(action, userId = accountNumber)
            )
            .map { enrolmentResponseBodyDto -> enrolmentResponseBodyDto.toEnrolmentStatus() }
    }

    /**
     * Only delegates to clearMidfidCache on the loyalty API; this class holds no cached state of
     * its own.
     */
    fun refreshFidelite() {
        compteFideliteApi.clearMidfidCache()
    }

    private fun ManageEnrolmentResponseDto.toEnrolmentStatus(): EnrolmentMarketPlaceStatus =
        EnrolmentMarketPlaceStatus.buildFrom(this)

    /**
     * The log call runs synchronously on every invocation, before the Single is built, so it
     * records the request whether or not the result is ever subscribed. makeJP pairs the prepared
     * static part with this instance and the card number.
     */
    fun getFideliteMidfidAccumulated(fidelityCardNumber: String): Single<FideliteMidfidAccumulated> {
        // Reports the call to the Firebase logging aspect
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(fideliteAccumulatedJoinPoint, this, this, fidelityCardNumber))
        return compteFideliteApi
                    .getMidfidAccumulated(fidelityCardNumber)
                    .map { it.toFideliteAccumulated() }
    }

    /**
     * Same pattern as the accumulated read, with the card number and search string passed to the
     * join point in the order its prepared signature declares.
     */
    fun getFideliteMidfidReleve(fidelityCardNumber: String, search: String): Single<List<FideliteMidfidReleve>> {
        // Reports the call to the Firebase logging aspect
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(fideliteReleveJoinPoint, this, this, fidelityCardNumber, search))
        return compteFideliteApi
                    .getMidfidStatementOperations(fidelityCardNumber, search)
                    .map { it.toFideliteReleve() }
    }

    fun getFideliteMidfidTransaction(
            fidelityCardNumber: String
    ): Single<FideliteMidfidTransactions> {
        // Reports the call to the Firebase logging aspect
        LogAspect.aspectOf().firebaseLog(Factory.makeJP(fideliteTransactionJoinPoint, this, this, fidelityCardNumber))
        return compteFideliteApi
                    .getMidfidTransactions(fidelityCardNumber)
                    .map { it.toFideliteTransactions() }
    }

    private fun GetFideliteMidfidAccumulatedResponseDto.toFideliteAccumulated(): FideliteMidfidAccumulated =
        FideliteMidfidAccumulated.buildFrom(this)

    private fun ArrayList<MidFidReleveOperationDto>.toFideliteReleve(): List<FideliteMidfidReleve> =
        toFideliteMidFidReleve()

    private fun GetFideliteMidfidTransactionResponseDto.toFideliteTransactions(): FideliteMidfidTransactions =
        FideliteMidfidTransactions.buildFrom(this)

    /**
     * Each entry of the response's items becomes one OfferPass, in the same order.
     */
    fun getOfferPasses(): Single<List<OfferPass>> = call<OffrePassResponseDto>(
            WebApiEndpoint.OFFRE_PASS
    )
            .map { it.toOfferPasses() }

    private fun OffrePassResponseDto.toOfferPasses(): List<OfferPass> =
            items.map { OfferPass.buildFrom(it) }

    fun getMarketPlaceCatalog(contractNumber: String): Single<MarketPlaceCatalog> {
        return passWinApi.getMarketPlaceCatalog(contractNumber, "8296".toInt())
            .map { it.toMarketPlaceCatalog() }
    }

    private fun GetMarketPlaceCatalogResponseDto.toMarketPlaceCatalog(): MarketPlaceCatalog =
            MarketPlaceCatalog.buildFrom(this)

    @Suppress("ComplexCondition")
    fun getRewardSummary(
            cardNumber: String,
            fromDate: String,
            toDate: String,
            includedRewardFunds: Boolean,
            transactionList: Boolean
    ): Single<RewardSummaryDetails> {
        // transactionList chooses the query shape: true asks for "transaction" detail with the
        // last two arguments null, false asks for "household" with "currentBalance" and "account".
        // cardNumber.toLong() runs before any Single exists, so a non-numeric card number throws
        // NumberFormatException to the caller rather than failing the Single.
        return if (transactionList) {
            passWinApi.getRewardSummaryDetails(
                cardNumber.toLong(),
                fromDate,
                toDate,
                "transaction",
                null,
                null
            )
        } else {
            passWinApi.getRewardSummaryDetails(
                cardNumber.toLong(),
                fromDate,
                toDate,
                "household",
                "currentBalance",
                "account"
            )
        }.map { rewards -> rewards.toRewardSummaryDetails() }
            .map { mrsDetails -> mrsDetails.also { updateSubscribeFlags(it) } }
    }

    private fun GetRewardSummaryDetailsResponseDto.toRewardSummaryDetails(): RewardSummaryDetails =
            RewardSummaryDetails.buildFrom(this)

    /**
     * Runs inside map on each successful reward summary. isSubscribed mirrors hasSubscribe; a
     * subscribed result also clears isSubscriptionInProgress, while an unsubscribed one leaves
     * that flag as it was.
     */
    private fun updateSubscribeFlags(rewardSummaryDetails: RewardSummaryDetails) {
        appSharedPreferences.isSubscribed = rewardSummaryDetails.hasSubscribe
        if (rewardSummaryDetails.hasSubscribe) {
            appSharedPreferences.isSubscriptionInProgress = false
        }
    }

    companion object {
        /**
         * The three static parts are lateinit, so reading one before initJoinPointOfferRepository
         * has assigned it throws UninitializedPropertyAccessException.
         */
        private lateinit var fideliteAccumulatedJoinPoint: JoinPoint.StaticPart
        private lateinit var fideliteReleveJoinPoint: JoinPoint.StaticPart
        private lateinit var fideliteTransactionJoinPoint: JoinPoint.StaticPart

        /**
         * The companion init block runs while OfferRepository itself is initialized, before any
         * instance exists, so the loyalty reads always find the static parts assigned.
         */
        init {
            initJoinPointOfferRepository()
        }

        private val TAG: String = OfferRepository::class.java.simpleName

        @JvmStatic
        @Suppress(names = ["ktlint:standard:property-wrapping"])
        public fun initJoinPointOfferRepository() {
            // The factory is tied to this source file name and class, so every static part it
            // makes refers to OfferRepository.
            val factory = Factory("OfferRepository.kt", OfferRepository::class.java)


            // Each signature gives a modifier string, the method name, the declaring type,
            // colon-separated parameter types and names, an empty exception list and the return
            // type, so renaming a loyalty method or changing its parameters needs the matching
            // edit in these strings.
            fideliteTransactionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "getFideliteMidfidTransaction", "com.cysanex.bank.business.repositories.OfferRepository", "java.lang.String", "fidelityCardNumber", "", "io.reactivex.Single"), 0)


            fideliteAccumulatedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "getFideliteMidfidAccumulated", "com.cysanex.bank.business.repositories.OfferRepository", "java.lang.String", "fidelityCardNumber", "", "io.reactivex.Single"), 0)


            fideliteReleveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "getFideliteMidfidReleve", "com.cysanex.bank.business.repositories.OfferRepository", "java.lang.String:java.lang.String", "fidelityCardNumber:search", "", "io.reactivex.Single"), 0)

        }

    }
}
